package me.bolo.android.client.analytics.dispatcher;

import me.bolo.android.client.analytics.AnalyticsRepository;
import me.bolo.android.client.analytics.ga.GaEvent;

/**
 * The statistics events of a promotion rule's catalog list: a catalog opened or added to the cart
 * from it, with the rule's id and type.
 */
public class CatalogDetailDispatcher {

    private static final AnalyticsRepository analyticsRepository = AnalyticsRepository.analyticsRepository();

    private static void send(String action, String label) {
        analyticsRepository.addEventRequest(GaEvent.gaEvent().action(action).label(label).build());
    }

    public static void trackRuleCatalog(String catalogId, String ruleId, String ruleType) {
        send("rule_catalog_click", catalogId + "|" + ruleId + "|" + ruleType);
    }

    public static void trackRuleCatalogAddCart(String catalogId, String ruleId, String ruleType) {
        send("rule_catalog_add_cart", catalogId + "|" + ruleId + "|" + ruleType);
    }
}
