/*
 * Keeps one TabData per browse tab as the lasting home of that tab's data list and saved view
 * state, while its ViewPagerTab page comes and goes. Pages are dropped in destroyItem and
 * onDestroy, each saving its state into the TabData first. onSaveInstanceState copies every tab's
 * state and list into an ObjectMap under two keys, and the constructor reads those keys back by
 * position. The pager's own Parcelable state is not used: saveState returns null.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

/**
 * A pager of tabs, one per {@link BrowseTab}. Subclasses build each page in instantiateItem from
 * its {@link TabData}; a tab's list and saved state stay in its TabData while its page is gone,
 * and {@link #onSaveInstanceState(ObjectMap)} keeps them for a new adapter of the same page.
 */
public abstract class BolomeTabbedAdapter extends PagerAdapter {

    /**
     * The constructor must read back exactly what onSaveInstanceState writes under these two keys.
     */
    private static final String KEY_TAB_STATES = "BolomeTabbedAdapter.tabStates";
    private static final String KEY_TAB_LISTS = "BolomeTabbedAdapter.tabLists";

    public static class TabData {
        /** The tab's template, {@link BrowseTab#templet}. */
        public final int type;
        public final BrowseTab browseTab;
        public final int position;
        /**
         * The tab's loaded list; it survives the page being destroyed and is saved by position.
         */
        public BucketedList dfeList;
        /**
         * Never set to a page in this class; destroyItem and onDestroy null it.
         */
        public ViewPagerTab viewPagerTab;
        /**
         * The saved view state for rebuilding a destroyed page; replaced each time the page is
         * destroyed.
         */
        public ObjectMap instanceState;

        public TabData(BrowseTab browseTab, int position) {
            this.browseTab = browseTab;
            this.type = browseTab.templet;
            this.position = position;
        }
    }

    protected final List<TabData> mTabDataList = new ArrayList<>();
    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected BolomeApi mBolomeApi;
    protected NavigationManager mNavigationManager;
    protected final int mBackendId;
    private int mCurrentPage;

    @SuppressWarnings("unchecked")
    public BolomeTabbedAdapter(Context context, LayoutInflater inflater, BolomeApi bolomeApi,
                               NavigationManager navigationManager, BrowseTab[] browseTabs,
                               int backendId, ObjectMap tabRestoreState) {
        mContext = context;
        mLayoutInflater = inflater;
        mBolomeApi = bolomeApi;
        mNavigationManager = navigationManager;
        mBackendId = backendId;
        // Both lists are matched to tabs by index: a restored map with fewer entries than tabs
        // leaves the extra tabs empty, and surplus entries are ignored. Example: three tabs and
        // two saved states leave tab 2 with no state.
        List<ObjectMap> states = tabRestoreState == null ? null
                : (List<ObjectMap>) tabRestoreState.get(KEY_TAB_STATES);
        List<BucketedList> lists = tabRestoreState == null ? null
                : (List<BucketedList>) tabRestoreState.get(KEY_TAB_LISTS);
        for (int i = 0; i < browseTabs.length; i++) {
            TabData data = new TabData(browseTabs[i], i);
            if (states != null && i < states.size()) {
                data.instanceState = states.get(i);
            }
            if (lists != null && i < lists.size()) {
                data.dfeList = lists.get(i);
            }
            mTabDataList.add(data);
        }
    }

    @Override
    public int getCount() {
        return mTabDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabDataList.get(position).browseTab.title;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view matches only its own ViewPagerTab, found through the view that tab made for this
        // backend id.
        return object instanceof ViewPagerTab && ((ViewPagerTab) object).getView(mBackendId) == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPagerTab tab = (ViewPagerTab) object;
        container.removeView(tab.getView(mBackendId));
        TabData data = mTabDataList.get(position);
        // State is saved before the tab is destroyed and stays at its position for the rebuilt
        // page.
        data.instanceState = tab.onSaveInstanceState();
        data.viewPagerTab = null;
        tab.onDestroy();
    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps the pager from saving anything; tab state travels through
        // onSaveInstanceState(ObjectMap) instead.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int position) {
        mCurrentPage = position;
    }

    /**
     * Tells every tab that has a page whether it is the selected one.
     */
    public void onPageSelected(int position) {
        setCurrentPage(position);
        for (int i = 0; i < mTabDataList.size(); i++) {
            ViewPagerTab tab = mTabDataList.get(i).viewPagerTab;
            if (tab != null) {
                // Tabs without a live page are skipped.
                tab.setTabSelected(i == position);
            }
        }
    }

    /**
     * Keeps each tab's list and view state in the map, for an adapter built later from it.
     */
    public void onSaveInstanceState(ObjectMap state) {
        List<ObjectMap> states = new ArrayList<>();
        List<BucketedList> lists = new ArrayList<>();
        for (TabData data : mTabDataList) {
            // A live page gives fresh state and a destroyed one gives what was saved when it went,
            // so every tab keeps an entry.
            states.add(data.viewPagerTab != null ? data.viewPagerTab.onSaveInstanceState() : data.instanceState);
            lists.add(data.dfeList);
        }
        state.put(KEY_TAB_STATES, states);
        state.put(KEY_TAB_LISTS, lists);
    }

    public void onDestroyView() {
        for (TabData data : mTabDataList) {
            if (data.viewPagerTab != null) {
                data.viewPagerTab.onDestroyView();
            }
        }
    }

    public void onDestroy() {
        for (TabData data : mTabDataList) {
            if (data.viewPagerTab != null) {
                // Same save-then-destroy order as destroyItem, applied to every page still alive.
                data.instanceState = data.viewPagerTab.onSaveInstanceState();
                data.viewPagerTab.onDestroy();
                data.viewPagerTab = null;
            }
        }
        // With these dropped, the adapter cannot build pages after onDestroy.
        mNavigationManager = null;
        mBolomeApi = null;
    }
}
