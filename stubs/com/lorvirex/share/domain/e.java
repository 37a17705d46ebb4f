/* Stands in for the lorvirex share SDK, which can't be had here (only the members the app's share screens call). A share to Weibo, sent to the Weibo client; the screen only starts it when one is installed. */
package com.lorvirex.share.domain;

import android.app.Activity;
import android.content.Intent;

public class e {
    private final Activity mActivity;

    public e(Activity activity, d data) {
        mActivity = activity;
    }

    public void a() {
        mActivity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo").setType("text/plain"));
    }
}
