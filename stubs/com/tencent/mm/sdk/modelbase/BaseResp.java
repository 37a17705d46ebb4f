/* Stand-in for the WeChat SDK's BaseResp (the SDK can't be had here): WeChat's answer. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
}
