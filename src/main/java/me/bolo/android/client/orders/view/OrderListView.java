/*
 * Declares the order list screen's calls: its list states, plus a popup for the red envelope
 * entrance the view model passes in.
 */
package me.bolo.android.client.orders.view;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.RedEnvelopeEntrance;
import me.bolo.android.client.model.order.OrderList;

/**
 * The order list screen: its tabs, and the red envelope popup when the server offers one.
 */
public interface OrderListView extends MvvmLceView<OrderList> {
    void showRedPopUpWindow(RedEnvelopeEntrance redEnvelopeEntrance);
}
