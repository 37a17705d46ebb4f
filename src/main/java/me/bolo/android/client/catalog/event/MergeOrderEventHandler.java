/*
 * MergeOrderAdapter2 passes these two methods to CatalogBuyCellHolder as its row and button
 * listeners.
 */
package me.bolo.android.client.catalog.event;

import android.view.View;

/**
 * Taps on a merge-order row: the row opens its catalog, its button starts adding it to the cart.
 * The view's tag is the row's ProductCellModel.
 */
public interface MergeOrderEventHandler {
    void onMergeOrderCellClick(View v);

    void onAddToCartClick(View v);
}
