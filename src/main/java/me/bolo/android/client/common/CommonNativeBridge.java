/*
 * Every call that touches the UI or the host is posted to mHandler, so it runs on that handler's
 * thread rather than the caller's. onDestroy dismisses a share panel that is still showing and
 * nulls the host, activity and navigation manager. The posted runnables check those fields for
 * null first, so a call that runs after onDestroy does nothing. The React context is only passed
 * on to the host.
 */
package me.bolo.android.client.common;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;

import me.bolo.android.client.home.CommonWebViewFragment;
import me.bolo.android.client.layout.SharePanelUtils;
import me.bolo.android.client.model.ShareMessage;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.utils.PlayUtils;

/**
 * The native side that a page's script calls (an H5 page's web view, or a React Native view, whose
 * web view is null): it keeps the script's back hook, takes what it gives to share, leaves the page
 * and shows the share panel for its host.
 */
public class CommonNativeBridge {

    /** Set while the script wants the back key told to it instead of leaving the page. */
    public boolean mHookGoBack;

    private NavigationManager mNavigationManager;
    private Activity mActivity;
    private Handler mHandler;
    private CommonNativeHost mHost;
    /**
     * Kept so onDestroy can dismiss the panel if it is still showing.
     */
    private PopupWindow mSharePopupWindow;

    public CommonNativeBridge(NavigationManager navigationManager, Activity activity, Handler handler,
                              CommonNativeHost host, WebView webView) {
        mNavigationManager = navigationManager;
        mActivity = activity;
        mHandler = handler;
        mHost = host;
    }

    public void setReactApplicationContext(ReactApplicationContext reactContext) {
        // After onDestroy the host is null, so the context is dropped.
        if (mHost != null) {
            mHost.setReactApplicationContext(reactContext);
        }
    }

    public void hookGoBack(boolean hook) {
        mHookGoBack = hook;
    }

    /** The script's share info (a ShareMessage as JSON), for the host to show. */
    public void setShareInfo(final String json) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The JSON is parsed with Gson into a ShareMessage on the handler's thread.
                if (mHost != null) {
                    mHost.setShareMessage(new Gson().fromJson(json, ShareMessage.class));
                }
            }
        });
    }

    /** The script leaves the page. */
    public void goBack() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mNavigationManager != null) {
                    mNavigationManager.goBack();
                }
            }
        });
    }

    /** The share panel under the view, as high as the web page's (CommonWebViewFragment.generateHeight). */
    public void showSharePopUpWindow(final View view, final ShareMessage shareMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null) {
                    return;
                }
                // The value from generateHeight is treated as dp and converted with dipToPixels.
                int height = CommonWebViewFragment.generateHeight(shareMessage);
                mSharePopupWindow = SharePanelUtils.showSharePopupWindow(mActivity, view,
                        SharePanelUtils.SHARE_TYPE_H5, shareMessage, PlayUtils.dipToPixels(mActivity, height));
            }
        });
    }

    public void onDestroy() {
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            mSharePopupWindow.dismiss();
        }
        mSharePopupWindow = null;
        // Resets the back hook to its default of false.
        mHookGoBack = false;
        mHost = null;
        mActivity = null;
        mNavigationManager = null;
    }
}
