/*
 * Builds the home screen's view-pager pages, choosing a tab view by each tab's type code and
 * giving it a lazily created data list kept in its TabData. The helper methods reach into fixed
 * positions: index 0 is treated as the home block tab and index 1 as the live show tab. Each
 * helper skips its call while that page has not been instantiated. The page listener is handed to
 * the live show and home block tabs and dropped in onDestroy.
 */
package me.bolo.android.client.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.home.view.HomeBlockListTab;
import me.bolo.android.client.home.view.LiveShowListTab;
import me.bolo.android.client.home.view.SubjectBlockListTab;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.home.LiveShowList;
import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class HomeTabbedAdapter extends BolomeTabbedAdapter {

	private OnPageDirectedListener mDirectedListener;

	public HomeTabbedAdapter(Context context, LayoutInflater layoutInflater,
			BolomeApi BolomeApi, NavigationManager navigationManager,
			BrowseTab[] browseTabs, int backendId, ObjectMap tabRestoreState,
			OnPageDirectedListener listener) {
		super(context, layoutInflater, BolomeApi, navigationManager, browseTabs,
				backendId, tabRestoreState);
		mDirectedListener = listener;
	}

	public void refresh() {
		// The cast assumes index 1 holds a live show tab; viewPagerTab stays null until
		// instantiateItem has run for it.
		LiveShowListTab tab2 = (LiveShowListTab) mTabDataList.get(1).viewPagerTab;
		if (null != tab2) {
			tab2.onDataChanged();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TabData tabData = mTabDataList.get(position);
		ViewPagerTab viewTab = null;
		Bundle parameters = new Bundle();
		// In every branch the list is built only when tabData has none, so a page recreated by the
		// pager reuses its earlier list.
		switch (tabData.type) {
		// subjects
		case 10003:
			if (tabData.dfeList == null) {
				tabData.dfeList = new SubjectList(BolomeApp.get().getBolomeApi(),
						BolomeApi.ListType.SUBJECT, tabData.browseTab.url,
						parameters, true);
			}
			viewTab = new SubjectBlockListTab(mContext, mBolomeApi,
					mNavigationManager, mLayoutInflater, tabData);
			break;
			// live shows
			case 10000:
				if (tabData.dfeList == null) {
					tabData.dfeList = new LiveShowList(BolomeApp.get().getBolomeApi(), BolomeApi.ListType.LIVE_SHOW, parameters, false);
				}
				viewTab = new LiveShowListTab(mContext, mBolomeApi, mNavigationManager, mLayoutInflater, tabData, mDirectedListener);
				break;
		// home blocks
		case 10002:
			parameters.putString("Class.id", "");
			if (tabData.dfeList == null) {
				tabData.dfeList = new CatalogModelList(
						BolomeApp.get().getBolomeApi(), BolomeApi.ListType.HOT_CATALOGS,
						parameters, true);
			}

			viewTab = new HomeBlockListTab(mContext, mBolomeApi,
					mNavigationManager, mLayoutInflater, tabData, mDirectedListener);
			((HomeBlockListTab) viewTab).setViewStatusListener();
			break;
		default:
			break;
		}

		// Restores the saved tab state before the view is attached, then records the tab so the
		// index-based helpers can find it.
		viewTab.onRestoreInstanceState(tabData.instanceState);
		tabData.viewPagerTab = viewTab;
		container.addView(viewTab.getView(mBackendId));
		return viewTab;
	}

	public void setLiveShowListViewStatusListener() {
		LiveShowListTab tab2 = (LiveShowListTab) mTabDataList
				.get(1).viewPagerTab;
		if (null != tab2) {
			tab2.setViewStatusListener();
		}
	}

	public void notifyHomeBlockViewStatusChanged(boolean isResume) {
		// Assumes index 0 holds the home block tab; the resume flag is passed on unchanged.
		HomeBlockListTab tab1 = (HomeBlockListTab) mTabDataList.get(0).viewPagerTab;
		if (null != tab1) {
			tab1.notifyHomeBlockViewStatusChanged(isResume);
		}
	}

	@Override
	public void setCurrentPage(int position) {
		// After the base update, the live show tab also receives the position, if it exists.
		super.setCurrentPage(position);
		LiveShowListTab tab2 = (LiveShowListTab) mTabDataList.get(1).viewPagerTab;
		if (null != tab2) {
			tab2.setCurrentPage(position);
		}
	}

	public void notifyLiveBlockViewStatusChanged(boolean isResume) {
		LiveShowListTab tab2 = (LiveShowListTab) mTabDataList.get(1).viewPagerTab;
        if (null != tab2) {
        	tab2.notifyLiveBlockViewStatusChanged(isResume);
        }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the listener so the adapter no longer holds it after destruction.
		mDirectedListener = null;
	}
}
