/*
 * Builds each live category page for the pager as a LiveListTab over a LiveBucketedList, using the
 * tab data, API and navigation objects held by BolomeTabbedAdapter.
 */
package me.bolo.android.client.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.live.bucketedlist.LiveBucketedList;
import me.bolo.android.client.live.listtab.LiveListTab;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class LiveTabbedAdapter extends BolomeTabbedAdapter {

    public LiveTabbedAdapter(Context context, LayoutInflater layoutInflater,
                             BolomeApi bolomeApi, NavigationManager navManager,
                             BrowseTab[] browseTabs, int fallbackPosition,
                             ObjectMap tabRestoreState) {
        super(context, layoutInflater, bolomeApi, navManager, browseTabs,
                fallbackPosition, tabRestoreState);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabData tabData = mTabDataList.get(position);
        // The list is created once per tab and kept on its TabData, so a page built again reuses
        // the same list and its loaded items.
        if (tabData.dfeList == null) {
            tabData.dfeList = new LiveBucketedList(mBolomeApi, tabData.type);
        }


        ViewPagerTab tab = new LiveListTab(mContext,
                mBolomeApi, mNavigationManager,
                mLayoutInflater, tabData);
        // Each call makes a new LiveListTab. The tab restores its saved state and is recorded on
        // the TabData before its view is added.
        tab.onRestoreInstanceState(tabData.instanceState);
        tabData.viewPagerTab = tab;

        container.addView(tab.getView(mBackendId));
        // The tab object itself is returned as the page key.
        return tab;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
