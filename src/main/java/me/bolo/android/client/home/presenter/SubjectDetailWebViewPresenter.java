package me.bolo.android.client.home.presenter;

import android.webkit.WebView;

/**
 * Presenter for those who want to load a web page.
 */
public interface SubjectDetailWebViewPresenter {

    /**
     * The target WebView is passed in on every call.
     */
    void loadUrl(WebView view, String url);

    void trackWebViewStatus(WebView view);
}
