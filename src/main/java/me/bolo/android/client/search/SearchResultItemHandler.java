/*
 * Click callbacks of a catalog result list, each reading its data from the clicked view's tag.
 */
package me.bolo.android.client.search;

import android.view.View;

/**
 * Clicks in a catalog result list: a catalog row (its view carries the CatalogCellModel as tag),
 * a picked filter's chip (tagged with its CatalogFilterBean) and the chips' clear button.
 */
public interface SearchResultItemHandler {

    void onCatalogItemClick(View view);

    void onFilterDelete(View view);

    void onFilterClear(View view);
}
