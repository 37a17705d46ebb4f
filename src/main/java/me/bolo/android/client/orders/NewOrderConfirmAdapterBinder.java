/*
 * The method through which the adapter fills each confirm row by its position.
 */
package me.bolo.android.client.orders;

public interface NewOrderConfirmAdapterBinder {

	void bindViewHolder(NewOrderConfirmAdapterHolders.OrderItemListViewHolder holder, int position);
	}
