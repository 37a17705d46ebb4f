/*
 * Drives a payment web page through a JavaScript bridge on top of the common web view presenter.
 * When the bundled init page first finishes loading, it registers a requestPage handler and calls
 * the page's initPage function with the payment URL and network state. Later loads of the init
 * page ask the view to show the pay dialog. Reaching the pay return address reports a successful
 * payment to the view.
 */
package me.bolo.android.client.billing;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.home.presenter.CommonWebViewPresenterImpl;
import me.bolo.android.client.utils.WVJBWebViewClient;
import me.bolo.android.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPayPresenterImpl extends CommonWebViewPresenterImpl{

    private String baiduPayUrl;
    private boolean firstLoadInitPage = true;
    /**
     * The last URL seen by onPageLoadFinish, so repeated finish events for the same URL are
     * ignored.
     */
    private String currentUrl;

    public BaiduPayPresenterImpl(String payUrl) {
        this.baiduPayUrl = payUrl;
    }

    @Override
    protected void canGoBack(final WebView webView, String url) {
    }

    @Override
    protected void onPageLoadFinish(WebView webView, String url) {
        super.onPageLoadFinish(webView, url);
        if (!TextUtils.equals(currentUrl, url)) {
            currentUrl = url;
            if ("file:///android_asset/initPage.html".equals(url)) {
                if (firstLoadInitPage) {
                    firstLoadInitPage = false;
                    // The page can call requestPage to be set up again; the handler sends the data
                    // it received back unchanged.
                    registerJavascriptFunctionHandler("requestPage", new WVJBWebViewClient.WVJBHandler() {
                        @Override
                        public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                            loadPageWithURL();
                            callback.callback(data);
                        }
                    });
                    loadPageWithURL();
                } else {
                    if (isViewAttached()) {
                        getView().showPayDialog();
                    }
                }
            } else if (isPayReturnUrl(url)) {
                if (isViewAttached()) {
                    getView().onPayResult(true);
                }
            }
        }
    }

    private static boolean isPayReturnUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Only http matches, in any letter case; an https URL to the same host returns false.
        return "http".equalsIgnoreCase(uri.getScheme())
                && "pay-return.example".equalsIgnoreCase(uri.getHost());
    }

    private void loadPageWithURL() {
        try {
            JSONObject webJson = new JSONObject();
            webJson.put("targetUrl", baiduPayUrl);
            // These keys must match what the page's initPage function expects.
            webJson.put("networkRechabel", Utils.isNetworkAvailable(BolomeApp.get().getApplicationContext()));
            webJson.put("noNetworkImgUrl", "file:///android_asset/no_network.png");
            webJson.put("errmsg", BolomeApp.get().getApplicationContext().getString(R.string.web_network_unavailable_error));
            callJavascriptFunction("initPage", webJson, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
