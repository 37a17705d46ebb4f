/*
 * Lists what OrderTabViewModel can ask of an order tab: reloads, countdown redraws, the way to the
 * cashier desk, progress and confirm dialogs, and the points a receipt earned.
 */
package me.bolo.android.client.orders.view;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.CancelResponse;
import me.bolo.android.client.model.order.IdentityCount;
import me.bolo.android.client.model.order.OrderList;
import me.bolo.android.client.model.order.Reservation;

/**
 * One tab of the order list, as its OrderTabViewModel drives it.
 */
public interface OrderListTabView extends MvvmLceView<OrderList> {
    /**
     * Pulls the tab's list again; true marks it as a pull-to-refresh reload.
     */
    void loadData(boolean pullToRefresh);

    void onRefreshComplete();

    /** The rows at positions show the time left to pay again. */
    void updatePayDeadLineTime(OrderList orderList, ArrayList<Integer> positions);

    void gotoCashierDesk(Reservation reservation);

    void showProgressDialog();

    void dismissProgressDialog();

    void handleError(VolleyError error);

    /** An error after which the list is loaded again. */
    void handleNeedRefreshError(VolleyError error);

    void dismissOrderConfirmDialog();

    /**
     * Shows the points the receipt earned, read from the response.
     */
    void showAddPointDialog(CancelResponse response);

    void dismissAddPointDialog();

    void checkIdentityCountSuccess(IdentityCount identityCount);
}
