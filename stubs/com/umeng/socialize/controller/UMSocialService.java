// Stand-in for the Umeng social share SDK's share service, which is not to be had here.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.SinaSsoHandler;

/**
 * Stands in for the Umeng social share SDK, which is not to be had here. No platform client can be reached from here, so a share never happens:
 * postShare starts and then completes with the failure code -101, through the caller's listener.
 * Likewise no sign-in (authorization) can happen: doOauthVerify ends in onError, getPlatformInfo
 * completes with -101 and no data; deleteOauth completes with 200, as no authorization is held.
 */
public class UMSocialService {

    /** The code a share that did not happen completes with. */
    public static final int NOT_SHARED = -101;

    public static class SocializeConfig {
        public void closeToast() {
        }

        public void setSsoHandler(SinaSsoHandler handler) {
        }
    }

    private final SocializeConfig mConfig = new SocializeConfig();
    private BaseShareContent mShareMedia;

    public SocializeConfig getConfig() {
        return mConfig;
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        mShareMedia = shareMedia;
    }

    /**
     * Never shares: it completes with -101 at once, unlike the Umeng SDK, which hands the content
     * to the platform.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, NOT_SHARED, new SocializeEntity());
        }
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException("no " + platform + " client here"), platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(NOT_SHARED, null);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(200, new SocializeEntity());
    }
}
