/*
 * Holds the CatalogBrandBlock as its CellModel data and adds nothing else; readers go through the
 * base class's data.
 */
package me.bolo.android.client.catalog.cellmodel;

import me.bolo.android.client.model.catalog.CatalogBrandBlock;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: the catalog's brand.
 */
public class SCatalogBrandCellModel extends CellModel<CatalogBrandBlock> {
    public SCatalogBrandCellModel(CatalogBrandBlock data) {
        super(data);
    }
}
