/*
 * Shows one web page inside a page fragment, with a loading view covering the web view until the
 * page loads. The URL and title come from the arguments, and the URL goes through
 * WebViewUtil.generateUrl both here and for URLs handed to shouldOverrideUrlLoading. rebindViews
 * injects the views, installs the bridge client and starts the load. The client's onPageFinished
 * shows the content only for the URL last passed to loadUrl. Subclasses can register and call
 * JavaScript handlers once that client exists.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.bolo.android.client.R;
import me.bolo.android.client.utils.WVJBWebViewClient;
import me.bolo.android.client.utils.WebViewUtil;

import org.json.JSONObject;

public class WebFragment extends PageFragment {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    @InjectView(R.id.webview)
    protected WebView mWebView;

    @InjectView(R.id.loadingView)
    protected View mLoadingView;

    @InjectView(R.id.errorView)
    protected View mErrorView;

    private BoloWebViewClient mWebViewClient;

    // input
    private String mUrl;
    private String mTitle;
    private String mLastUrl;

    public static WebFragment newInstance() {
        WebFragment fragment = new WebFragment();
        return fragment;
    }

    /**
     * Normalises the URL as soon as arguments arrive, so both the first load and recordState use
     * the generated form.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mUrl = args.getString(KEY_URL);
        mUrl = WebViewUtil.generateUrl(mUrl);
        mTitle = args.getString(KEY_TITLE);
    }

    @Override
    protected void requestData() {

    }

    protected int getLayoutRes() {
        return R.layout.web_fragment;
    }

    /**
     * The page fetches nothing itself and its content comes from the web view, so the data counts
     * as ready at once.
     */
    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    protected void onInitViewBinders() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        rebindViews();
    }

    @Override
    public void rebindActionBar() {
        super.rebindActionBar();
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(mTitle);
    }

    @Override
    protected void rebindViews() {
        // Injection must run before the lines below, which dereference mWebView.
        ButterKnife.inject(this, mDataView);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Kept in a field because registerJavascriptFunctionHandler and callJavascriptFunction
        // route through it and throw while it is still null.
        mWebViewClient = new BoloWebViewClient(mWebView);
        mWebView.setWebViewClient(mWebViewClient);

        mWebView.setWebChromeClient(new BoloWebChromeClient());

        loadUrl(mUrl);
    }

    public void loadUrl(String url) {
        // Recorded before loading so onPageFinished can tell this page's finish from others; that
        // comparison ignores case.
        mLastUrl = url;
        mWebView.loadUrl(url);
        showLoading();
    }

    protected void onPageLoaded() {
        showContent();
    }

    protected final void registerJavascriptFunctionHandler(String functionName, WVJBWebViewClient.WVJBHandler handler) {
        if (mWebViewClient == null) {
            throw new IllegalStateException("please call this function in function onPageFinished()");
        }
        mWebViewClient.registerHandler(functionName, handler);
    }

    protected final void callJavascriptFunction(String functionName, JSONObject jsonData, WVJBWebViewClient.WVJBResponseCallback callback) {
        if (mWebViewClient == null) {
            throw new IllegalStateException("please call this function in function registerHandlers()");
        }
        mWebViewClient.callHandler(functionName, jsonData, callback);
    }

    private class BoloWebViewClient extends WVJBWebViewClient {
        public BoloWebViewClient(WebView webView) {
            super(webView);
        }

        public BoloWebViewClient(WebView webView, WVJBHandler messageHandler) {
            super(webView, messageHandler);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finish that reports any other URL leaves the loading view showing.
            if (url.equalsIgnoreCase(mLastUrl)) {
                onPageLoaded();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Rewrites the target URL before the base client decides how to handle it.
            url = WebViewUtil.generateUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class BoloWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title fills the breadcrumb only when no title argument was given.
            if (TextUtils.isEmpty(mTitle)) {
                mPageFragmentHost.updateBreadcrumb(title);
            }
        }
    }

    @Override
    protected void recordState() {
        mSavedInstanceState.putString("WebFragment.Url", mUrl);
        mSavedInstanceState.putString("WebFragment.Title", mTitle);
    }

    @Override
    protected void restoreState() {
        // Reloads through the web view directly, so mLastUrl and the loading view are not updated
        // here.
        mUrl = mSavedInstanceState.getString("WebFragment.Url");
        mTitle = mSavedInstanceState.getString("WebFragment.Title");
        if (mWebView != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    public void showLoading() {
        // mWebView is dereferenced without a check, so this must run after injection; the other
        // two views are null-checked.
        mWebView.setVisibility(View.GONE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    public void showContent() {
        mWebView.setVisibility(View.VISIBLE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

}
