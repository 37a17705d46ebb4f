package me.bolo.android.client.home.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.home.view.LiveShowListBlockView;

/**
 * Presenter contract for the live show list view: loading the list, banners and video block
 * catalogs, and querying one show's live status by id.
 */
public interface LiveShowListBlockPresenter extends MvpPresenter<LiveShowListBlockView> {

    void loadLiveShowList(boolean pullToRefresh);

    void loadLiveShowBanners();

    void loadBlockCatalogVideo();

    void queryLiveShowStatus(String showId);
}
