/*
 * Fills a paged tab strip with either a category tab or a brand tab for each position, chosen by
 * that position's TabData type. The two tab kinds share the adapter's context, CategoryView, API
 * client, navigation manager and inflater. Each created tab is stored back in its TabData so
 * reloadData can reach it later. reloadData refreshes the tab at a given position.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.category.view.BrandTab;
import me.bolo.android.client.category.view.CategoryTab;
import me.bolo.android.client.category.view.CategoryView;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class CategoryBrandAdapter extends BolomeTabbedAdapter {
	private CategoryView mView;
	
	public static final int CATEGORY = 0;
	public static final int BRAND = 1;
	
	public CategoryBrandAdapter(Context context, CategoryView view, LayoutInflater layoutInflater,
            BolomeApi api, NavigationManager navigationManager, BrowseTab[] browseTabs,
            int backendId, ObjectMap restoreState) {
        super(context, layoutInflater, api, navigationManager, browseTabs, backendId, restoreState);
        mView = view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	ViewPagerTab tab = null;
        TabData tabData = mTabDataList.get(position);
        // A new empty ObjectMap replaces any earlier state, so the tab is always restored from
        // empty state and the map is then kept on the TabData.
        tabData.instanceState = new ObjectMap();
            
        // A type other than CATEGORY or BRAND leaves tab null, so the restore call below throws
        // NullPointerException.
        switch (tabData.type) {
            case CATEGORY:
            	tab = new CategoryTab(mContext, mView, mBolomeApi, mNavigationManager, mLayoutInflater);
                break;
            case BRAND:
            	tab = new BrandTab(mContext, mView, mBolomeApi, mNavigationManager, mLayoutInflater);
                break;
        }

        tab.onRestoreInstanceState(tabData.instanceState);
        tabData.viewPagerTab = tab;
        // The tab's view is built for this adapter's backend id and added to the pager container,
        // while the tab object itself is returned as the page key.
        container.addView(tab.getView(mBackendId));
        return tab;
    }
    
    /**
     * Calls refresh() on the view in the requested tab.
     * 
     * @param tabId position of the tab to refresh
     */
    public void reloadData(int tabId) {
        // Does nothing when there are no tabs; a tabId outside the list still throws from get.
        if ((mTabDataList == null) || (mTabDataList.size() <= 0)) {
            return;
        }
        TabData tabData = mTabDataList.get(tabId);
        tabData.viewPagerTab.refresh();
    }
}
