/*
 * Holds the row holder type for the confirm list. The holder keeps only its item view, and this
 * outer class cannot be instantiated.
 */
package me.bolo.android.client.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NewOrderConfirmAdapterHolders {

	private NewOrderConfirmAdapterHolders(){}


	public static class OrderItemListViewHolder extends RecyclerView.ViewHolder {

		public OrderItemListViewHolder(View itemView) {
			super(itemView);
		}

	}

}
