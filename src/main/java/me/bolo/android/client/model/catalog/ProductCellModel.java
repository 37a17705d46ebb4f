/*
 * Wraps a Product for list rows and turns it into a Catalog for buying.
 */
package me.bolo.android.client.model.catalog;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a Product.
 */
public class ProductCellModel extends CellModel<Product> {
    public ProductCellModel(Product data) {
        super(data);
    }

    /**
     * A Catalog naming the same catalog, with the product's source, tracking code and promotion
     * flag, for buying it.
     */
    public Catalog product2Catalog() {
        // Only id, catalogId, isPromotion, from and tck are set; name, cover and price are not
        // copied, and data must be non-null.
        Catalog catalog = new Catalog();
        catalog.id = data.catalogId;
        catalog.catalogId = data.catalogId;
        catalog.isPromotion = data.isPromotion;
        catalog.from = data.from;
        catalog.tck = data.tck;
        return catalog;
    }
}
