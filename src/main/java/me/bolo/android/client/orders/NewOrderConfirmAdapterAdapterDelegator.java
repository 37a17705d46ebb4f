/*
 * Creates and binds the single row type of NewOrderConfirmAdapter for the annotated adapter
 * library. View type 0 inflates the order confirm item into an OrderItemListViewHolder. Binding
 * passes that holder and its position to the adapter's NewOrderConfirmAdapterBinder method.
 */
package me.bolo.android.client.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class NewOrderConfirmAdapterAdapterDelegator
	implements SupportRecyclerAdapterDelegator {

	@Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter viewAdapter) {
		// An adapter without the binder interface fails here with a named message, rather than
		// with a ClassCastException later in onBindViewHolder.
		if (!(viewAdapter instanceof NewOrderConfirmAdapterBinder)){
			throw new RuntimeException("The adapter class NewOrderConfirmAdapter must implement the binder interface NewOrderConfirmAdapterBinder ");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter,ViewGroup parent, int viewType) {
		NewOrderConfirmAdapter ad = ((NewOrderConfirmAdapter)adapter);

		switch (viewType){
			case 0:
				View viewToBind0 = ad.getInflater().inflate(R.layout.order_confrim_item, parent, false);
				NewOrderConfirmAdapterHolders.OrderItemListViewHolder vh0 = new NewOrderConfirmAdapterHolders.OrderItemListViewHolder(viewToBind0);
				return vh0;
		}

		// Any view type other than 0 is rejected, in line with getViewTypeCount returning 1.
		throw new IllegalArgumentException("Unknown view type " + viewType);
	}

	@Override
	public void onBindViewHolder(SupportAnnotatedAdapter adapter,RecyclerView.ViewHolder holder, int position) {

		NewOrderConfirmAdapterBinder binder = ((NewOrderConfirmAdapterBinder)adapter);

		// A holder of any other class has no binder method and throws.
		if (holder instanceof NewOrderConfirmAdapterHolders.OrderItemListViewHolder) {
			binder.bindViewHolder((NewOrderConfirmAdapterHolders.OrderItemListViewHolder) holder, position);
		}

		else {
			throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + holder.toString());
		}

	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

}
