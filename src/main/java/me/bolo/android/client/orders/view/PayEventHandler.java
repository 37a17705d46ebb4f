/*
 * Receives the cashier desk's three taps, each with the view that was tapped.
 */
package me.bolo.android.client.orders.view;

import android.view.View;

/** The taps of the cashier desk: a payment option, the pay button, the order's address. */
public interface PayEventHandler {

    void onClickPayMode(View view);

    void onClickConfirmPay(View view);

    void onClickAddressSnapshot(View view);
}
