/*
 * Declares the cart screen's view callbacks, adding postage display and line-group check results
 * to an authenticated QuoteLineList view.
 */
package me.bolo.android.client.cart.view;

import me.bolo.android.client.base.view.AuthView;
import me.bolo.android.client.model.cart.CartLineGroup;
import me.bolo.android.client.model.cart.QuoteLineList;

public interface CartView extends AuthView<QuoteLineList> {
    public void updatePostageDisplay(boolean hasEnabled);

    public void postCheckSuccess(CartLineGroup lineGroup);
}
