/*
 * Declares the one call the order confirmation needs beyond its AuthView states: the address to
 * ship to, which implementations must accept as null.
 */
package me.bolo.android.client.orders.view;

import me.bolo.android.client.base.view.AuthView;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.postage.OrderPostagePolicies;

/**
 * The order confirmation as its presenter sees it: the postage policies arrive as the data, the
 * default address (or null) through setOrderAddress.
 */
public interface OrderConfirmView extends AuthView<OrderPostagePolicies> {

    void setOrderAddress(Address address);
}
