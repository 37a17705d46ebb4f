/*
 * Display contract for the cart screen: AuthView's calls for a QuoteLineList, plus two postage
 * callbacks used by checkPostage.
 */
package me.bolo.android.client.cart;

import me.bolo.android.client.base.view.AuthView;
import me.bolo.android.client.model.cart.QuoteLineList;
import me.bolo.android.client.remoting.api.model.Postage;

public interface CartView extends AuthView<QuoteLineList> {

	void setPostageData(Postage postage, boolean isCheckAll);

	void updatePostageBar(Postage postage, boolean isCheckAll);

}
