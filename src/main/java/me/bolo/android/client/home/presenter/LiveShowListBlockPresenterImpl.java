/*
 * Drives the live show list view from a LiveShowList, banner requests, a VideoBlockModel and a
 * LiveShowViewModel. loadLiveShowList starts or refreshes the list, then reloads banners and
 * replaces the video model, and queryLiveShowStatus asks the live model about one show. All
 * callbacks reach the view only while it is attached. Detaching always unregisters the list
 * listeners and drops the video model, but it keeps the list itself so a later load can reuse it.
 */
package me.bolo.android.client.home.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.home.view.LiveShowListBlockView;
import me.bolo.android.client.model.home.HomeBlocks;
import me.bolo.android.client.model.home.LiveShowList;
import me.bolo.android.client.model.home.VideoBlockModel;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.remoting.api.BolomeApi;

public class LiveShowListBlockPresenterImpl extends MvpBasePresenter<LiveShowListBlockView> implements LiveShowListBlockPresenter, OnDataChangedListener, Response.ErrorListener {

    private BolomeApi mBolomeApi;

    private VideoBlockModel mBlocksModel;

    private LiveShowList mList;

    private LiveShowViewModel mLiveShowModel;

    public LiveShowListBlockPresenterImpl(BolomeApi bolomeApi, LiveShowList liveShowList) {
        mBolomeApi = bolomeApi;
        mList = liveShowList;

        mLiveShowModel = new LiveShowViewModel(bolomeApi);
        // This listener stays attached for the presenter's lifetime and pushes only results the
        // live model reports as ready.
        mLiveShowModel.addDataChangedListener(new OnDataChangedListener(){
            @Override
            public void onDataChanged() {
                if (isViewAttached() && mLiveShowModel.isReady()) {
                    getView().updateLiveShowStatus(mLiveShowModel);
                }
            }
        });
    }

    /**
     * Banners and video blocks reload on every call, refresh or not. List listeners are registered
     * on the initial load and registered again on refresh.
     */
    public void loadLiveShowList(boolean pullToRefresh) {
        // load live show list
        if (pullToRefresh) {
            mList.resetInitialPage();

            // Removing and then adding means a refresh registers the listeners again even after
            // detachView removed them, or when no initial load ran first.
            mList.removeDataChangedListener(this);
            mList.removeErrorListener(this);
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);

            mList.pullToRefreshItems();
        } else {
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);

            mList.startLoadItems();
        }

        // load banners
        loadLiveShowBanners();

        // load videos catalogs
        loadBlockCatalogVideo();
    }

    public void loadBlockCatalogVideo() {

        // The old model's listener is removed first so its callbacks no longer reach the view. The
        // new model gets only the listener attached here.
        clearBlockModel();

        mBlocksModel = new VideoBlockModel(mBolomeApi, String.valueOf(2000));
        mBlocksModel.addDataChangedListener(mBlockVideoListener);
    }

    @Override
    public void loadLiveShowBanners() {
        mBolomeApi.getLiveShowBanners(new Response.Listener<HomeBlocks>() {
            @Override
            public void onResponse(HomeBlocks response) {
                // No error listener is passed, and only a non-empty banner list is pushed, so an
                // empty or null list leaves the view's banners as they were.
                if (isViewAttached() && response.banners != null && response.banners.size() > 0) {
                    getView().setBannerData(response.banners);
                }
            }
        }, null);
    }

    @Override
    public void queryLiveShowStatus(String showId) {
        mLiveShowModel.loadLiveShow(showId);
    }

    @Override
    public void onDataChanged() {
        if (isViewAttached()) {
            getView().setData(mList);

            getView().showContent();
        }
    }

    private void clearState() {
        clearList();

        clearBlockModel();
    }

    private OnDataChangedListener mBlockVideoListener = new OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            // This reads the current mBlocksModel, which is why clearBlockModel removes the
            // listener before nulling the field.
            if (isViewAttached() && mBlocksModel.isReady()) {
                getView().setVideoBlockData(mBlocksModel);
            }
        }
    };

    private void clearBlockModel() {
        if (mBlocksModel != null) {
            mBlocksModel.removeDataChangedListener(mBlockVideoListener);

            mBlocksModel = null;
        }
    }

    /**
     * List failures report whether the failing load was a pull-to-refresh.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The attached check comes first.
        if (isViewAttached()) {
            getView().showError(volleyError, mList.isPullToRefresh());
        }
    }

    /**
     * mList is kept, so the refresh path in loadLiveShowList can register on it again after a
     * detach.
     */
    private void clearList() {
        if (mList != null) {
            mList.removeDataChangedListener(this);
            mList.removeErrorListener(this);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // State is cleared whether or not the instance is retained.
        clearState();
    }
}
