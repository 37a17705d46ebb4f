/*
 * Holds the CatalogRecommendBrand as its CellModel data, adding no accessors, so bindings read it
 * through the base class.
 */
package me.bolo.android.client.catalog.cellmodel;

import me.bolo.android.client.model.catalog.CatalogRecommendBrand;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: recommended brands.
 */
public class SCatalogBrandRecommendCellModel extends CellModel<CatalogRecommendBrand> {
    public SCatalogBrandRecommendCellModel(CatalogRecommendBrand data) {
        super(data);
    }
}
