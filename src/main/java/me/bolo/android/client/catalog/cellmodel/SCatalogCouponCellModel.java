/*
 * Holds the CatalogCouponBlock as its CellModel data and adds nothing; the offers are read from
 * that block.
 */
package me.bolo.android.client.catalog.cellmodel;

import me.bolo.android.client.model.coupon.CatalogCouponBlock;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: the coupon offers.
 */
public class SCatalogCouponCellModel extends CellModel<CatalogCouponBlock> {
    public SCatalogCouponCellModel(CatalogCouponBlock data) {
        super(data);
    }
}
