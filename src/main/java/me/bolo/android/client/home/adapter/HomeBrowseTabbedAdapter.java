/*
 * Builds each home page tab when the pager asks, choosing the tab class from the tab data's type.
 * Type 2 gets a first-publish list tab backed by a FirstPublishBucketedList, and any other type
 * gets a native list tab. The tab data kept by the base adapter carries the list, saved state and
 * built tab across instantiations.
 */
package me.bolo.android.client.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.home.bucketedlist.FirstPublishBucketedList;
import me.bolo.android.client.home.listtab.FirstPublishListTab;
import me.bolo.android.client.home.listtab.HomeNativeListTab;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

/**
 * The tabs of the home page, by the tab's templet: the first-publish list, or the native list of
 * home blocks loaded from the tab's url.
 */
public class HomeBrowseTabbedAdapter extends BolomeTabbedAdapter {
    /**
     * Values of TabData.type; only TEMPLET_FIRST_PUBLISH is tested, so every other value falls to
     * the native list.
     */
    public static final int TEMPLET_NATIVE = 1;
    public static final int TEMPLET_FIRST_PUBLISH = 2;

    public HomeBrowseTabbedAdapter(Context context, LayoutInflater inflater, BolomeApi bolomeApi,
                                   NavigationManager navigationManager, BrowseTab[] tabs, int backendId,
                                   ObjectMap tabInstanceState) {
        super(context, inflater, bolomeApi, navigationManager, tabs, backendId, tabInstanceState);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabData tabData = mTabDataList.get(position);
        ViewPagerTab viewPagerTab;
        if (tabData.type == TEMPLET_FIRST_PUBLISH) {
            // The list is made once and kept on the tab data, so a tab rebuilt after leaving the
            // pager reuses its loaded data.
            if (tabData.dfeList == null) {
                tabData.dfeList = new FirstPublishBucketedList(mBolomeApi);
            }
            viewPagerTab = new FirstPublishListTab(mContext, mBolomeApi, mNavigationManager, mLayoutInflater, tabData);
        } else {
            viewPagerTab = new HomeNativeListTab(mContext, mBolomeApi, mNavigationManager, mLayoutInflater, tabData);
        }
        // State is restored before the view is built and added, and the new tab is kept on the tab
        // data next to its list and state.
        viewPagerTab.onRestoreInstanceState(tabData.instanceState);
        tabData.viewPagerTab = viewPagerTab;
        container.addView(viewPagerTab.getView(mBackendId));
        // The tab itself serves as the pager's key object for this position.
        return viewPagerTab;
    }
}
