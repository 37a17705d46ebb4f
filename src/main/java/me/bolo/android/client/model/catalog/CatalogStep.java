/*
 * Plain model: stock count and price text for one catalogId.
 */
package me.bolo.android.client.model.catalog;

/**
 * A live update of a catalog's stock and price.
 */
public class CatalogStep {
    public String catalogId;
    public int quantity;
    public String price;
}
