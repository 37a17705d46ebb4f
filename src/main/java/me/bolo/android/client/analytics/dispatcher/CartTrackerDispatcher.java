/*
 * Static helpers that turn cart merge-order taps into Google Analytics events through
 * GaEvent.track, with one fixed action name per kind of tap.
 */
package me.bolo.android.client.analytics.dispatcher;

import me.bolo.android.client.analytics.ga.GaEvent;

/**
 * The statistics events of the merge-order lists the cart leads to: a catalog opened or added to
 * the cart from a promotion's list (with the promotion's id and type) or from the free-postage list.
 */
public class CartTrackerDispatcher {

    public static void tracMergeOrderActivity(String catalogId, String id, String type) {
        // The label joins the three values with '|': catalog 12, id 7 and type full give
        // "12|7|full", and a null part shows as "null".
        GaEvent.track("merge_order_activity_click", catalogId + "|" + id + "|" + type);
    }

    public static void tracMergeOrderActivityAddCart(String catalogId, String id, String type) {
        GaEvent.track("merge_order_activity_add_cart", catalogId + "|" + id + "|" + type);
    }

    public static void tracMergeOrderPostage(String catalogId) {
        GaEvent.track("merge_order_postage_click", catalogId);
    }

    public static void tracMergeOrderPostageAddCart(String catalogId) {
        GaEvent.track("merge_order_postage_add_cart", catalogId);
    }
}
