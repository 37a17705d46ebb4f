/*
 * Both public methods share one private sender, which builds a GA event hit with the screen name
 * as category and the measure kind as action.
 */
package me.bolo.android.client.analytics.ga;

import com.google.android.gms.analytics.HitBuilders;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.catalog.Catalog;

/**
 * Measures how the catalogs of a list do in Google Analytics: a row shown (impression) and a row
 * tapped (click), each with the catalog, its position in the list and the page that shows it.
 */
public class GaMeasureHelper {

    public static void measureImpression(Catalog catalog, int position, String screenName) {
        send("impression", catalog, position, screenName);
    }

    public static void measureClick(Catalog catalog, int position, String screenName) {
        send("click", catalog, position, screenName);
    }

    private static void send(String action, Catalog catalog, int position, String screenName) {
        // The label is catalog id and position joined by ':', so catalog 88 at row 5 gives "88:5".
        // catalog must not be null.
        BolomeApp.get().getGaTracker().send(new HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction(action)
                .setLabel(catalog.id + ":" + position)
                .build());
    }
}
