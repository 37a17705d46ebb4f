/*
 * Holds three public fields with no logic; searchQuery reuses the bindable Price range type.
 */
package me.bolo.android.client.model.catalog;

import me.bolo.android.client.model.home.Price;

/**
 * Header of a merge-order list: its title, a tip, and the price range it was searched with.
 */
public class ProductsBlock {
    public String title;
    public String headTip;
    public Price searchQuery;
}
