package me.bolo.android.client.utils;

import android.content.Context;
import android.net.Uri;

import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * Opens the page a server link names and returns the link's type: "http" for a web page
 * (http/https link), otherwise the host of a bolome://TYPE/ID link (catalog_review: a catalog's
 * reviews, favorite: the user's favourites, personal_page: the profile tab, my_review: the page
 * of the review just posted; order: the orders of a status; reservation: an order; coupon: the
 * user's coupons; comment: one review). A type whose page is not in the app opens nothing.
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
        } else if ("favorite".equals(type)) {
            navigationManager.goToFavorite();
        } else if ("personal_page".equals(type)) {
            navigationManager.gotoAggregatedHome("profile");
        } else if ("comment".equals(type)) {
            navigationManager.goToLookComment(uri.getLastPathSegment());
        } else if ("my_review".equals(type)) {
            navigationManager.goToCommentSuccessWeb(uri.getLastPathSegment());
        } else if ("order".equals(type)) {
            // bolome://order/STATUS opens the orders at the tab of that status (all without one).
            String status = uri.getLastPathSegment();
            navigationManager.goToOrderList(me.bolo.android.client.orders.OrderStep.convertToStep(
                    status == null ? -1 : Integer.parseInt(status)));
        } else if ("coupon".equals(type)) {
            navigationManager.goToCouponList();
        }
        return type;
    }
}
