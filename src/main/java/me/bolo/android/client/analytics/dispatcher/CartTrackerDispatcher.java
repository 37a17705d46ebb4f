package me.bolo.android.client.analytics.dispatcher;

import me.bolo.android.client.analytics.AnalyticsRepository;
import me.bolo.android.client.analytics.ga.GaEvent;

/**
 * The statistics events of the merge-order lists the cart leads to: a catalog opened or added to
 * the cart from a promotion's list (with the promotion's id and type) or from the free-postage list.
 */
public class CartTrackerDispatcher {

    private static final AnalyticsRepository analyticsRepository = AnalyticsRepository.analyticsRepository();

    private static void send(String action, String label) {
        analyticsRepository.addEventRequest(GaEvent.gaEvent().action(action).label(label).build());
    }

    public static void tracMergeOrderActivity(String catalogId, String id, String type) {
        send("merge_order_activity_click", catalogId + "|" + id + "|" + type);
    }

    public static void tracMergeOrderActivityAddCart(String catalogId, String id, String type) {
        send("merge_order_activity_add_cart", catalogId + "|" + id + "|" + type);
    }

    public static void tracMergeOrderPostage(String catalogId) {
        send("merge_order_postage_click", catalogId);
    }

    public static void tracMergeOrderPostageAddCart(String catalogId) {
        send("merge_order_postage_add_cart", catalogId);
    }
}
