/*
 * Loads the recommended catalogs below an order's logistics page. Both methods only forward to
 * MvvmListBindingViewModel: first the list to fill, then its load.
 */
package me.bolo.android.client.orders.viewmodel;

import me.bolo.android.client.model.catalog.RecommendCatalogList;
import me.bolo.android.client.orders.view.LogisticListView;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

/**
 * Loads the catalogs recommended on an order's logistics page.
 */
public class LogisticListViewModel extends MvvmListBindingViewModel<RecommendCatalogList, LogisticListView> {

    public void setRecommendCatalogList(RecommendCatalogList list) {
        setBucketedList(list);
    }

    public void loadRecommendCatalog(boolean pullToRefresh) {
        loadListData(pullToRefresh);
    }
}
