/* Stand-in for the WeChat SDK's BaseReq (the SDK can't be had here): a request to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
