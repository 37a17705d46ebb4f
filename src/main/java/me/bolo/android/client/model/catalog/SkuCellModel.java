/*
 * Wraps the generated client Sku, not this package's Sku, in the shared CellModel.
 */
package me.bolo.android.client.model.catalog;

import io.swagger.client.model.Sku;
import me.bolo.android.client.model.CellModel;

/**
 * Cell for the SKU chosen to buy.
 */
public class SkuCellModel extends CellModel<Sku> {
    public SkuCellModel(Sku data) {
        super(data);
    }
}
