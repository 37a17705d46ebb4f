/*
 * Implemented by the screen and called from an order's row, as OrderClickListener does for paying
 * and for confirming receipt.
 */
package me.bolo.android.client.orders;

import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.Trade;

/**
 * What the screen showing an order does with the actions of its rows: pay it, take note of its
 * cancelling, confirm its receipt.
 */
public interface OrderHandleListener {
    void onStartPay(Trade trade);

    void onCancelOrder(Reservation reservation);

    void onConfirmChecked(Reservation reservation);
}
