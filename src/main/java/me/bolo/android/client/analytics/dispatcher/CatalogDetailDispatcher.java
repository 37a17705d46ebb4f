/*
 * Static helpers that report rule catalog taps to GaEvent.track. Both use the label
 * catalogId|ruleId|ruleType and differ only in the action name.
 */
package me.bolo.android.client.analytics.dispatcher;

import me.bolo.android.client.analytics.ga.GaEvent;

/**
 * The statistics events of a promotion rule's catalog list: a catalog opened or added to the cart
 * from it, with the rule's id and type.
 */
public class CatalogDetailDispatcher {

    public static void trackRuleCatalog(String catalogId, String ruleId, String ruleType) {
        GaEvent.track("rule_catalog_click", catalogId + "|" + ruleId + "|" + ruleType);
    }

    public static void trackRuleCatalogAddCart(String catalogId, String ruleId, String ruleType) {
        GaEvent.track("rule_catalog_add_cart", catalogId + "|" + ruleId + "|" + ruleType);
    }
}
