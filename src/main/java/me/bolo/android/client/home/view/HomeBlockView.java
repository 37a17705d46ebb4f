/*
 * Declares the home block list view contract: load-content-error of a CatalogModelList, plus
 * receiving home block data and live show status updates.
 */
package me.bolo.android.client.home.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.home.viewmodel.HomeBlocksViewModel;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.model.live.LiveShowViewModel;

public interface HomeBlockView extends MvvmLceView<CatalogModelList> {

    void setHomeBlockData(HomeBlocksViewModel homeBlockData);

    void updateLiveShowStatus(LiveShowViewModel liveShowModel);

}
