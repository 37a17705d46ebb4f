/*
 * Every method has an empty default, so a screen overrides only the forms its lists call and the
 * others are ignored.
 */
package me.bolo.android.client.fragments;

import android.view.View;

/**
 * Taps on a catalog card: the lists call the form they know; each screen implements the ones it shows.
 */
public interface OnCatalogListener {

    default void onCatalogClicked(int position, String catalogId) {
    }

    default void onCatalogClicked(View view, int position, String catalogId) {
    }

    default void onDelete(String catalogId) {
    }

    /** The user dismissed the catalog from the list. */
    default void onDismiss(String catalogId) {
    }
}
