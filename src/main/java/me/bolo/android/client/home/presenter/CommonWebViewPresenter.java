/*
 * Declares a presenter that wires up a WebView's clients and loads URLs into it.
 */
package me.bolo.android.client.home.presenter;

import android.webkit.WebView;

public  interface CommonWebViewPresenter {
    void trackWebViewStatus(WebView webView);
    void loadUrl(WebView webView, String url);
}
