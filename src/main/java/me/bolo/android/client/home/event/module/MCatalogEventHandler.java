/*
 * Two click callbacks for a catalog row; each receives the tapped view and reads what it needs
 * from it.
 */
package me.bolo.android.client.home.event.module;

import android.view.View;

/**
 * Taps on a row of catalogs: a catalog's cell (the catalog is the view's tag) and the row's "more".
 */
public interface MCatalogEventHandler {

    void onClickCatalogCell(View v);

    void onClickMore(View v);
}
