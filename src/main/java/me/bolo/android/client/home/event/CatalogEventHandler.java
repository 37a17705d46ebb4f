/*
 * Callbacks for a tapped catalog with its position, or the look-more action.
 */
package me.bolo.android.client.home.event;

import me.bolo.android.client.model.catalog.Catalog;

public interface CatalogEventHandler {
	void onClickLookMoreCatalog();

	void onClickCatalog(Catalog catalog, int position);
}
