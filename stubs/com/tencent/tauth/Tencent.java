// Stand-in for the Tencent QQ open SDK: a share never happens.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stands in for the Tencent QQ open SDK, which is not to be had here. No QQ client can be reached from here, so a share never happens: it
 * answers the caller's listener with an error.
 */
public class Tencent {

    /** The code a share that did not happen fails with. */
    public static final int NOT_SHARED = -6;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Never opens QQ, unlike the Tencent SDK: the listener only ever gets onError.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(NOT_SHARED, "QQ is not available", null));
        }
    }
}
