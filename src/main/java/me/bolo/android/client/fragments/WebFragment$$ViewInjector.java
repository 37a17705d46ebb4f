/*
 * Looks up the web view, loading view and error view by id in the source and stores them in the
 * WebFragment's fields; reset nulls the same three fields.
 */
package me.bolo.android.client.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class WebFragment$$ViewInjector<T extends WebFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is missing, and castView
        // converts the found view to a WebView.
        view = (View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.webview, "field 'mWebView'");
        view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
        target.mLoadingView = view;
        view = (View) finder.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
        target.mErrorView = view;
    }

    @Override
    public void reset(T target) {
        target.mWebView = null;
        target.mLoadingView = null;
        target.mErrorView = null;
    }
}
