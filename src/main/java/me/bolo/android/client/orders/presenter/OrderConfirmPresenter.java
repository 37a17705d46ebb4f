/*
 * Declares what the order confirmation screen asks its presenter for: the postage and price, in
 * two forms, and the user's default address.
 */
package me.bolo.android.client.orders.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.model.cart.QuoteSettleParams;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.orders.view.OrderConfirmView;

public interface OrderConfirmPresenter extends MvpPresenter<OrderConfirmView> {

    /** The postage and price of the cart lines being settled, with the coupon of the params. */
    void checkPostage(QuoteSettleParams params);

    /** The postage and price of buying the catalog at once, with the coupon given (or null). */
    void checkPostage(Catalog catalog, String couponId);

    /**
     * Loads the given user's default address for the confirmation.
     */
    void getDefaultAddress(String userId);
}
