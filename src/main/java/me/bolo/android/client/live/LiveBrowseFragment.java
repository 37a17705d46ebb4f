/*
 * Shows live-show categories as swipeable tabs: loadData asks the view model for the categories,
 * and setData builds the ViewPager, the PlayTabContainer strip and a LiveTabbedAdapter from
 * viewModel.getBrowseTabs(). Pager events are passed on to the strip, and the selected page drives
 * the screen name and tab-switch tracking. The selected index and per-tab state saved in
 * recordState are fed into the next adapter.
 */
package me.bolo.android.client.live;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.analytics.dispatcher.LiveShowTabTrackerDispatcher;
import me.bolo.android.client.databinding.LiveTabbedBrowseListBinding;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.live.adapter.LiveTabbedAdapter;
import me.bolo.android.client.live.viewmodel.LiveBrowseViewModel;
import me.bolo.android.client.model.live.LiveBrowse;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.mvvm.MvvmPageFragment;

public class LiveBrowseFragment extends MvvmPageFragment<LiveBrowse,MvvmLceView<LiveBrowse>, LiveBrowseViewModel> implements
        ViewPager.OnPageChangeListener {
    /**
     * Bundle key for the selected page index.
     */
    private static final String KEY_CURRENT_TAB = "LiveBrowseFragment.CurrentTab";
    private ViewPager mViewPager;
    private PlayTabContainer mTabContainer;
    private BolomeTabbedAdapter mTabbedAdapter;

    /**
     * Per-tab saved state. It outlives clearState so rebuilt tabs can restore from it, and it is
     * released only in onDestroy.
     */
    private ObjectMap mFragmentObjectMap = new ObjectMap();

    /**
     * Position of the selected page, set in onPageSelected and starting at 0. The view model looks
     * up the tab id and name by this position.
     */
    int mBackendId;
    /**
     * Page to open when the pager is built. It stays 0 unless restoreState finds a saved index.
     */
    private int mRestoreSelectedPanel;

    @Override
    protected int getLayoutRes() {
        return R.layout.live_tabbed_browse_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        loadData(false);
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.toggleActionBar(false);
        mActionBarController.enableActionBarOverlay();
    }


    @Override
    public Class<LiveBrowseViewModel> getViewModelClass() {
        return LiveBrowseViewModel.class;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        viewModel.loadLiveCategories();
    }

    @Override
    public void setData(LiveBrowse data) {
        // The pager and strip are first assigned here. The page callbacks below use mTabContainer
        // without a null check, so they rely on setData having run.
        mViewPager = ((LiveTabbedBrowseListBinding)mDataBinding).viewPager;
        mTabContainer = ((LiveTabbedBrowseListBinding)mDataBinding).pagerTabContainer;
        mTabContainer.setTabTextColors(getResources().getColor(R.color.darkgrey), getResources().getColor(R.color.bolo_red));
        mTabContainer.setSelectedIndicatorColor(getResources().getColor(R.color.bolo_red));

        mTabbedAdapter = new LiveTabbedAdapter(mContext, getActivity().getLayoutInflater(), mBolomeApi, mNavigationManager,
                viewModel.getBrowseTabs(), mRestoreSelectedPanel, mFragmentObjectMap);
        mViewPager.setAdapter(mTabbedAdapter);
        // The listener is attached after this initial jump, and the strip is synced by a direct
        // onPageSelected call instead.
        mViewPager.setCurrentItem(mRestoreSelectedPanel, true);
        mViewPager.addOnPageChangeListener(this);
        mTabContainer.setViewPager(mViewPager);
        mTabContainer.onPageSelected(mRestoreSelectedPanel);
    }

    @Override
    protected void recordState() {
        // Skipped before setData and after clearState, while the pager is null, so no index or
        // adapter state is written then.
        if (viewModel.isDataReady() && mViewPager != null) {
            mSavedInstanceState.putInt(KEY_CURRENT_TAB, mViewPager.getCurrentItem());
            mTabbedAdapter.onSaveInstanceState(mFragmentObjectMap);
        }
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState.containsKey(KEY_CURRENT_TAB)) {
            mRestoreSelectedPanel = mSavedInstanceState.getInt(KEY_CURRENT_TAB);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearState releases only view-bound objects. The adapter's onDestroy and the object map
        // are left for onDestroy.
        clearState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFragmentObjectMap != null) {
            mFragmentObjectMap.clear();
            mFragmentObjectMap = null;
        }
        if (mTabbedAdapter != null) {
            mTabbedAdapter.onDestroy();
            mTabbedAdapter = null;
        }
    }

    private void clearState() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }

        if (mTabbedAdapter != null) {
            mTabbedAdapter.onDestroyView();

            mTabContainer = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public String getScreenName() {
        // Before the data is ready the base name is used. After that, the name joins the id and
        // name of the tab at mBackendId.
        return viewModel.isDataReady() ? "live_list_" + viewModel.getLiveTabId(mBackendId) + "_" + viewModel.getLiveTabName(mBackendId) : super.getScreenName();

    }

    @Override
    public void onPageSelected(int position) {
        mTabContainer.onPageSelected(position);
        // Set before tracking so that getScreenName reports the tab just switched to.
        mBackendId = position;
        LiveShowTabTrackerDispatcher.trackSwitchTab(getScreenName(), viewModel.getLiveTabName(mBackendId));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabContainer.onPageScrollStateChanged(state);
    }

}
