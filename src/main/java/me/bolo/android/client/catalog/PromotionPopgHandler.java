/*
 * Implementations read the Catalog back from the view's tag rather than from a row position.
 */
package me.bolo.android.client.catalog;

import android.view.View;

/**
 * A tap on a catalog of a promotion's popup list; the view's tag is the Catalog.
 */
public interface PromotionPopgHandler {
    void onClickCatalog(View view);
}
