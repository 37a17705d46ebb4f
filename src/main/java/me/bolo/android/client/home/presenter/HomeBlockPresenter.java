/*
 * Presenter contract for the home block view: loading block catalogs with or without
 * pull-to-refresh, and querying one live show's status by id.
 */
package me.bolo.android.client.home.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.home.view.HomeBlockView;

public interface HomeBlockPresenter extends MvpPresenter<HomeBlockView> {

    void loadBlockCatalog(boolean pullToRefresh);

    void queryLiveShowStatus(String showId);
}
