/*
 * Shows a logistics page by loading a URL into a JavaScript-enabled WebView. newInstance stores
 * the URL, and onActivityCreated binds the WebView, switches to loading and calls requestData.
 * Once the page finishes loading, onDataChanged runs after a short delay.
 */
package me.bolo.android.client.orders;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.PageFragment;

public class LogisticsFragment extends PageFragment {

    private WebView mWebview;
    private Handler mHandler = new Handler();
    private String mUrl;

    public static LogisticsFragment newInstance(String url) {
        LogisticsFragment instance = new LogisticsFragment();
        // The URL is kept in a field and in the fragment's arguments, so it survives recreation.
        Bundle args = new Bundle();
        args.putString("url", url);
        instance.setArguments(args);
        instance.mUrl = url;
        return instance;
    }

    @Override
    protected void onInitViewBinders() {

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.logistics;
    }

    /**
     * Nothing is recorded or restored; after recreation the URL comes back from the arguments in
     * onActivityCreated.
     */
    @Override
    protected void recordState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated fragment starts with a null field, so the URL is read back from the
        // arguments written by newInstance.
        if (mUrl == null && getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
        rebindViews();

        // isDataReady always returns false, so every onActivityCreated shows the loading state and
        // loads the page again.
        if (!isDataReady()) {
            switchToLoading();
            requestData();
        }
    }

    @Override
    protected boolean isDataReady() {
        return false;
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
        // When the page finishes, onDataChanged runs 300 ms later through mHandler.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDataChanged();
                    }
                }, 300);

            }
        });
    }

}
