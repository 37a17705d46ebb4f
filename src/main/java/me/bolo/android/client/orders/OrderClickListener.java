/*
 * Handles taps on an order's action button. The reservation and the handler must both be set
 * before a tap, because onClick reads both.
 */
package me.bolo.android.client.orders;

import android.view.View;

import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.Trade;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * The action button of an order: a new order is paid, a shipped one has its receipt confirmed,
 * through the screen's OrderHandleListener.
 */
public class OrderClickListener implements View.OnClickListener {

    public NavigationManager mNavigationManager;
    public OrderTemplate mOrderTemplate;
    private OrderHandleListener mHandler;
    private Reservation mReservation;

    public void setHandler(OrderHandleListener handler) {
        mHandler = handler;
    }

    public void setReservation(Reservation reservation) {
        mReservation = reservation;
    }

    @Override
    public void onClick(View v) {
        // The step is read from the reservation's status at tap time. A new order is wrapped in a
        // Trade for payment, and any step other than new or shipping does nothing.
        OrderStep step = OrderStep.convertToStep(mReservation.status);
        if (step == OrderStep.ORDER_NEW) {
            Trade trade = new Trade();
            trade.reservation = mReservation;
            mHandler.onStartPay(trade);
        } else if (step == OrderStep.ORDER_SHIPPING) {
            mHandler.onConfirmChecked(mReservation);
        }
    }
}
