/*
 * Shows a tracking page in a WebView with JavaScript enabled. The URL is passed through
 * newInstance and also kept in the arguments bundle, so it can be read back when the field is
 * empty. isDataReady is always false, so each onActivityCreated shows loading and loads the URL.
 * The page-finished callback calls onDataChanged after a short delay.
 */
package me.bolo.android.client.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.bolo.android.client.R;

public class LogisticsFragment extends PageFragment {

    private WebView mWebview;
    private String mUrl;

    private Handler mHandler = new Handler();

    private static final String ARG_URL = "url";

    public static LogisticsFragment newInstance(String url) {
        LogisticsFragment instance = new LogisticsFragment();
        instance.mUrl = url;
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.logistics;
    }

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
    protected void onInitViewBinders() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recovers the URL from arguments when the field is empty, for example after the fragment
        // is recreated.
        if (mUrl == null && getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
        rebindViews();
        if(!isDataReady()) {
            switchToLoading();
            requestData();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void rebindViews() {
        mWebview = (WebView) mDataView.findViewById(R.id.log_webview);
        mWebview.getSettings().setJavaScriptEnabled(true);

    }



    @Override
    protected void requestData() {
        mWebview.loadUrl(mUrl);

        // The client is attached on every request and replaces any earlier one.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // onDataChanged runs 300 ms after the page reports finished, on this fragment's
                // handler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDataChanged();
                    }
                }, 300);
            }
        });
    }

    @Override
    protected void recordState() {

    }

    @Override
    protected void restoreState() {

    }
}
