/*
 * Helpers for the app's web views: resolving relative H5 paths against the h5Url preference,
 * checking http addresses, applying one shared set of WebSettings, and tearing a WebView down. The
 * methods are static and independent.
 */
package me.bolo.android.client.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import me.bolo.android.client.config.BolomePreferences;

/**
 * Set-up, addresses and tear-down for the app's H5 pages.
 */
public class WebViewUtil {

    /**
     * The address to load for url: a path without a scheme, e.g. "/html5/faq/index.html", is a page
     * of the app's H5 site and gets the h5Url preference in front; any address with a scheme is
     * kept as it is.
     */
    public static String generateUrl(String url) {
        // Null, empty and absolute addresses come back unchanged; getScheme is null for a path
        // with no scheme part.
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() != null) {
            return url;
        }
        String h5Url = BolomePreferences.h5Url.get();
        // With no h5Url stored, the path is returned still relative.
        if (TextUtils.isEmpty(h5Url)) {
            return url;
        }
        // Exactly one slash is kept at the join. For h5Url "base/", "/faq.html" gives
        // "base/faq.html"; for "base", "faq.html" gives the same. The remaining cases already have
        // one slash and are joined as they are.
        if (h5Url.endsWith("/") && url.startsWith("/")) {
            return h5Url + url.substring(1);
        }
        if (!h5Url.endsWith("/") && !url.startsWith("/")) {
            return h5Url + "/" + url;
        }
        return h5Url + url;
    }

    /**
     * True for a well-formed http or https address.
     */
    public static boolean isValidHttpUrl(String url) {
        // Both tests must hold: the scheme prefix checked by URLUtil, and the whole-string shape
        // checked by Patterns.WEB_URL.
        return !TextUtils.isEmpty(url)
                && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))
                && Patterns.WEB_URL.matcher(url).matches();
    }

    public static void initWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists from API 21 on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Detaches the page from its parent and frees it. A null view is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        // WebView expects to be detached from its parent before destroy(). After this call the
        // view must not be used again.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
