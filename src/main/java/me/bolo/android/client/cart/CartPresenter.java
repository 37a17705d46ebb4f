/*
 * Operations a cart screen's presenter offers: loading and refreshing the cart, editing, deleting
 * and clearing quote lines, checking postage, and converting SKU components between map and
 * string.
 */
package me.bolo.android.client.cart;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import java.util.Map;

public interface CartPresenter extends MvpPresenter<CartView> {

	boolean isDataReady();

	void loadCart(boolean pullToRefresh);

	void clearInactiveCartItem();

	void deleteQuoteLine(String lineId);

	void updateQuoteLine(String lineId, String qty, String components);

	void checkPostage(String lineIds, boolean isCheckAll);

	String getAllLineIds();

	String getSkuComponents(Map<String,String> comParams);

	Map<String, String> reformSkuComponents(String components);

	boolean isAllInactiveItems();

	boolean hasActiveItems();
	
	void batchDeleteQuoteLines(String lineIds);
}
