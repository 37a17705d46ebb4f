/*
 * PromotionsAdapter wires these to each row and its buy button, looking up the view model's event
 * handler at click time.
 */
package me.bolo.android.client.catalog.event;

import android.view.View;

/**
 * Taps on a promotion's catalog row: the row opens the catalog, its button starts buying it under
 * the promotion. The view's tag is the row's CatalogCellModel.
 */
public interface PromotionsEventHandler {
    void onClickCatalog(View v);

    void onClickPromotion(View v);
}
