/* Stands in for the Weibo share SDK, which can't be had here (only the members the app calls). */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
