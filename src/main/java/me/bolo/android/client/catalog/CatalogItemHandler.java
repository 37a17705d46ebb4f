/*
 * Adds the follow tap to the search result clicks, so one handler serves both search results and
 * filtered catalog lists.
 */
package me.bolo.android.client.catalog;

import android.view.View;

import me.bolo.android.client.search.SearchResultItemHandler;

/**
 * Clicks in a filterable catalog list; the follow ("remind me") button carries the row's
 * CatalogCellModel under R.id.catalog_tag.
 */
public interface CatalogItemHandler extends SearchResultItemHandler {

    void onFollowClick(View view);
}
