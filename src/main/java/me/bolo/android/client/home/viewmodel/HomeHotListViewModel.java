/*
 * Drives the home list screen. The base class loads the catalog list in mList, and this class's
 * onDataChanged hands that list to the view. The class also owns a HomeBlocksViewModel, which is
 * refetched on every loadListData, and a LiveShowViewModel, which is queried for one show at a
 * time. The constructor wires listeners that forward results to the view only while it is
 * attached. clearState detaches and nulls both child models, and after that the loading methods
 * skip them.
 */
package me.bolo.android.client.home.viewmodel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.home.view.HomeBlockView;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class HomeHotListViewModel extends MvvmListBindingViewModel< CatalogModelList,  HomeBlockView> {

	/**
	 * Java runs field initializers after super(), so mBolomeApi must already be set by the base
	 * constructor when this line runs.
	 */
	private HomeBlocksViewModel mHomeBlocksViewModel = new HomeBlocksViewModel(mBolomeApi);
	private LiveShowViewModel mLiveShowModel;

	public HomeHotListViewModel() {

		super();
		OnDataChangedListener homeBlocksListener = new OnDataChangedListener() {
			@Override
			public void onDataChanged() {
				if (isViewAttached()) {
					// Free blocks alone are enough to render because isReady ignores them; if no
					// section is present, setHomeBlockData is skipped.
					if (mHomeBlocksViewModel.isReady() || mHomeBlocksViewModel.hasFreeBlocks()) {
						getView().setHomeBlockData(mHomeBlocksViewModel);
					}
					// Called even when nothing was set, so the view still leaves its loading state
					// after an empty response.
					getView().showContent();
				}
			}
		};
		mHomeBlocksViewModel.addDataChangedListener(homeBlocksListener);

		Response.ErrorListener actionErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (isViewAttached()) {
					// A blocks error uses the catalog list's pull-to-refresh flag, because the
					// blocks request is started from the same refresh.
					getView().showError(error, mList.isPullToRefresh());
				}
			}
		};
		mHomeBlocksViewModel.addErrorListener(actionErrorListener);

		mLiveShowModel = new LiveShowViewModel(mBolomeApi);
		OnDataChangedListener mLiveStatusListener = new OnDataChangedListener() {
			@Override
			public void onDataChanged() {
				if (isViewAttached() && mLiveShowModel.isReady()) {
					getView().updateLiveShowStatus(mLiveShowModel);
				}
			}
		};

		mLiveShowModel.addDataChangedListener(mLiveStatusListener);
	}

	@Override
	public void loadListData(boolean pullToRefresh) {
		super.loadListData(pullToRefresh);
		// This field is null after clearState; from then on only the catalog list reloads.
		if (mHomeBlocksViewModel != null) {
			 mHomeBlocksViewModel.loadHomeBlocks();
		}
	}

	public void queryLiveShowStatus(final String showId){
		if (mLiveShowModel != null) {
			mLiveShowModel.loadLiveShow(showId);
		}
	}

	@Override
	public void onDataChanged() {
		if (isViewAttached()) {
			getView().setData(mList);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (isViewAttached()) {
			getView().showError(error, mList.isPullToRefresh());
		}
	}

	@Override
	public void clearState() {
		super.clearState();
		if(mHomeBlocksViewModel != null){
			mHomeBlocksViewModel.unregisterAll();
			mHomeBlocksViewModel = null;
		}
		if(mLiveShowModel != null) {
			mLiveShowModel.unregisterAll();
			mLiveShowModel = null;
		}
	}

	public HomeBlocksViewModel getHomeBlocksViewModel() {
		return mHomeBlocksViewModel;
	}

	@Override
	public boolean isDataReady() {
		// Readiness depends only on the catalog list, not on the home blocks.
		return mList != null && mList.isReady();
	}
}
