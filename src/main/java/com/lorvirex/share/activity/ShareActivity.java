/*
 * Acts as a lifecycle delegate for a host Activity and starts a QQ or Qzone share as soon as the
 * host is created, using the target platform from the launching intent's "platform" extra. The
 * share content and the result listener arrive through the static shareData and listener fields,
 * so callers must set them before the host starts; onDestroy clears both. When the stopped host
 * comes back to the foreground it finishes itself.
 */
package com.lorvirex.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.lorvirex.common.base.a_2;
import com.lorvirex.common.util.n;
import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.b;
import com.lorvirex.share.domain.d;
import com.lorvirex.share.domain.e;

public class ShareActivity implements a_2 {

    /**
     * Static so launching code can fill them before any instance exists; they stay set across
     * instances until onDestroy nulls them.
     */
    public static d shareData;
    public static com.lorvirex.share.b.a_2 listener;

    private Activity mActivity;

    private e sinaShare;
    private IWeiboShareAPI iWeiboShareAPI;


    public ShareActivity(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public void onCreate() {
        // A window feature must be requested before any content view is set, which is why this
        // runs first in onCreate.
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        doShare();
    }


    protected void doShare() {
        // If the bundle has no "platform" value the result is null and no share runs; a platform
        // other than QQ or Qzone reaches default and also does nothing.
        BMPlatform flavor = (BMPlatform) mActivity.getIntent().getExtras().get("platform");
        if (flavor != null) {
            switch (flavor) {

                case PLATFORM_QQ: {
                    b share = new b(mActivity, "QQ", listener, shareData);
                    share.a();
                    break;
                }

                case PLATFORM_QZONE: {
                    b share = new b(mActivity, "Qzone", listener, shareData);
                    share.b();
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        n.e();
        shareData = null;
        listener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart() {
        // onRestart fires when the stopped host returns to the foreground; the delegate then
        // finishes the host and does not show it again.
        n.e();
        mActivity.finish();
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
    }


}
