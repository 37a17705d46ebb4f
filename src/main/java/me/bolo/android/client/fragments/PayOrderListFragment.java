/*
 * Shows the user's orders in a pager with one tab per order step, and drives paying for an order
 * and confirming its receipt from those lists. rebindViews builds the tabs, adapter, tab strip and
 * confirm dialog once per view; clearState drops them so the next rebind builds them again. The
 * adapter calls back through OrderHandleListener. onStartPay starts the billing flow, and the flow
 * callbacks end it. onConfirmChecked opens the dialog, whose confirm button posts the receipt.
 * Both paths share mReservation, and on success they reload every tab and jump back to tab 0.
 */
package me.bolo.android.client.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.OrderTabbedAdapter;
import me.bolo.android.client.billing.BillingFlowFragment;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.home.BoloSwipeRefreshLayout;
import me.bolo.android.client.layout.play.OrderConfirmDialog;
import me.bolo.android.client.layout.play.OrderConfrimListener;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.orders.OrderHandleListener;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.orders.OrderUtils;
import me.bolo.android.client.remoting.api.model.CancelResponse;
import me.bolo.android.client.remoting.api.model.Reservation;
import me.bolo.android.client.remoting.api.model.Trade;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.client.utils.UmengStatisticsUtil;

public class PayOrderListFragment extends BillingFlowFragment implements ViewPager.OnPageChangeListener, OrderHandleListener, SwipeRefreshLayout.OnRefreshListener {

    // Tab contents
    private static final OrderStep[] DISPLAY_ORDERS = {
            OrderStep.ORDER_ALL,
            OrderStep.ORDER_NEW,
            OrderStep.ORDER_PAYED,
            OrderStep.ORDER_SHIPPING,
            OrderStep.ORDER_SUCCESS,
            OrderStep.ORDER_CLOSED
    };

    /**
     * Index into DISPLAY_ORDERS of the selected tab; set by newInstance, onPageSelected and
     * restoreState, and handed to the adapter as its starting position.
     */
    private int mBackendId;

    // Page content class
    private OrderTabbedAdapter mTabbedAdapter;
    // View pager
    private ViewPager mViewPager;
    private BoloSwipeRefreshLayout mMain;
    // Header
    private PlayTabContainer mTabContainer;

    /**
     * True from onStartPay until the billing flow is cancelled, fails or finishes; while set,
     * further pay taps are ignored.
     */
    private boolean mIsProgressing = false;

    /**
     * Confirming posts a receipt for mReservation, which onConfirmChecked sets just before showing
     * the dialog; cancelling does nothing beyond what the dialog itself does.
     */
    private OrderConfrimListener mListener = new OrderConfrimListener() {
        @Override
        public void onOrderConfirmed(Dialog dialog) {
            mBolomeApi.orderReceipt(BolomePreferences.userId.get(), mReservation.id, mConfirmListener,
                    mConfirmErrorListener);
            dialog.dismiss();
        }

        @Override
        public void onOrderCanceled(Dialog dialog) {
        }
    };

    /**
     * The order last passed to onStartPay or onConfirmChecked; the later callbacks read its id.
     */
    private Reservation mReservation;

    private Dialog mConfirmDialog;

    /**
     * After the receipt is recorded, every tab reloads and the pager returns to the "all" tab, so
     * the order appears under its new status.
     */
    private Response.Listener<CancelResponse> mConfirmListener = new Response.Listener<CancelResponse>() {
        @Override
        public void onResponse(CancelResponse response) {
            mTabbedAdapter.refresh();
            mViewPager.setCurrentItem(0);
        }
    };

    /**
     * The reply to the payment confirmation is ignored; onFlowFinished has already refreshed the
     * lists.
     */
    private Response.Listener<CancelResponse> mPayedListener = new Response.Listener<CancelResponse>() {
        @Override
        public void onResponse(CancelResponse response) {

        }
    };

    private Response.ErrorListener mConfirmErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            handleEventError(error);
        }
    };


    public PayOrderListFragment() {
        super();
        this.setTargetFragment(this, 0);
    }

    /**
     * Filled by rebindViews with one entry per DISPLAY_ORDERS element at the same index: the title
     * is the status text and the id is the numeric status as a string.
     */
    private BrowseTab[] mBrowseTab = new BrowseTab[DISPLAY_ORDERS.length];
    public static PayOrderListFragment newInstance(OrderStep orderStatus) {
        PayOrderListFragment fragment = new PayOrderListFragment();

        // A step missing from DISPLAY_ORDERS falls back to position 0, the all-orders tab.
        int pos = findStepPosition(orderStatus);

        fragment.mBackendId = pos;
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.order_tabbed_browse_lists;
    }

    @Override
    protected boolean isDataReady() {
        // Always true, because the tab lists load their own data through the adapter; refresh
        // therefore always takes the rebuild branch, and recordState always saves.
        return true;
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void onInitViewBinders() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps mBackendId, mFragmentObjectMap and the other fields across configuration changes,
        // while the views are recreated.
        setRetainInstance(true);
    }

    @Override
    public void refresh() {
        if (isDataReady()) {
            // clearState nulls the pager and the adapter, so the rebindViews that follows passes
            // its null check and rebuilds every tab from scratch.
            clearState();
            rebindViews();
        } else {
            super.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        clearState();
        super.onDestroyView();
    }

    private void clearState() {
        // Only the pager is checked, because rebindViews sets the pager, adapter and tab container
        // together.
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
            mViewPager.setAdapter(null);
            mViewPager = null;
            mTabbedAdapter = null;
            mTabContainer = null;
        }
    }

    @Override
    public void rebindActionBar() {
        // The action bar always gets backend id 0 and the "all orders" title, whichever tab is
        // selected.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.order_list_title_all));
    }

    @Override
    protected void rebindViews() {
        switchToData();
        rebindActionBar();

        // The build runs only when the pager or adapter is missing, that is, on a new view or
        // after clearState; otherwise only the action bar is rebound.
        if (mViewPager == null || mTabbedAdapter == null) {
            for (int i = 0; i < DISPLAY_ORDERS.length; i++) {
                BrowseTab tab = new BrowseTab();
                tab.title = OrderUtils.fetchOrderStatus(getActivity().getApplicationContext(), DISPLAY_ORDERS[i]);
                tab.id = String.valueOf(OrderUtils.convertToStatus(DISPLAY_ORDERS[i]));
                mBrowseTab[i] = tab;
            }
            mViewPager = (ViewPager) mDataView.findViewById(R.id.viewpager);
            // The root data view is itself the swipe-refresh layout.
            mMain = (BoloSwipeRefreshLayout) mDataView;

            // mFragmentObjectMap carries the adapter state saved by recordState into the new
            // adapter.
            mTabbedAdapter = new OrderTabbedAdapter(mContext, getActivity().getLayoutInflater(),
                    mBolomeApi, mNavigationManager, mBrowseTab, mBackendId, mFragmentObjectMap, this);

            mViewPager.setAdapter(mTabbedAdapter);

            mTabContainer = (PlayTabContainer) mDataView.findViewById(R.id.pager_tab_container);
            mTabContainer.setTabStripTextColor(getResources().getColor(R.color.darkgrey));
            mTabContainer.setSelectedTextColor(getResources().getColor(R.color.bolo_red));
            mTabContainer.setUnselectedTextColor(getResources().getColor(R.color.darkgrey));
            mTabContainer.setSelectedIndicatorColor(getResources().getColor(R.color.bolo_red));

            // A new dialog is created with each build; touching outside does not close it, so the
            // user must confirm or cancel.
            mConfirmDialog = new OrderConfirmDialog(mContext, mListener);
            mConfirmDialog.setCanceledOnTouchOutside(false);

            mTabContainer.setViewPager(mViewPager);
            mTabContainer.setVisibility(View.VISIBLE);

            mViewPager.setOnPageChangeListener(this);

            // A tab saved by restoreState wins over mBackendId once, and is then reset to -1 so
            // later rebuilds use mBackendId. For example, with saved tab 3 and mBackendId 1, the
            // pager opens on tab 3 this time only.
            int currentItem = mBackendId;
            if (mRestoreSelectedPanel != -1) {
                currentItem = mRestoreSelectedPanel;
                mRestoreSelectedPanel = -1;
            }
            // Places the tab strip at currentItem with zero offset before the pager reports any
            // scrolling of its own.
            onPageScrolled(currentItem, 0, 0);
            mViewPager.setCurrentItem(currentItem, true);
            mTabContainer.onPageSelected(mBackendId);
            int[] colors = getActivity().getResources().getIntArray(R.array.loading_colors);
            mMain.setColorSchemeColors(colors);
            mMain.setOnRefreshListener(this);
            // Pull-to-refresh starts disabled; onRefresh acts only while the layout reports that
            // it is refreshing.
            mMain.setEnabled(false);
        }
    }

    @Override
    public void onRefresh() {
        if (mMain.isRefreshing()) {
            // Rebuilds all tabs through refresh, then stops the spinner.
            refresh();
            mMain.setRefreshing(false);
        }
    }

    @Override
    protected void recordState() {
        if (isDataReady()) {
            mSavedInstanceState.putInt("PayOrderListFragment.BackendId", mBackendId);
            if (mViewPager != null) {
                mSavedInstanceState.putInt("PayOrderListFragment.CurrentTab", mViewPager.getCurrentItem());
                // The adapter writes its per-tab state into mFragmentObjectMap, which rebindViews
                // passes to the next adapter.
                mTabbedAdapter.onSaveInstanceState(mFragmentObjectMap);
            }
        }
    }


    @Override
    protected void restoreState() {
        // Each key is read only if present, so values absent from the bundle keep their current
        // values.
        if (mSavedInstanceState.containsKey("PayOrderListFragment.BackendId")) {
            mBackendId = mSavedInstanceState.getInt("PayOrderListFragment.BackendId");
        }
        if (mSavedInstanceState.containsKey("PayOrderListFragment.CurrentTab")) {
            mRestoreSelectedPanel = mSavedInstanceState.getInt("PayOrderListFragment.CurrentTab");
        }
    }

    private ObjectMap mFragmentObjectMap = new ObjectMap();

    private int mRestoreSelectedPanel = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mTabContainer.onPageSelected(position);
        mTabbedAdapter.onPageSelected(position);
        // Keeps mBackendId following the visible tab, so recordState saves it and a rebuild
        // reopens it.
        mBackendId = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabContainer.onPageScrollStateChanged(state);
    }

    @Override
    public void onStartPay(Trade trade) {
        // Ignores the call while a payment is in progress; the reservation is kept for
        // onFlowFinished.
        if (!mIsProgressing) {
            mIsProgressing = true;
            mReservation = trade.reservation;
            if (trade != null) {
                pay(trade.query);
            }
        }
    }

    @Override
    public void onCancelOrder(Reservation reservation) {

    }

    @Override
    public void onConfirmChecked(Reservation reservation) {
        mReservation = reservation;
        // Shows the dialog only if it is not already showing, so repeated taps don't stack
        // dialogs.
        if (!mConfirmDialog.isShowing()) mConfirmDialog.show();
    }

    @Override
    public void onFlowCanceled() {
        super.onFlowCanceled();
        mIsProgressing = false;
    }

    @Override
    public void onFlowError(String errorInfo) {
        super.onFlowError(errorInfo);
        mIsProgressing = false;
    }

    @Override
    public void onFlowFinished(String info) {
        super.onFlowFinished(info);
        // On success the lock is released, every tab reloads and the pager returns to tab 0, and
        // then the paid reservation is reported with no error listener.
        UmengStatisticsUtil.onPayCatalogOrderSuccess(getActivity());
        mIsProgressing = false;
        mTabbedAdapter.refresh();
        mViewPager.setCurrentItem(0);
        if (mReservation != null) {
            TalkingDataHelper.onOrderPayed(mReservation);
            mBolomeApi.orderPayConfirm(mReservation.id, mPayedListener, null);
        }
    }

    /**
     * Linear search over DISPLAY_ORDERS by identity; returns 0 when the step is absent.
     */
    private static int findStepPosition(OrderStep s) {
        for (int i = 0; i < DISPLAY_ORDERS.length; i++) {
            if (DISPLAY_ORDERS[i] == s) return i;
        }

        return 0;
    }
}
