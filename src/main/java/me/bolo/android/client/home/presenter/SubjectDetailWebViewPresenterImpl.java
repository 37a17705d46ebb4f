/*
 * Drives a WebView for the attached view. loadUrl opens the url after passing it through
 * WebViewUtil.generateUrl and adds a tourId header. trackWebViewStatus installs clients that map
 * page events to the view's title, loading, content and error states. It has to be called before
 * loadUrl, or the first page's events are not forwarded.
 */
package me.bolo.android.client.home.presenter;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.NetworkError;

import java.util.HashMap;
import java.util.Map;

import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.home.view.SubjectDetailWebView;
import me.bolo.android.client.utils.VendingUtils;
import me.bolo.android.client.utils.WebViewUtil;

/**
 * Loads a page into the view's WebView and shows loading, content or error as the page goes.
 */
public class SubjectDetailWebViewPresenterImpl extends BoloMvpPresenter<SubjectDetailWebView, String>
        implements SubjectDetailWebViewPresenter {

    @Override
    public void loadUrl(WebView view, String url) {
        Map<String, String> extraHeader = new HashMap<>();
        // The tourId header is attached to this load call only.
        extraHeader.put("tourId", VendingUtils.getTourID());
        view.loadUrl(WebViewUtil.generateUrl(url), extraHeader);
    }

    @Override
    public void trackWebViewStatus(WebView view) {
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each callback first checks that the view is still attached, since the WebView
                // can report after the view has gone.
                if (isViewAttached()) {
                    getView().setTitleText(title);
                }
            }
        });
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Once the error view shows, later start and finish events do not replace it, so a
                // failed load stays on the error screen even when the WebView still reports the
                // page as finished.
                if (isViewAttached() && !getView().isErrorViewShown()) {
                    getView().showLoading(false);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isViewAttached() && !getView().isErrorViewShown()) {
                    getView().showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (isViewAttached()) {
                    // The error code and description are dropped: every failure shows as a
                    // NetworkError, and false marks it as not coming from pull-to-refresh.
                    getView().showError(new NetworkError(), false);
                }
            }
        });
    }
}
