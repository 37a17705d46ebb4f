/*
 * Catalog listener that also reports an anchor tap by list position.
 */
package me.bolo.android.client.liveroom;

import me.bolo.android.client.fragments.OnCatalogListener;

public interface LiveCatalogListener extends OnCatalogListener {

    void onAnchorClick(int position);
}
