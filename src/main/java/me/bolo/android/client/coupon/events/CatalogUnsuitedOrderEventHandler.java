/*
 * Lets the unsuited-goods dialog and its adapter send both kinds of click, dismissing and tapping
 * a goods cell, to a single handler.
 */
package me.bolo.android.client.coupon.events;

import android.view.View;

import me.bolo.android.client.model.catalog.CatalogCellModel;

/**
 * Clicks of the dialog that lists the goods a coupon does not fit.
 */
public interface CatalogUnsuitedOrderEventHandler {
    void onClickDismiss(View view);

    void onClickCatalogCell(CatalogCellModel cellModel);
}
