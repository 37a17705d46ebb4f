/*
 * Holds the SkuDetailPart1 as its CellModel data with no accessors of its own; readers use the
 * base class's data.
 */
package me.bolo.android.client.catalog.cellmodel;

import io.swagger.client.model.SkuDetailPart1;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: the first part of the details.
 */
public class SCatalogDetailPart1CellModel extends CellModel<SkuDetailPart1> {
    public SCatalogDetailPart1CellModel(SkuDetailPart1 data) {
        super(data);
    }
}
