/*
 * Drives the home block view from three sources. A HomeBlocksViewModel and a LiveShowViewModel are
 * built in the constructor with their listeners attached, and a BlockCatalogList is passed in.
 * loadBlockCatalog reloads the home blocks on every call and starts or refreshes the list, while
 * queryLiveShowStatus asks the live model about one show. Each listener acts only while a view is
 * attached. Detaching without retaining unregisters the presenter from the list and drops it,
 * while the two view models keep their listeners.
 */
package me.bolo.android.client.home.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.home.view.HomeBlockView;
import me.bolo.android.client.home.viewmodel.HomeBlocksViewModel;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.remoting.api.BolomeApi;

public class HomeBlockPresenterImpl extends MvpBasePresenter<HomeBlockView> implements HomeBlockPresenter, Response.ErrorListener, OnDataChangedListener {

    private HomeBlocksViewModel mHomeBlocksViewModel;

    private LiveShowViewModel mLiveShowModel;

    private BlockCatalogList mList;

    private OnDataChangedListener mHomeBlocksListener = new OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            if (isViewAttached()) {
                // Data is pushed only when the model is ready or holds free blocks, but
                // showContent runs on every change.
                if (mHomeBlocksViewModel.isReady() || mHomeBlocksViewModel.hasFreeBlocks()) {
                    getView().setHomeBlockData(mHomeBlocksViewModel);
                }

                getView().showContent();
            }
        }
    };

    private OnDataChangedListener mLiveStatusListener = new OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            // Status reaches the view only once the live model reports itself ready.
            if (isViewAttached() && mLiveShowModel.isReady()) {
                getView().updateLiveShowStatus(mLiveShowModel);
            }
        }
    };

    /**
     * Registered only on the home blocks model, so home-block failures report the list's refresh
     * flag rather than one of their own.
     */
    private Response.ErrorListener mActionErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The attached check runs first, so mList, which may be null after detach, is not read
            // then.
            if (isViewAttached()) {
                getView().showError(error, mList.isPullToRefresh());
            }
        }
    };

    public HomeBlockPresenterImpl(BolomeApi bolomeApi, BlockCatalogList blockCatalogList) {
        mList = blockCatalogList;

        mHomeBlocksViewModel = new HomeBlocksViewModel(bolomeApi);
        mHomeBlocksViewModel.addDataChangedListener(mHomeBlocksListener);
        mHomeBlocksViewModel.addErrorListener(mActionErrorListener);

        mLiveShowModel = new LiveShowViewModel(bolomeApi);
        mLiveShowModel.addDataChangedListener(mLiveStatusListener);
    }

    private void clearState() {
        clearList();
    }

    private void clearList() {
        if (mList != null) {
            mList.removeDataChangedListener(this);
            mList.removeErrorListener(this);
            mList = null;
        }
    }


    /**
     * Home blocks reload on every call. Only the non-refresh path registers the list listeners, so
     * the first call must pass false. No call may follow a detach without retain, because mList is
     * null then.
     */
    public void loadBlockCatalog(boolean pullToRefresh) {
        mHomeBlocksViewModel.loadHomeBlocks();

        if (pullToRefresh) {
            mList.resetInitialPage();
            mList.pullToRefreshItems();
        } else {
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);

            mList.startLoadItems();
        }
    }

    public void queryLiveShowStatus(String showId) {
        mLiveShowModel.loadLiveShow(showId);
    }

    @Override
    public void onDataChanged() {
        // List changes only set data; showContent comes from the home blocks listener.
        if (isViewAttached()) {
            getView().setData(mList);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The attached check runs first, so mList, which may be null after detach, is not read then.
        if (isViewAttached()) {
            getView().showError(error, mList.isPullToRefresh());
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // With retainInstance the list and its listeners stay in place, so a reattached view keeps
        // receiving updates.
        if (!retainInstance) {
            clearState();
        }
    }

    public HomeBlocksViewModel getHomeBlocksViewModel() {
        return mHomeBlocksViewModel;
    }
}
