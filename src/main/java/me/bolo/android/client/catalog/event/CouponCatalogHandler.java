/*
 * Adds the cart action to CatalogItemHandler's follow and search result clicks; every method takes
 * the tapped view.
 */
package me.bolo.android.client.catalog.event;

import android.view.View;

import me.bolo.android.client.catalog.CatalogItemHandler;

/** Clicks of a catalog list whose rows can be put in the cart (the row's view carries its cell). */
public interface CouponCatalogHandler extends CatalogItemHandler {

    void addShopCart(View view);
}
