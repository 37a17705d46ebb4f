/*
 * Plain reply model for a merge-order entry; ProductCellModel copies its id, source, tracking code
 * and promotion flag into a Catalog.
 */
package me.bolo.android.client.model.catalog;

/**
 * A catalog in a merge-order list, with where it was listed from and its tracking code.
 */
public class Product {
    public String catalogId;
    public boolean isPromotion;
    public String from;
    public String tck;
    public String name;
    public String cover;
    public String price;

    public boolean isPromotion() {
        return isPromotion;
    }
}
