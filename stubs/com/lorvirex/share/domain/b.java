/*
 * Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). A share to QQ (a()) or Qzone (b()): no QQ client is on this machine, so each ends with a
 * failure through the listener.
 */
package com.lorvirex.share.domain;

import android.app.Activity;

import com.lorvirex.share.b.a_2;

public class b {
    private final String mPlatform;
    private final a_2 mListener;

    public b(Activity activity, String platform, a_2 listener, d data) {
        mPlatform = platform;
        mListener = listener;
    }

    public void a() {
        fail();
    }

    public void b() {
        fail();
    }

    private void fail() {
        if (mListener != null) {
            com.lorvirex.share.e error = new com.lorvirex.share.e();
            error.a(mPlatform + " is not installed");
            mListener.a(error);
        }
    }
}
