/*
 * Supplies the pages of a category's tab strip, building one ClassOrderTab for each BrowseTab. For
 * each tab it fills a Bundle with the class id, the list URL and a sort order chosen from the tab
 * type, with the sort direction added only for the price order. The new tab restores its saved
 * state, is recorded in its TabData, and its view is added to the pager.
 */
package me.bolo.android.client.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.category.view.ClassOrderTab;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class ClassTabbedAdapter extends BolomeTabbedAdapter {

    /**
     * Used only for the price tab, as the "Class.direction" value next to the "price" order.
     */
    private String mDirection;
    private ClassOrderFragment.OnDataLoadedListener mOnDataLoadedListener;

    public ClassTabbedAdapter(Context context, LayoutInflater inflater, BolomeApi bolomeApi, NavigationManager navManager, String direction, BrowseTab[] browseTabs, int backendId, ObjectMap tabRestoreState, ClassOrderFragment.OnDataLoadedListener loadedListener) {
        super(context,inflater,bolomeApi,navManager,browseTabs,backendId,tabRestoreState);
        mDirection = direction;
        mOnDataLoadedListener = loadedListener;
    }

    @Override
    public Object instantiateItem (ViewGroup viewPager, int position) {

        TabData tabData = mTabDataList.get(position);
        final Bundle parameters = new Bundle();
        parameters.putString("Class.id", tabData.browseTab.id);
        parameters.putString("All.Class.Url",tabData.browseTab.url);
        // tab types select the sort order of the class listing
        switch (tabData.type) {
            // Only the price order carries a direction; tab types outside these four add no
            // "Class.order" key.
            case 20000:
                parameters.putString("Class.order", "price");
                parameters.putString("Class.direction", mDirection);
                break;
            case 20001:
                parameters.putString("Class.order", "create_date");
                break;
            case 20002:
                parameters.putString("Class.order", "sold_quantity");
                break;
            case 20003:
                parameters.putString("Class.order", "nation");
                break;
        }

        final ViewPagerTab tab;

        if (tabData.dfeList == null) {

        }

        tab = new ClassOrderTab(mContext,mBolomeApi, mNavigationManager, mLayoutInflater,tabData,mOnDataLoadedListener);
        // Saved state is restored before the view is requested, so the first view drawn already
        // reflects it.
        tab.onRestoreInstanceState(tabData.instanceState);

        // Storing the tab in its TabData lets the adapter reach the live tab for this position
        // later.
        tabData.viewPagerTab = tab;
        viewPager.addView(tab.getView(mBackendId));

        // Following the PagerAdapter contract, the returned object is the key the pager later
        // passes back for this page, so it must be the tab whose view was added.
        return tab;
    }
}
