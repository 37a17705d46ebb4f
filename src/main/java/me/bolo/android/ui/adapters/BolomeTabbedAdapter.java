/*
 * Base pager adapter whose pages are ViewPagerTab objects, each tracked by position in a list of
 * TabType records. Subclasses add one TabType and one title for each page, and the two lists must
 * stay aligned by index. When a page is destroyed, its view is detached, its state is saved into
 * the record's bundle and its tab reference is cleared. onPageSelected then tells only the live
 * tabs whether they are selected.
 */
package me.bolo.android.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.play.image.BitmapLoader;
import me.bolo.android.ui.ViewPagerTab;

public abstract class BolomeTabbedAdapter extends PagerAdapter {

    public class TabType {
        public final int type;
        /**
         * Null while the page is not instantiated, and cleared again in destroyItem.
         */
        public ViewPagerTab slidingPanelTab;
        // State saved when the tab is destroyed
        public Bundle tabBundle;

        public TabType(int type) {
            this.type = type;
        }

    }


    protected final List<TabType> mTabDataList;

    protected final List<String> mTabTitles;

    protected final LayoutInflater mLayoutInflater;

    protected final BitmapLoader mBitmapLoader;

    protected final int mBackendId;

    protected final Context mContext;


    public BolomeTabbedAdapter(final Context context,final LayoutInflater inflater, final BitmapLoader bitmapLoader,
                               final int backendId) {
        mContext = context;
        mBackendId = backendId;
        mTabDataList = new ArrayList<TabType>();
        mLayoutInflater = inflater;
        mBitmapLoader = bitmapLoader;
        mTabTitles = new ArrayList<String>();
    }

    public void addTabType(TabType tabType){
        mTabDataList.add(tabType);
    }

    public void addTabTitle(String title){
        mTabTitles.add(title);
    }

    public List<TabType> getTabDataList(){
        return mTabDataList;
    }

    /**
     * Saves the tab's state before calling onDestroy so the tab can still report it; position
     * indexes mTabDataList and must be in range.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        final ViewPagerTab pannel = (ViewPagerTab) object;
        ((ViewPager) container).removeView(pannel.getView(mBackendId));
        TabType type = mTabDataList.get(position);
        type.tabBundle = type.slidingPanelTab.onSaveInstanceState();
        type.slidingPanelTab = null;
        pannel.onDestroy();
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
    }

    /**
     * Counts titles, not TabType records, so each title needs a matching record at the same index.
     */
    @Override
    public int getCount() {
        return mTabTitles.size();
    }

    /**
     * Matches a page by comparing, by reference, the tab's view for mBackendId with the given
     * view.
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return (object instanceof ViewPagerTab) && (((ViewPagerTab) object).getView(mBackendId) == view);
    }

    @Override
    public void restoreState(final Parcelable bundle, final ClassLoader loader) {

    }

    /**
     * Returning null means the pager keeps no adapter state across recreation, so per-tab state
     * lives only in tabBundle.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(final ViewGroup container) {

    }


    @Override
    public String getPageTitle(int position) {
        return mTabTitles.get(position);
    }

    /**
     * Example: with three tabs and position 1, tab 1 gets true and tabs 0 and 2 get false, and any
     * tab without a live panel is skipped.
     */
    public void onPageSelected(final int position) {
        final int tabCount = mTabDataList.size();
        for (int i = 0; i < tabCount; i++) {
            final TabType tabType = mTabDataList.get(i);
            if (tabType.slidingPanelTab != null) {
                if (i == position) {
                    tabType.slidingPanelTab.setTabSelected(true);
                } else {
                    tabType.slidingPanelTab.setTabSelected(false);
                }
            }
        }
    }
}
