/*
 * Declares what the cashier desk's view model calls on its screen. Besides the load, content and
 * error states of the payment options, it starts a payment and shows one-off messages and errors.
 */
package me.bolo.android.client.orders.view;

import com.android.volley.VolleyError;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.order.PaymentModel;
import me.bolo.android.client.model.order.Trade;

/** The cashier desk as its view model sees it: the payment options, and the pay to start. */
public interface CashierDeskView extends MvvmLceView<PaymentModel> {

    void startPay(String code, Trade trade);

    void showEventMessage(String msg);

    /**
     * Used for one-off events, apart from the loading states; turning the VolleyError into text is
     * left to the screen.
     */
    void showEventError(VolleyError error);
}
