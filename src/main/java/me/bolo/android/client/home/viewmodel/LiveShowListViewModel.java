/*
 * Backs a tabbed live-show screen. The tabs are three paged lists, each built once from a status
 * filter, and mPosition selects the current one. Each list has its own listener. That listener
 * pushes the list to the view and then recounts shows per status, updating the tab badges and the
 * in-progress tag. Two helper models are also used: LiveShowViewModel refreshes the status of a
 * single show, and VideoBlockModel supplies a video block. Banners are fetched on every
 * loadListData. clearState unregisters and nulls the helper models, and the null checks in
 * queryLiveShowStatus and loadBlockCatalogVideo then turn those calls into no-ops.
 */
package me.bolo.android.client.home.viewmodel;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.home.view.LiveShowListBlockView;
import me.bolo.android.client.model.home.HomeBlocks;
import me.bolo.android.client.model.home.LiveShowList;
import me.bolo.android.client.model.home.VideoBlockModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class LiveShowListViewModel extends MvvmListBindingViewModel<LiveShowList, LiveShowListBlockView> {
	/**
	 * Tab positions for mPosition, used by getCurrentLiveShowList and changeShowProgressLable.
	 */
	public static final int IN_PROGRESS = 0;
	public static final int IN_TRAILER = 1;
	public static final int IN_STAND_BY = 2;

	protected LiveShowList mAllLiveShowList;
	protected LiveShowList mInTrailerLiveShowList;
	protected LiveShowList mStandByLiveShowList;

	protected int mPosition;

	/**
	 * Despite its name, this counts only the in-progress shows in the combined list. The two
	 * Integer counts stay null until the first recount.
	 */
	public int mAllLiveShowNum;
	public Integer mInTrailerLiveShowNum=null;
	public Integer mInStandByLiveShowNum=null;

	private OnDataChangedListener mOnAllLiveDatasetChanged = new OnDataChangedListener() {
		@Override
		public void onDataChanged() {
			if (isViewAttached()) {
				getView().setData(mAllLiveShowList);
				getView().showContent();
				setAllLiveShowNum();
			}
		}
	};

	private OnDataChangedListener mOnInTrailerLiveDatasetChanged = new OnDataChangedListener() {
		@Override
		public void onDataChanged() {
			if (isViewAttached()) {
				getView().setData(mInTrailerLiveShowList);
				getView().showContent();
				setInTrailerLiveShowNum();
			}
		}
	};

	private OnDataChangedListener mOnStandByLiveDatasetChanged = new OnDataChangedListener() {
		@Override
		public void onDataChanged() {
			if (isViewAttached()) {
				getView().setData(mStandByLiveShowList);
				getView().showContent();
				setInStandByLiveShowNum();
			}
		}
	};

	/**
	 * Field initializers run after super(), so mBolomeApi is already set here.
	 */
	private LiveShowViewModel mLiveShowModel = new LiveShowViewModel(mBolomeApi);

	private VideoBlockModel mBlocksModel;

	public LiveShowListViewModel() {
		super();
		mLiveShowModel.addDataChangedListener(new OnDataChangedListener() {
			@Override
			public void onDataChanged() {
				if (isViewAttached() && mLiveShowModel.isReady()) {
					getView().updateLiveShowStatus(mLiveShowModel);
					getView().showContent();
				}
			}
		});

		mLiveShowModel.addErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (isViewAttached()) {
					getView().showError(error, false);
				}
			}
		});

		mBlocksModel = new VideoBlockModel(mBolomeApi);
		OnDataChangedListener blockVideoListener = new OnDataChangedListener() {
			@Override
			public void onDataChanged() {
				if (isViewAttached() && mBlocksModel.isReady()) {
					getView().setVideoBlockData(mBlocksModel);
				}
			}
		};

		mBlocksModel.addDataChangedListener(blockVideoListener);

		// Runs last, after the listener fields above exist, because each list registers one of
		// them.
		initLiveShowList();
	}

	public void setPosition(final int position) {
		mPosition = position;
	}

	public int getPosition(){
		return mPosition;
	}

	/**
	 * Always returns true, and as a side effect it empties the current tab's items.
	 */
	public boolean isNeedLoadData() {
		boolean isEmpty = liveShowEmpty();
		return isEmpty;
	}

	// Clears the current list so that it is always reloaded.
	private boolean liveShowEmpty() {
		getCurrentLiveShowList().getItems().clear();
		return true;
	}

	private boolean blockEmtpy() {
		return mBlocksModel.getBlocks() == null || mBlocksModel.getBlocks().isEmpty();
	}

	/**
	 * Joins three status values with commas, giving "2000,3000,3001"; this filter feeds the
	 * combined list.
	 */
	private String generateAllLiveShow(){
		StringBuilder status = new StringBuilder();
		status.append(2000);
		status.append(",");
		status.append(3000);
		status.append(",");
		status.append(3001);
		return status.toString();
	}

	/**
	 * Each list is created only while its field is null, so calling this again does not replace
	 * lists or add duplicate listeners. All three lists report errors to this class's
	 * onErrorResponse.
	 */
	private void initLiveShowList(){
		if(mAllLiveShowList == null){
			String url = mBolomeApi.generateLiveShowList(generateAllLiveShow());
			mAllLiveShowList = new LiveShowList(mBolomeApi, url, true);
			mAllLiveShowList.addDataChangedListener(mOnAllLiveDatasetChanged);
			mAllLiveShowList.addErrorListener(this);
		}
		if(mInTrailerLiveShowList == null){
			String url = mBolomeApi.generateLiveShowList(String.valueOf(2000));
			mInTrailerLiveShowList = new LiveShowList(mBolomeApi, url, true);
			mInTrailerLiveShowList.addDataChangedListener(mOnInTrailerLiveDatasetChanged);
			mInTrailerLiveShowList.addErrorListener(this);
		}
		if(mStandByLiveShowList == null){
			String url = mBolomeApi.generateLiveShowList(String.valueOf(3001));
			mStandByLiveShowList = new LiveShowList(mBolomeApi, url, true);
			mStandByLiveShowList.addDataChangedListener(mOnStandByLiveDatasetChanged);
			mStandByLiveShowList.addErrorListener(this);
		}
	}


	@Override
	public void loadListData(boolean pullToRefresh) {
		loadData(pullToRefresh);
		loadLiveShowBanners();
	}

	/**
	 * Because isNeedLoadData always returns true, this clears the current tab's items, reloads
	 * them, and returns true.
	 */
	public boolean loadLiveShowData(boolean pullToRefresh) {
		boolean isToLoadData = false;
		if (isNeedLoadData()) {
			isToLoadData = true;
			loadData(pullToRefresh);
		}
		return isToLoadData;
	}

	public void loadData(boolean pullToRefresh) {
		if (getCurrentLiveShowList() != null) {
			if (pullToRefresh) {
				// Resets to the first page before refreshing, so the pull replaces the list rather
				// than extending it.
				getCurrentLiveShowList().resetInitialPage();
				getCurrentLiveShowList().pullToRefreshItems();
			} else {
				getCurrentLiveShowList().startLoadItems();
			}
		}
	}

	/**
	 * Any position outside 0 to 2 falls back to the trailer list; for example, mPosition 5 returns
	 * mInTrailerLiveShowList.
	 */
	public LiveShowList getCurrentLiveShowList() {
		LiveShowList liveShowList = null;
		switch (mPosition) {
			case IN_PROGRESS:
				liveShowList = mAllLiveShowList;
				break;

			case IN_TRAILER:
				liveShowList = mInTrailerLiveShowList;
				break;

			case IN_STAND_BY:
				liveShowList = mStandByLiveShowList;
				break;

			default:
				liveShowList = mInTrailerLiveShowList;
				break;
		}

		return liveShowList;
	}

	public void loadBlockCatalogVideo() {
		if (mBlocksModel != null) {
			mBlocksModel.loadVideoBlock(String.valueOf(2000));
		}
	}

	public void loadLiveShowBanners(){
		mBolomeApi.getLiveShowBanners(new Response.Listener<HomeBlocks>() {
			@Override
			public void onResponse(HomeBlocks response) {
				// Null or empty banners leave the view's current banners in place. No error
				// listener is passed for this request.
				if (isViewAttached() && response.banners != null && response.banners.size() > 0) {
					getView().setBannerData(response.banners);
				}
			}
		}, null);
	}

	public void queryLiveShowStatus(final String showId) {
		if (mLiveShowModel != null) {
			mLiveShowModel.loadLiveShow(showId);
		}
	}

	public void changeLiveShowStatus(LiveShow show) {
		// Only a change to in-progress status is copied, and only into items of mList whose show
		// id matches.
		if (show.status == LiveShow.STATUS_IN_PROGRESS && mList != null && mList.getItems() != null && !mList.getItems()
				.isEmpty()) {
			for (LiveShowTabItemViewModel item : mList.getItems()) {
				if (item.liveShow != null && TextUtils.equals(item.liveShow.id, show.id)) {
					item.liveShow.status = show.status;
				}

			}
		}
	}

	/**
	 * Classifies each show in the combined list by the first check that matches: trailer, then
	 * stand-by, then in progress. For example, 2 trailer, 1 stand-by and 3 in-progress items give
	 * badges of 2 and 1, with mAllLiveShowNum at 3. If the list is empty, the counts become 0 but
	 * the view is not updated.
	 */
	public void setAllLiveShowNum() {
		mInTrailerLiveShowNum = 0;
		mInStandByLiveShowNum = 0;
		mAllLiveShowNum = 0;
		if (mAllLiveShowList != null && mAllLiveShowList.getItems() != null && !mAllLiveShowList.getItems().isEmpty()) {
			for (LiveShowTabItemViewModel item : mAllLiveShowList.getItems()) {
				if(item.liveShow.isInTrailer()) {
					mInTrailerLiveShowNum++;
				} else if(item.liveShow.isStandBy()) {
					mInStandByLiveShowNum++;
				} else if(item.liveShow.isInProgress()){
					mAllLiveShowNum ++;
				}

			}
			getView().showInTrailerLiveCount(mInTrailerLiveShowNum);
			getView().showStandByLiveCount(mInStandByLiveShowNum);
			changeShowProgressLable();
		}
	}

	/**
	 * Counts only stand-by shows in the stand-by tab's own list, which overwrites the value set
	 * from the combined list.
	 */
	public void setInStandByLiveShowNum() {
		mInStandByLiveShowNum = 0;
		if (mStandByLiveShowList != null && mStandByLiveShowList.getItems() != null && !mStandByLiveShowList.getItems().isEmpty()) {
			for (LiveShowTabItemViewModel item : mStandByLiveShowList.getItems()) {
				if(item.liveShow.isStandBy()) {
					mInStandByLiveShowNum++;
				}
			}
			getView().showStandByLiveCount(mInStandByLiveShowNum);
		}
	}

	public void setInTrailerLiveShowNum() {
		mInTrailerLiveShowNum = 0;
		if (mInTrailerLiveShowList != null && mInTrailerLiveShowList.getItems() != null && !mInTrailerLiveShowList.getItems().isEmpty()) {
			for (LiveShowTabItemViewModel item : mInTrailerLiveShowList.getItems()) {
				if(item.liveShow.isInTrailer()) {
					mInTrailerLiveShowNum++;
				}

			}
			getView().showInTrailerLiveCount(mInTrailerLiveShowNum);
		}
	}

	public void changeShowProgressLable() {
		// The tag is hidden on the in-progress tab or when there are no in-progress shows; for
		// example, at position 1 with 3 in-progress shows it is visible.
		boolean isInProgressTagGone = (mPosition == IN_PROGRESS || mAllLiveShowNum == 0) ? true : false;
		getView().setLiveShowInProgressTag(isInProgressTagGone ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * Repeats setAllLiveShowNum's counting and tag update for callers outside the list listeners.
	 */
	public void doSetLiveShowNum() {
		mInTrailerLiveShowNum = 0;
		mAllLiveShowNum = 0;
		mInStandByLiveShowNum  = 0;
		if (mAllLiveShowList != null && mAllLiveShowList.getItems() != null && !mAllLiveShowList.getItems().isEmpty()) {
			for (LiveShowTabItemViewModel item : mAllLiveShowList.getItems()) {
				if(item.liveShow.isInTrailer()) {
					mInTrailerLiveShowNum++;
				} else if(item.liveShow.isStandBy()) {
					mInStandByLiveShowNum++;
				} else if(item.liveShow.isInProgress()){
					mAllLiveShowNum ++;
				}

			}
			getView().showInTrailerLiveCount(mInTrailerLiveShowNum);
			getView().showStandByLiveCount(mInStandByLiveShowNum);
			
			
			boolean isInProgressTagGone = (mPosition == IN_PROGRESS || mAllLiveShowNum == 0) ? true : false;
			getView().setLiveShowInProgressTag(isInProgressTagGone ? View.GONE : View.VISIBLE);
			
			
			
		}
	}

	/**
	 * Left empty because each tab list has its own listener above.
	 */
	@Override
	public void onDataChanged() {
	}

	@Override
	public void clearState() {
		super.clearState();
		clearModel();
	}

	private void clearModel() {
		if (mBlocksModel != null) {
			mBlocksModel.unregisterAll();
			mBlocksModel = null;
		}
		if (mLiveShowModel != null) {
			mLiveShowModel.unregisterAll();
			mLiveShowModel = null;
		}
	}

	@Override
	public void onErrorResponse(final VolleyError volleyError) {
		if (isViewAttached()) {
			// Errors from any of the three lists use the current tab's pull-to-refresh flag.
			getView().showError(volleyError, getCurrentLiveShowList().isPullToRefresh());
		}
	}

	@Override
	public boolean isDataReady() {
		// Only the tab selected by mPosition decides readiness.
		return getCurrentLiveShowList() != null && getCurrentLiveShowList().isReady();
	}
}
