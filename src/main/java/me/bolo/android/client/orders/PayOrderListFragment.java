/*
 * Shows the user's paid orders as swipeable tabs, one per order stage, with a search button in the
 * action bar and an optional floating red-envelope entrance. rebindViews asks the view model for
 * the tab list, builds the ViewPager and tab strip once, and picks the start tab from a restored
 * pager position or else from mBackendId. onPageSelected keeps mBackendId equal to the visible
 * tab, so recordState and a later rebuild reopen the same tab. clearState tears the pager down so
 * that the next rebindViews builds it again; refresh and onDestroyView both use it.
 */
package me.bolo.android.client.orders;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.analytics.dispatcher.Release_3_8_4Event;
import me.bolo.android.client.databinding.RedEnvelopEntranceBinding;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.model.RedEnvelopeEntrance;
import me.bolo.android.client.model.order.OrderList;
import me.bolo.android.client.orders.adapter.PayOrderTabAdapter;
import me.bolo.android.client.orders.view.OrderListView;
import me.bolo.android.client.orders.viewmodel.OrderListViewModel;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.client.utils.SwitchFragmentUtil;
import me.bolo.android.mvvm.MvvmPageFragment;
import me.bolo.android.utils.PlayUtils;

public class PayOrderListFragment extends MvvmPageFragment<OrderList, OrderListView, OrderListViewModel> implements OrderListView,
        ViewPager.OnPageChangeListener {
    /**
     * Tab order; an OrderStep's index here is the pager position used for mBackendId.
     */
    private static final OrderStep[] DISPLAY_ORDERS = {
            OrderStep.ORDER_ALL,
            OrderStep.ORDER_NEW,
            OrderStep.ORDER_PAYED,
            OrderStep.ORDER_SHIPPING,
            OrderStep.ORDER_SUCCESS,
            OrderStep.ORDER_FROZEN
    };
    private static final String ORDER_LIST_SAVED_INSTANCE_VIEWPAGER_POSITION = "PayOrderListFragment.CurrentTab";
    private static final String ORDER_LIST_SAVED_INSTANCE_BACKEND_ID = "PayOrderListFragment.BackendId";
    private static final String ORDER_LIST_SAVED_INSTANCE_RED_ENVELOPE_ENTRANCE = "PayOrderListFragment.RedEnvelopeEntrance";

    private ViewPager mViewPager;
    private PlayTabContainer mTabContainer;
    private PayOrderTabAdapter mTabbedAdapter;
    /**
     * Holds per-tab adapter state; it is passed to each new PayOrderTabAdapter and filled by
     * onSaveInstanceState in recordState.
     */
    private ObjectMap mFragmentObjectMap = new ObjectMap();
    /**
     * A pager position read back by restoreState; -1 means none, and rebindViews resets it to -1
     * after using it once.
     */
    private int mRestoreSelectedPanel = -1;
    /**
     * The pager position to open, set from an OrderStep in newInstance and from each selected
     * page.
     */
    private int mBackendId;
    private PopupWindow mRedEnvelopEntrancePopupWindow;
    private RedEnvelopeEntrance mRedEnvelopeEntrance;

    public PayOrderListFragment() {
        setTargetFragment(this, 0);
    }

    public static PayOrderListFragment newInstance(OrderStep orderStep) {
        PayOrderListFragment result = new PayOrderListFragment();
        // An order step missing from DISPLAY_ORDERS falls back to tab 0.
        result.mBackendId = findStepPosition(orderStep);
        return result;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.order_tabbed_browse_lists;
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindViews();
        // Asks for the red-envelope entrance; the result comes back through showRedPopUpWindow.
        viewModel.requestRedEnvelopEntrance();
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();

        TextView searchBtn = new TextView(mContext);
        searchBtn.setBackgroundResource(R.drawable.ic_order_search);
        // The search button opens the order filter screen and logs a click event.
        searchBtn.setOnClickListener(view -> {
            mNavigationManager.goToFilterOrderFragment();
            Release_3_8_4Event.order_search_click();
        });
        mPageFragmentHost.setActionBarButton(searchBtn);
        mPageFragmentHost.showCustomView(true);
        mPageFragmentHost.updateBreadcrumb(getString(R.string.order_list_title_all));
    }

    protected void rebindViews() {
        rebindActionBar();

        // The pager is built only when it is missing, so repeated calls just rebind the action
        // bar.
        if (mViewPager == null || mTabbedAdapter == null) {
            // Tab data must exist before the adapter reads getBrowseTabs on the next lines.
            viewModel.generateOrderBrowseTab(mContext);
            mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
            mTabbedAdapter = new PayOrderTabAdapter(mContext, getActivity().getLayoutInflater(), mBolomeApi,
                    mNavigationManager,
                    viewModel.getBrowseTabs(),
                    mBackendId, mFragmentObjectMap);

            mViewPager.setAdapter(mTabbedAdapter);

            mTabContainer = (PlayTabContainer)mDataView.findViewById(R.id.pager_tab_container);
            mTabContainer.setTabTextColors(getResources().getColor(R.color.darkgrey), getResources().getColor(R.color.bolo_red));
            mTabContainer.setSelectedIndicatorColor(getResources().getColor(R.color.bolo_red));
            mTabContainer.setViewPager(mViewPager);
            mTabContainer.setVisibility(View.VISIBLE);
            mViewPager.addOnPageChangeListener(this);

            int selectedTab = mBackendId;
            // A restored position beats mBackendId. For example, if the saved pager item is 4 and
            // mBackendId is 0, tab 4 opens and the field is cleared back to -1.
            if (mRestoreSelectedPanel != -1) {
                selectedTab = mRestoreSelectedPanel;
                mRestoreSelectedPanel = -1;
            }

            mViewPager.setCurrentItem(selectedTab, true);

            // After 20 ms the tab strip and adapter get a selection call for the item actually
            // shown, even if setCurrentItem dispatched none; the null check covers clearState
            // running during the delay.
            mViewPager.postDelayed(() -> {
                if (mViewPager != null) {
                    onPageSelected(mViewPager.getCurrentItem());
                }
            }, 20);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, such as mBackendId and mFragmentObjectMap, across
        // activity recreation, while its views are still dropped in onDestroyView.
        setRetainInstance(true);
    }

    @Override
    public void refresh() {
        // isDataReady always returns true here, so refresh always rebuilds the tabs locally
        // instead of calling super.
        if (isDataReady()) {
            clearState();
            rebindViews();
        } else {
            super.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager belongs to the destroyed view hierarchy, so it is released and the popup is
        // closed with it.
        clearState();
        if (mRedEnvelopEntrancePopupWindow != null) {
            mRedEnvelopEntrancePopupWindow.dismiss();
        }
    }

    /**
     * Removes the listener and the adapter before dropping the references, so the old pager no
     * longer calls back into this fragment.
     */
    private void clearState() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
            mTabbedAdapter = null;
            mTabContainer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void recordState() {
        if (isDataReady()) {
            // The tab state is written only while a pager exists; the red-envelope entrance is
            // saved either way.
            mSavedInstanceState.putInt(ORDER_LIST_SAVED_INSTANCE_BACKEND_ID, mBackendId);
            if (mViewPager != null) {
                mSavedInstanceState.putInt(ORDER_LIST_SAVED_INSTANCE_VIEWPAGER_POSITION, mViewPager.getCurrentItem());
                mTabbedAdapter.onSaveInstanceState(mFragmentObjectMap);
            }
        }
        if(mRedEnvelopeEntrance != null){
            mSavedInstanceState.putParcelable(ORDER_LIST_SAVED_INSTANCE_RED_ENVELOPE_ENTRANCE,mRedEnvelopeEntrance);
        }
    }

    @Override
    protected void restoreState() {
        // Each key is optional, so fields keep their current values when a key is absent.
        if (mSavedInstanceState.containsKey(ORDER_LIST_SAVED_INSTANCE_BACKEND_ID)) {
            mBackendId = mSavedInstanceState.getInt(ORDER_LIST_SAVED_INSTANCE_BACKEND_ID);
        }
        if (mSavedInstanceState.containsKey(ORDER_LIST_SAVED_INSTANCE_VIEWPAGER_POSITION)) {
            mRestoreSelectedPanel = mSavedInstanceState.getInt(ORDER_LIST_SAVED_INSTANCE_VIEWPAGER_POSITION);
        }
        if(mSavedInstanceState.containsKey(ORDER_LIST_SAVED_INSTANCE_RED_ENVELOPE_ENTRANCE)){
            mRedEnvelopeEntrance = mSavedInstanceState.getParcelable(ORDER_LIST_SAVED_INSTANCE_RED_ENVELOPE_ENTRANCE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mTabContainer.onPageSelected(position);
        mTabbedAdapter.onPageSelected(position);
        // Storing the position keeps recordState and the next rebuild on the tab last shown.
        mBackendId = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabContainer.onPageScrollStateChanged(state);
    }

    /**
     * Linear search in DISPLAY_ORDERS. For example, ORDER_SHIPPING returns 3, and an unknown or
     * null step returns 0.
     */
    private static int findStepPosition(OrderStep orderStep) {
        for (int i = 0; i < DISPLAY_ORDERS.length; i++) {
            if (DISPLAY_ORDERS[i] == orderStep) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public Class<OrderListViewModel> getViewModelClass() {
        return OrderListViewModel.class;
    }

    @Override
    public void setData(OrderList orderList) {

    }

    @Override
    public void showRedPopUpWindow(RedEnvelopeEntrance redEnvelopeEntrance) {
        // The entrance is kept so recordState can put it in the saved state.
        mRedEnvelopeEntrance = redEnvelopeEntrance;

        RedEnvelopEntranceBinding binding = RedEnvelopEntranceBinding.inflate(LayoutInflater.from(mContext));
        binding.setModel(redEnvelopeEntrance);

        // A 60 dp square popup that does not take focus, built from the data-bound entrance
        // layout.
        mRedEnvelopEntrancePopupWindow = new PopupWindow(binding.getRoot(),PlayUtils.dpToPx(mContext, 60), PlayUtils.dpToPx(mContext, 60), false);
        // 设置点击PopupWindow之外区域可关闭PopupWindow
        mRedEnvelopEntrancePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mRedEnvelopEntrancePopupWindow.setOutsideTouchable(true);
        mRedEnvelopEntrancePopupWindow.setTouchable(true);
        // Touches outside the popup are consumed with no action. Any other touch on the popup
        // closes it and opens the envelope's link through SwitchFragmentUtil.
        mRedEnvelopEntrancePopupWindow.setTouchInterceptor((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                return true;
            } else {
                mRedEnvelopEntrancePopupWindow.dismiss();
                SwitchFragmentUtil.switchToFragmentFromType(mContext, Uri.parse(redEnvelopeEntrance.redEnvelope.link), mNavigationManager, null, null, null, null);
            }
            return false;
        });

        showRedEnvelopEntrancePopupWindow();
    }

    /**
     * Shows the popup at the bottom-right of contentView, 8 dp from the side and 120 dp up, and
     * does nothing if the popup is missing or already showing.
     */
    public void showRedEnvelopEntrancePopupWindow(){
        if (mRedEnvelopEntrancePopupWindow != null && !mRedEnvelopEntrancePopupWindow.isShowing()) {
            mRedEnvelopEntrancePopupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.RIGHT,
                    PlayUtils.dpToPx(mContext, 8), PlayUtils.dpToPx(mContext, 120));
        }
    }

}
