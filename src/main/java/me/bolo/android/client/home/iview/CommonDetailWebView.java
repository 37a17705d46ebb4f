/*
 * A loading, content and error screen for a web page, with String as the content type. It adds the
 * calls its presenter or page script makes: the title, the share and close buttons, login and pay
 * prompts, leaving for native pages, history checks and broadcast registration.
 */
package me.bolo.android.client.home.iview;

import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import java.util.ArrayList;

import me.bolo.android.client.model.ShareMessage;

/**
 * The web page view: what the page's script bridge asks of the screen.
 */
public interface CommonDetailWebView extends MvpLceView<String> {

    boolean isErrorViewShown();

    void setTitleText(String title);

    void doSetTitleText(String title);

    void addShareButton();

    void removeShareButton();

    void addCloseButton();

    void removeCloseButton();

    void showShareContent(ShareMessage shareMessage);

    void gotoNativePage(String url, String sourceType, String sourceDetail, String extra, boolean needDismissH5);

    void showLoginDialog();

    void showLoginPage();

    void showPayDialog();

    void onPayResult(boolean isSuccess);

    void dismissH5();

    boolean isIndexUrl(String url);

    boolean hasCustomHistory();

    void registerBroadcastReceiver(ArrayList<String> notificationList);

    void stopNativeVideo();

    void showAccountError(VolleyError error);
}
