/*
 * Builds search result pages for a ViewPager, one page per tab type. Each page shares a
 * SearchModelManager that holds the lists, the current search text and the selected pager
 * position. instantiateItem picks the tab class from the tab type, hands it the matching list,
 * restores its saved state and adds its view to the pager. getCurrentViewPagerTab reads the tab
 * stored for the manager's current position.
 */
package me.bolo.android.client.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.serach.SearchModelManager;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.search.view.SearchBaseView;
import me.bolo.android.client.search.view.SearchCatalogTab;
import me.bolo.android.client.search.view.SearchLiveSubjectTab;
import me.bolo.android.client.utils.ObjectMap;

public class SearchTabAdapter extends BolomeTabbedAdapter {
	private SearchFragment.SearchListener mSearchListener;
	private SearchModelManager mSearchCatalogManager;
	
	public SearchTabAdapter(  Context context, LayoutInflater layoutInflater,
								BolomeApi bolomeApi, NavigationManager navManager,
								BrowseTab BrowseTabs[], int backendId, ObjectMap tabRestoreState, 
								SearchModelManager searchCatalogManager, SearchFragment.SearchListener searchListener){
		super(context, layoutInflater, bolomeApi,
				navManager, BrowseTabs, backendId, tabRestoreState);
		mSearchCatalogManager = searchCatalogManager;
		mSearchListener = searchListener;
	}

    /**
     * Only types 30000 (catalog) and 30003 (live subject) build a tab. Each writes its list into
     * tabData.dfeList before the tab is built.
     */
    @Override
	public Object instantiateItem(ViewGroup viewPager, int position) {
		TabData tabData = mTabDataList.get(position);
		ViewPagerTab tab = null;
		SearchBaseView searchView;
		Bundle parameters = new Bundle();
		
		switch (tabData.type) {
			case 30000: // catalog search tab
				parameters.putString("Class.id", "");
				tabData.dfeList = mSearchCatalogManager.mSearchCatalogList;
				tab = new SearchCatalogTab(mContext, mBolomeApi, mNavigationManager, mLayoutInflater,tabData, mSearchCatalogManager, mSearchListener);
				break;
			case 30003: // live subject search tab
				parameters.putString("Class.id", "");
				tabData.dfeList = mSearchCatalogManager.getSearchLiveSubjectList();
				tab = new SearchLiveSubjectTab(mContext, mBolomeApi, mNavigationManager, mLayoutInflater,tabData, mSearchCatalogManager,mSearchListener);
				break;
		}

		// Saved state is restored before the view is added, so the tab starts from its earlier
		// state.
		tab.onRestoreInstanceState(tabData.instanceState);
		// Storing the tab here is what lets getCurrentViewPagerTab return it later.
		tabData.viewPagerTab = tab;
		viewPager.addView(tab.getView(mBackendId));
		// A search already typed in is pushed into each new tab. This is done by casting the tab
		// to SearchBaseView.
		if (!TextUtils.isEmpty(mSearchCatalogManager.mSearchContent)){
			searchView = (SearchBaseView)tab;
			searchView.setSearchContent(mSearchCatalogManager.mSearchContent);
		}
		return tab;
	}

	public ViewPagerTab getCurrentViewPagerTab(){
		// The position comes from the shared manager, so this returns whatever tab instantiateItem
		// last stored there.
		return mTabDataList.get(mSearchCatalogManager.mSearchViewPagerPosition).viewPagerTab;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both references are dropped after the base cleanup, so this adapter no longer keeps the
		// manager or listener alive.
		mSearchCatalogManager = null;
		mSearchListener = null;
	}
}
