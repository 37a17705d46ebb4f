// Stand-in for the Umeng share SDK: WeChat as a share and sign-in platform.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

/** Stands in for the Umeng social share SDK, which is not to be had here: registers WeChat (friend or timeline) as a share and sign-in platform. */
public class UMWXHandler {
    private boolean mToCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }

    public void setRefreshTokenAvailable(boolean available) {
    }

    /**
     * Registers nothing, unlike the Umeng SDK, which adds WeChat here.
     */
    public void addToSocialSDK() {
    }
}
