package me.bolo.android.client.catalog;

import android.view.View;

/**
 * Taps on the parts of a catalog's details page.
 */
public interface CatalogEventHandler {

    /** A recommended catalog: the tapped row carries its catalog in its tag. */
    void onClickRecommendCatalog(View view);
}
