/* Stands in for the Weibo share SDK, which can't be had here (only the members the app calls). The Weibo client's answer to a share. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
