/*
 * Builds the pages of a live-show screen's view pager: one product catalog page and two chat pages
 * (customer talk and support talk) that share one room object. instantiateItem creates each page
 * from its tab data, stores it back in that tab data and adds its view to the container. The
 * remaining public methods look up those stored pages by index and forward list operations to
 * whichever talk pages exist. Refresh listeners reach a talk page only if bindRefreshListener ran
 * before that page was created.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.fragments.tabs.BlockListTab;
import me.bolo.android.client.fragments.tabs.CustomerTalkTab;
import me.bolo.android.client.fragments.tabs.SupportTalkTab;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.live.LiveShowModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.im.core.BaseTalkUser;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

public class LiveRoomPagerAdapter extends BolomeTabbedAdapter {

	/**
	 * These values are compared with each tab's type in instantiateItem and are also used directly
	 * as indexes into mTabDataList by the helpers below, so the tab list must hold the catalog,
	 * talk and support tabs at positions 0, 1 and 2.
	 */
	public static final int LIVEROOM_CATALOG = 0;
	public static final int LIVEROOM_TALK = 1;
	public static final int LIVEROOM_CS = 2;
	
	private Context mContext;
	private LayoutInflater mInflater;
	private BaseTalkUser mRoom;
	private LiveShowModel mLiveShowModel;
	
	/**
	 * Held until a talk page is created; instantiateItem hands the current value to the new page,
	 * so a listener bound later reaches only pages created after that.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> mSupportRefresher;
	private PullToRefreshBase.OnRefreshListener<ListView> mCustomerRefresher;

	public LiveRoomPagerAdapter(Context context, LayoutInflater layoutInflater,
			BolomeApi bolomeApi, NavigationManager navigationManager,
			BrowseTab[] tabDefinitions, int backendId,
			ObjectMap currentTabInstanceState, BaseTalkUser room,
			LiveShowModel liveshow) {
		super(context, layoutInflater, bolomeApi, navigationManager,
				tabDefinitions, backendId, currentTabInstanceState);
		mContext = context;
		mLiveShowModel = liveshow;
		mInflater = layoutInflater;
		mRoom = room;
	}


	/**
	 * Creates the page for the tab at position, records it in the tab data so the helper methods
	 * can reach it, and adds its view to the pager container.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TabData data = mTabDataList.get(position);
		// The instance state is replaced on every call, so a re-created page restores only what is
		// put into it below, not state saved earlier.
		data.instanceState = new ObjectMap();
		ViewPagerTab tab = null;
		Bundle parameters = new Bundle();
		switch (data.type) {
		case LIVEROOM_CATALOG:
			parameters.putString("LiveShow.id", mLiveShowModel.getLiveShow().id);
			// The catalog list is built once per tab, keyed by the live show's id, and reused when
			// the pager re-creates this page.
			if (data.dfeList == null) {
				data.dfeList = new BlockCatalogList(((BolomeApp) BolomeApp
						.get()).getBolomeApi(), BolomeApi.ListType.LIVE_CATALOGS,
						parameters, false);
			}
			tab = new BlockListTab(mContext, mNavigationManager, mLayoutInflater,
					data, mLiveShowModel);
			break;
		case LIVEROOM_TALK:
			// The room is put into the fresh state before onRestoreInstanceState runs, so it is
			// part of what the talk page receives.
			data.instanceState.getBundle().putParcelable("talktab.source", mRoom);
			tab = new CustomerTalkTab(mContext, mRoom,mNavigationManager, mInflater);
			((CustomerTalkTab)tab).bindRefreshListener(mCustomerRefresher);
			break;
		case LIVEROOM_CS:
			data.instanceState.getBundle().putParcelable("talktab.vip.source", mRoom);
			tab = new SupportTalkTab(mContext, mRoom,mNavigationManager, mInflater);
			((SupportTalkTab)tab).bindRefreshListener(mSupportRefresher);
			break;
		}
		tab.onRestoreInstanceState(data.instanceState);
		data.viewPagerTab = tab;
		container.addView(tab.getView(mBackendId));
		return tab;
	}
	
	/**
	 * Stores a refresh listener for the talk or support tab type; any other type is ignored.
	 */
	public void bindRefreshListener(int tabType, PullToRefreshBase.OnRefreshListener<ListView> refresher){
		if (tabType == LIVEROOM_TALK) {
			mCustomerRefresher = refresher;
		}else if (tabType == LIVEROOM_CS) {
			mSupportRefresher = refresher;
		}
	}
	
	/**
	 * Does nothing until the catalog page exists, because viewPagerTab stays null before that and
	 * instanceof is false for null.
	 */
	public void refreshCatalogData(){
		ViewPagerTab tab = mTabDataList.get(LIVEROOM_CATALOG).viewPagerTab;
		if (tab instanceof BlockListTab) {
			((BlockListTab)tab).notifyDataChanged();
		}
	}
	
	/**
	 * Notifies both talk pages in turn; a page not yet created fails both instanceof checks and is
	 * skipped.
	 */
	public void refreshTabData(){
		int[] tabs = new int[]{LIVEROOM_TALK, LIVEROOM_CS};
		for (int tabType : tabs) {
			ViewPagerTab tab = mTabDataList.get(tabType).viewPagerTab;
			if (tab instanceof CustomerTalkTab) {
				((CustomerTalkTab)tab).notifyDataSetChanged();
			}else if (tab instanceof SupportTalkTab) {
				((SupportTalkTab)tab).notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Same loop as refreshTabData, but asks each existing talk page to rebind its data.
	 */
	public void rebindData(){
		int[] tabs = new int[]{LIVEROOM_TALK, LIVEROOM_CS};
		for (int tabType : tabs) {
			ViewPagerTab tab = mTabDataList.get(tabType).viewPagerTab;
			if (tab instanceof CustomerTalkTab) {
				((CustomerTalkTab)tab).rebindData();
			}else if (tab instanceof SupportTalkTab) {
				((SupportTalkTab)tab).rebindData();
			}
		}
	}

	/**
	 * Scrolls the talk page at position to its end; the catalog page or a page not yet created is
	 * ignored.
	 */
	public void upsetToEnd(int position) {
		ViewPagerTab tab = mTabDataList.get(position).viewPagerTab;
		if (tab instanceof CustomerTalkTab) {
			((CustomerTalkTab) tab).UpsetToEndScroll();
		}else if (tab instanceof SupportTalkTab) {
			((SupportTalkTab) tab).UpsetToEndScroll();
		}
	}
	
	/**
	 * Returns the first visible list position of the talk page at position, or 0 when that page is
	 * the catalog or has not been created.
	 */
	public int findFirstVisiblePosition(int position){
		int result = 0;
		ViewPagerTab tab = mTabDataList.get(position).viewPagerTab;
		if (tab instanceof CustomerTalkTab) {
			result = ((CustomerTalkTab)tab).findFirstSelection();
		}else if (tab instanceof SupportTalkTab) {
			result = ((SupportTalkTab)tab).findFirstSelection();
		}
		return result;
	}
	

	/**
	 * Ends the pull-to-refresh state on whichever talk pages exist.
	 */
	public void onRefreshComplete() {
		int[] tabs = new int[]{LIVEROOM_TALK, LIVEROOM_CS};
		for (int tabType : tabs) {
			ViewPagerTab tab = mTabDataList.get(tabType).viewPagerTab;
			if (tab instanceof CustomerTalkTab) {
				((CustomerTalkTab)tab).onRefreshComplete();
			}else if (tab instanceof SupportTalkTab) {
				((SupportTalkTab)tab).onRefreshComplete();
			}
		}
	}
	
	/**
	 * Puts each existing talk page into the refreshing state, passing smoothScroll through
	 * unchanged.
	 */
	public void setRefreshing(boolean smoothScroll){
		int[] tabs = new int[]{LIVEROOM_TALK, LIVEROOM_CS};
		for (int tabType : tabs) {
			ViewPagerTab tab = mTabDataList.get(tabType).viewPagerTab;
			if (tab instanceof CustomerTalkTab) {
				((CustomerTalkTab)tab).setRefreshing(smoothScroll);
			}else if (tab instanceof SupportTalkTab) {
				((SupportTalkTab)tab).setRefreshing(smoothScroll);
			}
		}
	}
}
