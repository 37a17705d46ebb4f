/*
 * Holds the list of recommended Catalogs as its CellModel data and adds nothing; the list is read
 * as given.
 */
package me.bolo.android.client.catalog.cellmodel;

import java.util.List;

import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: recommended catalogs.
 */
public class SCatalogRecommendCellModel extends CellModel<List<Catalog>> {
    public SCatalogRecommendCellModel(List<Catalog> data) {
        super(data);
    }
}
