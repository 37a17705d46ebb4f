/*
 * Loads the home browse tabs from the API and hands them to a tabbed adapter that builds one pager
 * page for each tab. A response goes through onDataChanged to rebindViews, which creates the
 * adapter once per view, restores the selected tab and applies any tab that showTab asked for
 * early. The current index is kept in the base Bundle, and each tab's own state in an ObjectMap
 * held by the fragment.
 */
package me.bolo.android.client.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.android.volley.Response;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.home.adapter.HomeBrowseTabbedAdapter;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.utils.ObjectMap;

/**
 * The page of the home tab: the tabs the server's browse layout lists, one pager page each.
 */
public class HomeBrowseFragment extends PageFragment implements ViewPager.OnPageChangeListener {
    /**
     * The Bundle key for the selected tab index.
     */
    private static final String KEY_CURRENT_TAB = "HomeBrowseFragment.CurrentTab";

    private BrowseTab[] mTabs;
    private PlayTabContainer mTabContainer;
    private ViewPager mViewPager;
    private HomeBrowseTabbedAdapter mTabbedAdapter;
    /**
     * Lives on the fragment, not in the Bundle, so tab state survives view recreation on the same
     * instance but not a process restore.
     */
    private final ObjectMap mTabInstanceState = new ObjectMap();
    /**
     * -1 means no tab is waiting; mPendingSmoothScroll belongs to the waiting tab.
     */
    private int mPendingTab = -1;
    private boolean mPendingSmoothScroll;

    @Override
    protected int getLayoutRes() {
        return R.layout.home_browse;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTabContainer = (PlayTabContainer) mDataView.findViewById(R.id.pager_tab_container);
        mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        // After a view recreation the tabs are still held, so no new request goes out.
        if (isDataReady()) {
            rebindViews();
        } else {
            switchToLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        mBolomeApi.getHomeBrowseTabs(new Response.Listener<BrowseTab[]>() {
            @Override
            public void onResponse(BrowseTab[] tabs) {
                mTabs = tabs;
                // With the view gone this only marks a refresh for onResume, which requests the
                // tabs again.
                onDataChanged();
            }
        }, this);
    }

    @Override
    protected boolean isDataReady() {
        return mTabs != null;
    }

    @Override
    protected void rebindViews() {
        switchToData();
        // Later rebinds, for example a refresh's response, keep the existing adapter and pager.
        if (mTabbedAdapter == null) {
            mTabbedAdapter = new HomeBrowseTabbedAdapter(mContext, getActivity().getLayoutInflater(), mBolomeApi,
                    mNavigationManager, mTabs, 0, mTabInstanceState);
            mViewPager.setAdapter(mTabbedAdapter);
            mTabContainer.setViewPager(mViewPager);
            // 0 when no state was saved.
            int current = mSavedInstanceState.getInt(KEY_CURRENT_TAB, 0);
            mViewPager.setCurrentItem(current, false);
            // The adapter is told the starting tab directly instead of relying on the pager's
            // listener.
            onPageSelected(current);
        }
        if (mPendingTab >= 0) {
            // showTab clears the pending value before it moves the pager.
            showTab(mPendingTab, mPendingSmoothScroll);
        }
    }

    /**
     * Shows the tab at the position, when the page has that many; before the tabs arrive it is
     * shown once they do.
     */
    public void showTab(int position, boolean smoothScroll) {
        // For example, showTab(3, true) before the tabs arrive stores 3; once they arrive with
        // only 2 tabs, the pending value is cleared and the pager stays where it is.
        if (mTabbedAdapter == null) {
            mPendingTab = position;
            mPendingSmoothScroll = smoothScroll;
            return;
        }
        mPendingTab = -1;
        if (position >= 0 && position < mTabbedAdapter.getCount()) {
            mViewPager.setCurrentItem(position, smoothScroll);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mTabbedAdapter != null) {
            mTabbedAdapter.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void recordState() {
        // Runs from the base class's save and onDestroyView; with no adapter yet, nothing is
        // written.
        if (mViewPager != null && mTabbedAdapter != null) {
            mSavedInstanceState.putInt(KEY_CURRENT_TAB, mViewPager.getCurrentItem());
            mTabbedAdapter.onSaveInstanceState(mTabInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // super runs first so the base records state while the pager and adapter still exist,
        // before they are cleared below.
        super.onDestroyView();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        if (mTabbedAdapter != null) {
            mTabbedAdapter.onDestroyView();
            mTabbedAdapter = null;
        }
    }
}
