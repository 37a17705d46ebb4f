/*
 * Shows one order tab as a RecyclerListTab bound to OrderTabViewModel, and acts on what the rows
 * report through OrderHandleListener. The view model owns the list, the loads and the pay
 * countdown, and the tab turns its calls into list redraws, dialogs and navigation. Every load
 * resets the countdown and every new list restarts it with the tab's order type. Destroying the
 * tab stops the countdown before the view goes. Paying shows a blocking progress dialog until the
 * view model sends the tab on to the cashier desk.
 */
package me.bolo.android.client.orders.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.layout.play.OrderConfirmDialog;
import me.bolo.android.client.layout.play.OrderConfrimListener;
import me.bolo.android.client.model.CancelResponse;
import me.bolo.android.client.model.order.IdentityCount;
import me.bolo.android.client.model.order.OrderList;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.Trade;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.orders.BaseOrderView;
import me.bolo.android.client.orders.OrderHandleListener;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.orders.OrderTemplate;
import me.bolo.android.client.orders.viewmodel.OrderTabViewModel;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerListTab;

/**
 * One tab of the order list: the user's orders of the tab's step (its id is the step's code), each
 * a row with its lines and the action its step allows (pay a new order at the cashier desk,
 * confirm the receipt of a shipped one). New orders count down to their payment deadline.
 */
public class RestructureOrderTab extends RecyclerListTab<OrderList, OrderListTabView, OrderTabViewModel>
        implements OrderListTabView, OrderHandleListener {

    /**
     * The tab id parsed as a number, handed to the countdown so it knows the tab's order type.
     */
    private final int mOrderType;
    /**
     * Created on first use and reused for every later wait.
     */
    private ProgressDialog mProgressDialog;
    /**
     * One dialog serves every row; the reservation it confirms is kept in the view model, not in
     * the dialog.
     */
    private OrderConfirmDialog mConfirmDialog;
    /**
     * The newest points dialog, kept only so dismissAddPointDialog can close it.
     */
    private Dialog mAddPointDialog;

    public RestructureOrderTab(Context context, BolomeApi api, NavigationManager navigationManager,
                               LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData) {
        super(context, api, navigationManager, layoutInflater, tabData);
        // The id must be an integer string: "2" gives type 2, and anything else throws
        // NumberFormatException.
        mOrderType = Integer.parseInt(tabData.browseTab.id);
        // The view model gets the tab's own list, so both work on the same OrderList instance;
        // updatePayDeadLineTime relies on that identity.
        viewModel.setBucketedList(mList);
    }

    @Override
    public Class<OrderTabViewModel> getViewModelClass() {
        return OrderTabViewModel.class;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(OrderList list) {
        // Rows report their actions back to this tab, which is their OrderHandleListener.
        return new OrderRowAdapter(mContext, mNavigationManager, list, this);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The running countdown stops first, so no tick redraws rows of the list being replaced;
        // setData starts it again.
        viewModel.resetTimer();
        viewModel.loadListData(pullToRefresh);
    }

    @Override
    public void setData(OrderList data) {
        super.setData(data);
        // Restarted only after the base class has taken the new data, with the tab's order type.
        viewModel.startPayCountDownTimer(mOrderType);
    }

    @Override
    public void onRefreshComplete() {
        // May be null, and then there is nothing to finish.
        if (mContentView != null) {
            mContentView.onRefreshComplete();
        }
    }

    @Override
    public void updatePayDeadLineTime(OrderList orderList, ArrayList<Integer> positions) {
        // Only the listed rows are redrawn, and only when the tick is for the list this tab shows.
        // Ticks for another list, or before the adapter exists, are dropped. For example,
        // positions [0, 2] redraw rows 0 and 2.
        if (mBookendsAdapter != null && orderList == mList) {
            for (int position : positions) {
                mBookendsAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void gotoCashierDesk(Reservation reservation) {
        // Closes the progress dialog opened by onStartPay before leaving.
        dismissProgressDialog();
        mNavigationManager.gotoCashierDesk(reservation);
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            // The back key cannot close it; only dismissProgressDialog does.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when the dialog was never made or is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void handleError(VolleyError error) {
        handleEventError(error, null);
    }

    @Override
    public void handleNeedRefreshError(VolleyError error) {
        // The error is shown first; then loadData reloads as a pull-to-refresh, which also resets
        // the countdown.
        handleEventError(error, null);
        loadData(true);
    }

    @Override
    public void dismissOrderConfirmDialog() {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    @Override
    public void showAddPointDialog(CancelResponse response) {
        // A new dialog on every call: response.pointAdd fills the string's format argument, and
        // the positive button only closes the dialog.
        mAddPointDialog = new AlertDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.order_receipt_point_add, response.pointAdd))
                .setPositiveButton(R.string.order_dialog_known, null)
                .show();
    }

    @Override
    public void dismissAddPointDialog() {
        if (mAddPointDialog != null && mAddPointDialog.isShowing()) {
            mAddPointDialog.dismiss();
        }
    }

    /** No row of the list checks an identity. */
    @Override
    public void checkIdentityCountSuccess(IdentityCount identityCount) {
    }

    /** A new order's pay button: its payment ways are checked, then the cashier desk opens. */
    @Override
    public void onStartPay(Trade trade) {
        // The dialog stays up until gotoCashierDesk closes it.
        showProgressDialog();
        viewModel.onGoToCashierDesk(trade.reservation);
    }

    @Override
    public void onCancelOrder(Reservation reservation) {
        // A cancelled order changes the list, so it is reloaded as a pull-to-refresh.
        loadData(true);
    }

    /** A shipped order's receipt button: asks first, then confirms the receipt. */
    @Override
    public void onConfirmChecked(final Reservation reservation) {
        // Stored before the dialog shows because the dialog's listener is built once and reads the
        // reservation at confirm time; with several rows, the one tapped last is the one
        // confirmed.
        viewModel.setReservation(reservation);
        if (mConfirmDialog == null) {
            // Built on the first receipt tap and kept for later ones.
            mConfirmDialog = new OrderConfirmDialog(mContext, new OrderConfrimListener() {
                @Override
                public void onOrderConfirmed(Dialog dialog) {
                    // This branch does not dismiss the dialog; dismissOrderConfirmDialog is the
                    // way to close it.
                    viewModel.orderReceipt(viewModel.getReservation());
                }

                @Override
                public void onOrderCanceled(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        // A second tap while it is open does not show it twice.
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    /** Shows only the loaded orders that hold keyWords (all of them for empty ones). */
    public void filterOrder(String keyWords) {
        // Before the first load the keywords are ignored.
        if (viewModel.isDataReady()) {
            viewModel.filerOrder(keyWords);
            viewModel.loadFilterListData();
        }
    }

    @Override
    public void onDestroy() {
        // The countdown stops before the base class tears the view down, so no late tick reaches
        // it; the model is released after that.
        viewModel.resetTimer();
        super.onDestroy();
        viewModel.onModelRemoved();
    }

    /** The rows of an order tab: an order each, then the footer; no orders show the empty view. */
    static class OrderRowAdapter extends BindingRecyclerAdapter {
        /**
         * Compared with getFooterViewType() in onCreateViewHolder, so the footer's type must not
         * be 0.
         */
        private static final int VIEW_TYPE_ORDER = 0;

        private final OrderHandleListener mListener;

        OrderRowAdapter(Context context, NavigationManager navigationManager, OrderList list,
                        OrderHandleListener listener) {
            super(context, navigationManager, list);
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            // One more than the orders, for the footer. Three orders give 4 items: positions 0 to
            // 2 are rows and 3 is the footer. No orders give just the footer.
            return mBucketedList.getCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < mBucketedList.getCount() ? VIEW_TYPE_ORDER : getFooterViewType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ORDER) {
                // RecyclerView.ViewHolder is abstract, hence the empty subclass. The layout's root
                // must be a BaseOrderView, because onBindViewHolder casts it.
                return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.order_item_layout, parent, false)) {
                };
            }
            return createFooterViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_ORDER) {
                // Each list item is taken as a Reservation, and its status is converted to the
                // step the row is bound with.
                Reservation order = (Reservation) mBucketedList.getItem(position);
                ((BaseOrderView) holder.itemView).bindData(OrderStep.convertToStep(order.status), order,
                        OrderTemplate.ORDER_LIST, mNavigationManager, mListener);
            } else {
                bindFooterViewHolder(holder, viewType);
            }
        }

        /**
         * Nothing is released here.
         */
        @Override
        public void onDestroyView() {
        }
    }
}
