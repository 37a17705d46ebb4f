/*
 * Drives a home feed screen made of two parts: a block of first-page sections fetched on its own,
 * then a paged list held in mList. loadData either fetches the blocks or rebinds the data already
 * held. After the block request succeeds or fails, loadListData starts or refreshes the paged
 * list. bindCellModels flattens sections into cellMapping and counts them in mPosition, and
 * resetCellState must run before each full rebind or rows are appended twice. A local broadcast
 * receiver, registered in the constructor and removed in onModelRemoved, reloads the screen on
 * login changes and patches live show counters in place.
 */
package me.bolo.android.client.home.viewmodel;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.home.broadcastreceiver.HomeDataChangeBroadcastReceiver;
import me.bolo.android.client.home.broadcastreceiver.HomeDataChangeListener;
import me.bolo.android.client.home.bucketedlist.FirstPublishBucketedList;
import me.bolo.android.client.home.iview.FirstPublishView;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.client.model.home.FreeStyle;
import me.bolo.android.client.model.home.Section;
import me.bolo.android.client.model.live.ArticleCellModel;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.model.live.ReadArticle;
import me.bolo.android.client.model.live.Tweet;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class FPViewModel extends MvvmListBindingViewModel<FirstPublishBucketedList, FirstPublishView> implements HomeDataChangeListener{
	/**
	 * Last first-page response. It is replaced on every successful fetch and is read through
	 * hasFirstPageSections.
	 */
	private FirstPublishBlocks mFirstPublishBlocks;

	private HomeDataChangeBroadcastReceiver mHomeDataChangeBroadcastReceiver;
	
	public static final int VIEW_TYPE_ARTICLE = 0;
	public static final int VIEW_TYPE_BRAND = 1;
	public static final int VIEW_TYPE_CATALOGS = 2;
	public static final int VIEW_TYPE_STATUS = 3; // 状态的View如直播、倒计时等
	public static final int VIEW_TYPE_BANNER = 4;
	public static final int VIEW_TYPE_FREE = 5;

	public static final int VIEW_TYPE_LIVE_SHOW_ARTICLE = 6;
	public static final int VIEW_TYPE_TWEET = 7;
	public static final int VIEW_TYPE_BANNER_2 = 8;
	public static final int VIEW_TYPE_BANNER_GIF = 9;

	/**
	 * Flat row list: first is one of the VIEW_TYPE_ constants and second is the model that row
	 * draws from. A show section adds two to five rows, and all of them share one
	 * LiveShowCellModel.
	 */
	public ArrayList<Pair<Integer, Object>> cellMapping = new ArrayList<>();
	
	/**
	 * Number of sections bound since the last resetCellState. It counts one per recognised section
	 * type, however many rows that section added, and unknown types leave it unchanged.
	 */
	private int mPosition;
	
	private LiveShowCountDownTimer mLiveShowCountDownTimer;
	/**
	 * Longest wait in milliseconds until a trailer show starts, used as the countdown length. It
	 * is never reset, so it keeps the largest value seen across fetches.
	 */
	private long maxMilliseconds;

	public FPViewModel () {
		super();
		
		// 登录状态改变后刷新，liveShow 数据更新
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("me.bolo.android.client.login.status.change");
		intentFilter.addAction("me.bolo.android.client.live.show.change");
		mHomeDataChangeBroadcastReceiver = new HomeDataChangeBroadcastReceiver(this);
		// Pairs with unregisterReceiver in onModelRemoved; without that call, the receiver stays
		// registered and callbacks keep reaching this model after it is removed.
		LocalBroadcastManager.getInstance(BolomeApp.get()).registerReceiver(mHomeDataChangeBroadcastReceiver, intentFilter);
	}	
	
	@Override
	public void onModelRemoved() {
		super.onModelRemoved();
		if (mHomeDataChangeBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(BolomeApp.get()).unregisterReceiver(mHomeDataChangeBroadcastReceiver);
		}
	}

	@Override
	public boolean needsToRefresh() {
		return false;
	}

	@Override
	public boolean needsClearState() {
		return false;
	}

	/**
	 * With neither first-page sections nor list data, shows loading and fetches the blocks, and
	 * the list load follows that fetch. Otherwise it rebuilds cellMapping from the held data, with
	 * first-page rows added before list rows, and shows it at once. A pull-to-refresh then also
	 * refetches.
	 */
	public void loadData(boolean pullToRefresh) {
		if (!hasFirstPageSections() && !isDataReady()) {
			if (isViewAttached()) {
				getView().showLoading(pullToRefresh);
				getFirstPublishBlocks(pullToRefresh);
			}
		} else {
			if (isViewAttached()) {
				// Clearing first keeps repeated calls from appending the same rows again.
				resetCellState();
				if (hasFirstPageSections()) {
					bindCellModels(mFirstPublishBlocks.sections);
				}
				if (isDataReady()) {
					bindCellModels(mList.getItems());
				}
				getView().setData(mList);
				getView().refreshFirstPublishBlocks();
				if (pullToRefresh) {
					getView().showLoading(true);
					getFirstPublishBlocks(pullToRefresh);
				}
			}
		}
	}
	
	@Override
	public void loadListData(boolean pullToRefresh) {
		if (mList != null) {
			if (isDataReady()) {
				if (pullToRefresh) {
					mList.resetCurrentPageOffset();
					mList.pullToRefreshItems();
				}
			} else {
				if (pullToRefresh) {
					mList.resetCurrentPageOffset();
					mList.pullToRefreshItems();
				} else {
					mList.startLoadItems();
				}
			}
		}
	}

	/**
	 * Success and failure both end in loadListData while the view is attached, so the list load
	 * always follows the block request rather than running beside it.
	 */
	public void getFirstPublishBlocks(final boolean pullToRefresh) {
		mBolomeApi.getFirstPublishBlocks(new Response.Listener<FirstPublishBlocks>() {
			@Override
			public void onResponse(FirstPublishBlocks response) {
				mFirstPublishBlocks = response;
				if (isViewAttached()) {
					resetCellState();
					if (hasFirstPageSections()) {
						ArrayList<Section> sections = mFirstPublishBlocks.sections;
						int len = sections.size();
						for(int i = 0; i < len; i ++) {
							Section section = sections.get(i);
							if (TextUtils.equals("show", section.type)) {
								LiveShow show = section.show;
								if (show.isInTrailer()) {
									// startDate is multiplied by 1000 to compare with the
									// millisecond clock. Example: startDate 1,000 and now 400,000
									// ms give a delta of 600,000 ms.
									long delta = show.startDate * 1000L - System.currentTimeMillis();
									if (delta > maxMilliseconds) {
										maxMilliseconds = delta;
									}
								}
							}
						}
						
						bindCellModels(sections);
						getView().refreshFirstPublishBlocks();
						// Created once, on the first successful fetch that has sections, ticking
						// every 1000 ms. Later fetches keep this timer even if maxMilliseconds
						// grew, until cancel clears it.
						if (mLiveShowCountDownTimer == null) {
							mLiveShowCountDownTimer = new LiveShowCountDownTimer(maxMilliseconds, 1000);
							mLiveShowCountDownTimer.start();
						}
					}
					loadListData(pullToRefresh);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the paged list still loads, so items can show without the first-page
				// block.
				if (isViewAttached()) {
					loadListData(pullToRefresh);
				}
			}
		});
	}

	public void resetCellState() {
		mPosition = 0;
		cellMapping.clear();
	}

	public boolean hasFirstPageSections() {
		return mFirstPublishBlocks != null && mFirstPublishBlocks.sections != null && mFirstPublishBlocks.sections.size() > 0;
	}

	public void followLiveShow(final LiveShow liveShow, final int position) {
		mBolomeApi.subscribeLiveShow(liveShow.liveshowId, new Response.Listener<Booking>() {
			@Override
			public void onResponse(Booking response) {
				if (isViewAttached()) {
					getView().followLiveShowSuccess(liveShow, response, position);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (isViewAttached()) {
					getView().showError(error);
				}
			}
		});
	}
	
	/**
	 * When the response awards points, sets the article's point to 0 and shows a toast with the
	 * amount. The toast uses the application context, so it appears even with no view attached.
	 */
	public void readArticle(final LiveShowArticle article, final int position) {
		mBolomeApi.readArticle(article.articleId, new Response.Listener<ReadArticle>() {
			@Override
			public void onResponse(ReadArticle response) {
				if (response.deltaPoint > 0) {
					article.point = 0;
					Toast.makeText(BolomeApp.get(), String.format(BolomeApp.get().getString(R.string.receiving_success_dialog_message), response.deltaPoint), Toast.LENGTH_LONG).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (isViewAttached()) {
					getView().showError(error);
				}
			}
		});
	}
	
	@Override
	public void onDataChanged() {
        // Appends rows for the list's sections to whatever cellMapping already holds; nothing is
        // reset here.
        if(mList.getSections() != null && mList.getSections().size() > 0){
            bindCellModels(mList.getSections());
        }

		if (isViewAttached()) {
			getView().setData(mList);
			getView().showContent();
			getView().onRefreshComplete();
		}
	}

	/**
	 * Converts mPosition into an index in mList by subtracting the first-page section count and
	 * one. The item is requested only when the result is above zero. Example: 3 first-page
	 * sections and mPosition 7 give index 3.
	 */
	public void getItem(){
		int sectionSize = 0;
		if(hasFirstPageSections()){
			sectionSize = mFirstPublishBlocks.sections.size();
		}

		int pos = mPosition - sectionSize - 1;

		if(pos > 0){
			mList.getItem(pos);
		}
	}
	
	/**
	 * Show sections expand into rows in a fixed order: brand if present, status, one banner kind,
	 * then catalogs and articles if non-empty. Other known types add one row each, and unknown
	 * types add none. Example: a show with a brand, a GIF poster and no catalogs or articles adds
	 * BRAND, STATUS, BANNER_GIF.
	 */
	private void bindCellModels(List<Section> sections) {
		
		final int len = sections.size();
		for(int i = 0; i < len; i ++) {
			
			Section section = sections.get(i);
			if ("show".equals(section.type)) {
				
				LiveShow show = section.show;
				
				LiveShowCellModel cellModel = new LiveShowCellModel(show);
				cellModel.setTopLine(true);
				cellModel.setBottomLine(true);
				cellModel.setBottomPadding(true);
				
				if (show.brand != null) {
					cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BRAND, cellModel));
				}
				cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_STATUS, cellModel));
				// The GIF poster wins over poster2, which wins over the default banner, so exactly
				// one banner row is added.
				if (!TextUtils.isEmpty(show.gifPoster)) {
					cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BANNER_GIF, cellModel));
				} else if (!TextUtils.isEmpty(show.poster2)) {
					cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BANNER_2, cellModel));
				} else {
					cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BANNER, cellModel));
				}
				
				if (show.catalogs != null && show.catalogs.size() > 0) {
					cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_CATALOGS, cellModel));
				}
				if (show.articles != null && show.articles.size() > 0) {
					cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_ARTICLE, cellModel));
				}
				
				mPosition ++;
			} else if ("show_article".equals(section.type)) {
				LiveShowArticle showArticle = section.showArticle;
				ArticleCellModel cellModel = new ArticleCellModel(showArticle);
				cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_LIVE_SHOW_ARTICLE, cellModel));
				
				mPosition ++;
			} else if ("tweet".equals(section.type)) {
				Tweet tweet = section.tweet;
				cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_TWEET, tweet));
				
				mPosition ++;
			} else if ("free_style".equals(section.type)) {
				FreeStyle freeStyle = section.freeStyle;
				cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_FREE, freeStyle));
				
				mPosition ++;
			}
			
		}
	}
	
	/**
	 * Throws NullPointerException before any blocks have loaded; check hasFirstPageSections first.
	 */
	public ArrayList<Section> getFirstPageSections() {
		return mFirstPublishBlocks.sections;
	}

	public LiveShowCountDownTimer getLiveShowCountDownTimer() {
		return mLiveShowCountDownTimer;
	}
	
	/**
	 * Drops the timer so that the next successful fetch with sections creates a fresh one. status
	 * is set before cancel.
	 */
	public void cancel() {
		if (mLiveShowCountDownTimer != null) {
			mLiveShowCountDownTimer.status = 2;
			mLiveShowCountDownTimer.cancel();
			mLiveShowCountDownTimer = null;
		}
	}

	@Override
	public void loginStatusChange() {
		// Uses pull-to-refresh so the blocks are refetched after a login change.
		loadData(true);
	}

	@Override
	public void liveShowDataChange(LiveShow newLiveShow) {

        // Only BRAND rows are checked, so a show without a brand is not matched here. The first
        // match updates attendance and booking on the shared LiveShow and returns.
        final int len = cellMapping.size();
        for (int i = 0; i < len; i++) {
            int viewTypeIndex = cellMapping.get(i).first.intValue();
            switch (viewTypeIndex) {
	            case VIEW_TYPE_BRAND:{
	            	LiveShowCellModel  data = (LiveShowCellModel) cellMapping.get(i).second;
		            LiveShow show =  data.getData();
		            if (TextUtils.equals(newLiveShow.liveshowId, show.liveshowId)) {
			            show.setAttendTotal(newLiveShow.attendTotal);
			            // Booking fields are copied only when the update carries a booking, while
			            // attendance is always copied.
			            if(newLiveShow.booking != null) {
							show.booking = newLiveShow.booking;
			            	show.setBookingTotal(newLiveShow.booking.bookingTotal);
			            	show.setHasBooked(newLiveShow.booking.hasBooked);
			            }
			            return;
		            } 
				}
	            
            }
        }
	}
}
