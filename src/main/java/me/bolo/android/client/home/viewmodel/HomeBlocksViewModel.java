/*
 * Holds the most recent home-page block response and tells registered listeners when it changes.
 * loadHomeBlocks asks the API for the blocks, passing this object for both callback arguments, and
 * onResponse stores the result. onResponse then notifies listeners in two passes: first it hands
 * the show list to HomeLiveShowSubscriber listeners, then it calls onDataChanged on every
 * listener. The has* checks tolerate a missing response, but most getters read homeBlocks
 * directly, so they must only be called after a response has arrived.
 */
package me.bolo.android.client.home.viewmodel;

import android.databinding.ObservableBoolean;

import com.android.volley.Response;

import java.util.List;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.FreeBlock;
import me.bolo.android.client.model.home.HomeBlocks;
import me.bolo.android.client.model.home.IconRow;
import me.bolo.android.client.model.home.Notice;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.subscriber.HomeLiveShowSubscriber;
import me.bolo.android.client.viewmodel.BaseViewModel;

public class HomeBlocksViewModel extends BaseViewModel implements Response.Listener<HomeBlocks> {
	private HomeBlocks homeBlocks;

	public final ObservableBoolean showBanners = new ObservableBoolean();
	public final ObservableBoolean showIcons = new ObservableBoolean();
	public final ObservableBoolean showNotices = new ObservableBoolean();
	public final ObservableBoolean showLiveList = new ObservableBoolean();

	public HomeBlocksViewModel(BolomeApi bolomeApi) {
		super(bolomeApi);
	}

	public void loadHomeBlocks(){
		mBolomeApi.getHomeBlocks(this, this);
	}

	@Override
	public boolean isReady() {
		// Free blocks are left out of this test, so a response that holds only free blocks counts
		// as not ready; callers that render free blocks must also check hasFreeBlocks.
		return hasBanners() || hasIcons() || hasNotices() || hasLiveShowLists();
	}

	@Override
	public void onResponse(HomeBlocks response) {
		this.homeBlocks = response;

		// Subscribers receive the show list before the general onDataChanged pass, so their list
		// is already updated when that pass reaches them.
		notifyLiveShowsDataSetChanged();
		notifyDataSetChanged();
	}

	public boolean hasBanners() {
		return  homeBlocks != null && homeBlocks.banners != null && homeBlocks.banners.size() > 0;
	}

	public List<Banner> getBanners() {
		// Unlike getNotices, this getter and the other list getters do not check for a missing
		// response and fail if homeBlocks is still null.
		return homeBlocks.banners;
	}


	public boolean hasIcons() {
		return homeBlocks != null && homeBlocks.icons != null && homeBlocks.icons.size() > 0;
	}

	public List<IconRow> getIcons() {
		return homeBlocks.icons;
	}

	public boolean hasFreeBlocks() {
		return homeBlocks != null && homeBlocks.homeBlocks != null && homeBlocks.homeBlocks.size() > 0;
	}

	public List<FreeBlock> getFreeBlocks() {
		return homeBlocks.homeBlocks;
	}

	public boolean hasNotices() {
		return  homeBlocks != null && homeBlocks.notices != null && homeBlocks.notices.size() > 0;
	}

	public List<Notice> getNotices() {
		return hasNotices() ? homeBlocks.notices : null;
	}

	public boolean hasLiveShowLists() {
		return  homeBlocks != null && homeBlocks.showList != null && homeBlocks.showList.size() > 0;
	}

	public List<LiveShow> getLiveShowLists() {
		return  homeBlocks.showList;
	}

	public void notifyLiveShowsDataSetChanged() {
		if (mListeners != null) {
			// Iterating over a snapshot array means a listener that registers or unregisters
			// during its callback cannot disturb this loop.
			OnDataChangedListener[] arr = mListeners
					.toArray(new OnDataChangedListener[mListeners.size()]);
			for (int i = 0; i < arr.length; i++) {
				// A null or empty show list skips the update entirely, so subscribers keep
				// whatever list they had before.
				if(arr[i] instanceof HomeLiveShowSubscriber && (homeBlocks != null && homeBlocks.showList != null && homeBlocks.showList.size() >0)) {
						((HomeLiveShowSubscriber) arr[i]).update(homeBlocks.showList);
				}
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		if (mListeners != null) {
			OnDataChangedListener[] arr = mListeners
					.toArray(new OnDataChangedListener[mListeners.size()]);
			for (int i = 0; i < arr.length; i++) {
				// Every listener is called here, including the subscribers already updated above.
				arr[i].onDataChanged();
			}
		}
	}
}
