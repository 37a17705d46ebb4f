/*
 * Drives the same home feed with a different flow: loadListData starts the paged list load and the
 * first-page block request side by side. Each side shows content when it has data. isDataReady
 * counts the screen as ready when either the list or the first-page sections hold data, so held
 * blocks alone skip the loading state. No row mapping is kept here; sections are exposed through
 * getFirstPageSections. A local broadcast receiver for login and live show changes is registered
 * in the constructor and removed in onModelRemoved.
 */
package me.bolo.android.client.home.viewmodel;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.home.broadcastreceiver.HomeDataChangeBroadcastReceiver;
import me.bolo.android.client.home.broadcastreceiver.HomeDataChangeListener;
import me.bolo.android.client.home.bucketedlist.FirstPublishBucketedList;
import me.bolo.android.client.home.iview.FirstPublishView;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.client.model.home.Section;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.live.ReadArticle;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class FirstPublishViewModel extends MvvmListBindingViewModel<FirstPublishBucketedList, FirstPublishView> implements HomeDataChangeListener{
	private FirstPublishBlocks mFirstPublishBlocks;
	private HomeDataChangeBroadcastReceiver mHomeDataChangeBroadcastReceiver;
	
	private LiveShowCountDownTimer mLiveShowCountDownTimer;
	/**
	 * Longest wait in milliseconds until a trailer show starts. It is never reset, so it keeps the
	 * largest value across fetches.
	 */
	private long maxMilliseconds;

	public FirstPublishViewModel () {
		super();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("me.bolo.android.client.login.status.change");
		intentFilter.addAction("me.bolo.android.client.live.show.change");
		mHomeDataChangeBroadcastReceiver = new HomeDataChangeBroadcastReceiver(this);
		LocalBroadcastManager.getInstance(BolomeApp.get()).registerReceiver(mHomeDataChangeBroadcastReceiver, intentFilter);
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
	 * When ready, shows the held list at once, and only a pull reloads both sources. When not
	 * ready, shows loading and starts both the list load and the block fetch, which complete
	 * independently.
	 */
	@Override
	public void loadListData(boolean pullToRefresh) {
		if (isDataReady()) {
			if (isViewAttached()) {
				getView().setData(mList);
				getView().showContent();
			}
			if (pullToRefresh){
				super.loadListData(pullToRefresh);
				getFirstPublishBlocks();
			}
		} else {
			if (isViewAttached()) {
				getView().showLoading(pullToRefresh);
			}
			super.loadListData(pullToRefresh);
			getFirstPublishBlocks();
		}
	}
	
	@Override
	public boolean isDataReady() {
		// Either source counts, so first-page sections with no list items still make the screen
		// ready.
		return super.isDataReady() || hasFirstPageSections();
	}
	
	public void getFirstPublishBlocks() {
		mBolomeApi.getFirstPublishBlocks(new Response.Listener<FirstPublishBlocks>() {
			@Override
			public void onResponse(FirstPublishBlocks response) {
				mFirstPublishBlocks = response;
				if (isViewAttached()) {
					if (hasFirstPageSections()) {
						ArrayList<Section> sections = mFirstPublishBlocks.sections;
						int len = sections.size();
						for(int i = 0; i < len; i ++) {
							Section section = sections.get(i);
							if (TextUtils.equals("show", section.type)) {
								LiveShow show = section.show;
								if (show.isInTrailer()) {
									long delta = show.startDate * 1000L - System.currentTimeMillis();
									if (delta > maxMilliseconds) {
										maxMilliseconds = delta;
									}
								}
							}
						}
					}
					
					// Created on the first successful response even when no trailer show exists;
					// in that case its length is 0.
					if (mLiveShowCountDownTimer == null) {
						mLiveShowCountDownTimer = new LiveShowCountDownTimer(maxMilliseconds, 1000);
						mLiveShowCountDownTimer.start();
					} 
					
					// List items take priority and set the whole list. Otherwise first-page
					// sections alone trigger a block refresh. With neither, this callback does not
					// leave the loading state.
					if (mList.getItems().size() > 0) {
						getView().setData(mList);
						getView().showContent();
					} else if(hasFirstPageSections()) {
						getView().refreshFirstPublishBlocks();
						getView().showContent();
					}
					
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (isViewAttached()) {
					// A failed block fetch shows an error even when list content is already on
					// screen.
					getView().showError(error);
				}
			}
		});
	}

	public boolean hasFirstPageSections() {
		return mFirstPublishBlocks != null && mFirstPublishBlocks.sections != null && mFirstPublishBlocks.sections.size() > 0;
	}

	/**
	 * Throws NullPointerException before any blocks have loaded; check hasFirstPageSections first.
	 */
	public ArrayList<Section> getFirstPageSections() {
		return mFirstPublishBlocks.sections;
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
	 * When points are awarded, sets the article's point to 0 and shows a toast with the amount
	 * through the application context.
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
	public void onModelRemoved() {
		super.onModelRemoved();
		if (mHomeDataChangeBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(BolomeApp.get()).unregisterReceiver(mHomeDataChangeBroadcastReceiver);
		}
	}

	@Override
	public void onDataChanged() {
		// Keeps the base handling and adds the refresh-complete signal on top.
		super.onDataChanged();
		if (isViewAttached()) {
			getView().onRefreshComplete();
		}
	}
	
	public LiveShowCountDownTimer getLiveShowCountDownTimer() {
		return mLiveShowCountDownTimer;
	}
	
	/**
	 * Drops the timer so that the next successful fetch creates a fresh one.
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
		// With pull-to-refresh set, both the list and the blocks are reloaded, whatever the ready
		// state.
		loadListData(true);
	}

	@Override
	public void liveShowDataChange(LiveShow newLiveShow) {
        // Searches first-page sections first, then list items once the list is ready. Only the
        // first show with a matching liveshowId is updated, even if the same show appears in both
        // sources.
        ArrayList<Section> sectionAll = new ArrayList<Section>();
        if (hasFirstPageSections()) {
            sectionAll.addAll(mFirstPublishBlocks.sections);
        }

        if (null != mList && mList.isReady()) {
            sectionAll.addAll(mList.getItems());
        }

        final int len = sectionAll.size();
        for (int i = 0; i < len; i++) {
			Section section = sectionAll.get(i);
			if (TextUtils.equals("show", section.type)) {
				LiveShow show = section.show;

				if (TextUtils.equals(newLiveShow.liveshowId, show.liveshowId)) {
					show.setAttendTotal(newLiveShow.attendTotal);
					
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
