package me.bolo.android.client.orders.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.catalog.RecommendCatalogList;

/**
 * An order's logistics page: its tracking rows, and the catalogs recommended under them.
 */
public interface LogisticListView extends MvvmLceView<RecommendCatalogList> {
}
