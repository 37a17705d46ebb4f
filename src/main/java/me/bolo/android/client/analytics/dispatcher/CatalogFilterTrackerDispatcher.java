/*
 * Static helpers send every filter list event through one private sender, which prefixes the
 * action with the category.
 */
package me.bolo.android.client.analytics.dispatcher;

import me.bolo.android.client.analytics.ga.GaEvent;

/**
 * The statistics events of the filterable catalog lists: each sends one event whose action is the
 * list's category and what was done, and whose label carries what was touched.
 */
public class CatalogFilterTrackerDispatcher {

    private static void send(String category, String action, String label) {
        // Category search and action sort give the action "search_sort".
        GaEvent.track(category + "_" + action, label);
    }

    public static void trackSort(String category, String sort) {
        send(category, "sort", sort);
    }

    public static void trackFilter(String category) {
        // A filter event carries a null label.
        send(category, "filter", null);
    }

    public static void trackCatalog(String category, String catalogId) {
        send(category, "click_catalog", catalogId);
    }
}
