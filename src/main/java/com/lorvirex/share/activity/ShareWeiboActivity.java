/*
 * Runs a Weibo share for a host Activity and turns the Weibo SDK's reply into calls on the static
 * listener. doShare reads the "platform" extra, registers with the SDK using the key from
 * l.a().r(), and either starts the share or shows a toast and finishes when the Weibo app is not
 * installed. The reply arrives as a new intent; onNewIntent passes it to the SDK only for the Sina
 * Weibo platform, and onResponse finishes the host whatever the code. shareData and listener are
 * static and are cleared in onDestroy.
 */
package com.lorvirex.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.lorvirex.common.base.a_2;
import com.lorvirex.common.util.c;
import com.lorvirex.common.util.l;
import com.lorvirex.common.util.n;
import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.d;
import com.lorvirex.share.domain.e;

public class ShareWeiboActivity implements IWeiboHandler.Response, a_2 {
    /**
     * Set in doShare so that onNewIntent can decide whether an incoming intent goes to the SDK.
     */
    private BMPlatform platform;
    private Activity mActivity;
    /**
     * Created in doShare; onNewIntent and onResponse both use it, so they depend on doShare having
     * run first.
     */
    private IWeiboShareAPI iWeiboShareAPI;

    public static d shareData;
    public static com.lorvirex.share.b.a_2 listener;


    public ShareWeiboActivity(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public void onCreate() {
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        doShare();
    }


    protected void doShare() {
        Bundle bundle = mActivity.getIntent().getExtras();
        platform = (BMPlatform) bundle.get("platform");
        String WEIBO_APP_KEY = l.a().r();
        iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, WEIBO_APP_KEY);
        // Registration runs before the install check; onResponse calls it again for one specific
        // failure message.
        iWeiboShareAPI.registerApp();
        if (iWeiboShareAPI.isWeiboAppInstalled()) {
            e share = new e(mActivity, shareData);
            share.a();
        } else {
            // Without the Weibo app the host shows a short toast, logs and finishes, and the
            // listener is not called.
            VdsAgent.showToast(Toast.makeText(mActivity, "Unable to open Weibo.", Toast.LENGTH_SHORT));
            c.d("There is no Weibo or the version is too low");
            mActivity.finish();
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
        n.e();
        mActivity.finish();
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        // Replaces the host's intent so that later getIntent calls return this reply and not the
        // original launch intent.
        mActivity.setIntent(intent);
        // platform is set only by doShare, so intents for other platforms, or any that arrive
        // before doShare runs, never reach the SDK.
        if (platform == BMPlatform.PLATFORM_SINAWEIBO) {
            iWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only codes 0, 1 and 2 are handled; any other code skips the listener and goes straight
        // to finish.
        switch (baseResp.errCode) {
            case 0:
                // On code 0 the listener receives the name that BMPlatform.getPlatformName returns
                // for PLATFORM_SINAWEIBO.
                if (listener != null) {
                    com.lorvirex.share.e shareError = new com.lorvirex.share.e();
                    shareError.a(baseResp.errMsg);
                    listener.a(BMPlatform.getPlatformName(BMPlatform.PLATFORM_SINAWEIBO));
                }
                break;
            case 1:
                if (listener != null) {
                    listener.a();
                }
                break;
            case 2:
                // An errMsg exactly equal to "auth faild!!!!" re-registers the app without
                // notifying the listener; any other message is wrapped and passed to
                // listener.a(error).
                if ("auth faild!!!!".equals(baseResp.errMsg)) {
                    iWeiboShareAPI.registerApp();
                } else {
                    if (listener != null) {
                        com.lorvirex.share.e error = new com.lorvirex.share.e();
                        error.a(baseResp.errMsg);
                        listener.a(error);
                    }
                }
                break;
        }
        // Runs for every code, including unhandled ones and the re-register case, so each reply
        // closes the host.
        mActivity.finish();
    }
}
