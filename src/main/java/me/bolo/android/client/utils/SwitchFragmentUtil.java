package me.bolo.android.client.utils;

import android.content.Context;
import android.net.Uri;

import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * Opens the page a server link names and returns the link's type: "http" for a web page
 * (http/https link), otherwise the host of a bolome://TYPE/ID link (catalog_review: a catalog's
 * reviews; coupon: the user's coupons). A type whose page is not in the app opens nothing.
 */
public final class SwitchFragmentUtil {

    private SwitchFragmentUtil() {
    }

    public static String switchToFragmentFromType(Context context, Uri uri, NavigationManager navigationManager,
                                                  String title, String from, String sourceType, String sourceDetail) {
        return switchToFragmentFromType(context, uri, navigationManager, title, from, sourceType, sourceDetail, null);
    }

    /**
     * title names the page where it has one; from, sourceType, sourceDetail and extra say where the
     * link was met (for the statistics of the target page).
     */
    public static String switchToFragmentFromType(Context context, Uri uri, NavigationManager navigationManager,
                                                  String title, String from, String sourceType, String sourceDetail,
                                                  String extra) {
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        String type = uri.getScheme().startsWith("http") ? "http" : uri.getHost();
        if ("http".equals(type)) {
            navigationManager.goToCommonWebFragment(uri.toString(), title);
        } else if ("catalog_review".equals(type)) {
            navigationManager.goToGoodsCommentList(uri.getLastPathSegment());
        } else if ("coupon".equals(type)) {
            navigationManager.goToCouponList();
        }
        return type;
    }
}
