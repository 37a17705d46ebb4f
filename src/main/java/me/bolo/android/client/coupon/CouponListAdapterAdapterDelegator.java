/*
 * Creates and binds the view holders of CouponListAdapter. Only view type 0 is handled: it
 * inflates cell_coupon_list into a CouponListViewHolder. Binding casts the adapter to
 * CouponListAdapterBinder and passes it that holder and its position. Any other view type or
 * holder class throws IllegalArgumentException.
 */
package me.bolo.android.client.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class CouponListAdapterAdapterDelegator
	implements SupportRecyclerAdapterDelegator {

	@Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter viewAdapter) {
		// Fails fast with a RuntimeException so that the unchecked binder cast in onBindViewHolder
		// has a precondition.
		if (!(viewAdapter instanceof CouponListAdapterBinder)){
			throw new RuntimeException("The adapter class CouponListAdapter must implement the binder interface CouponListAdapterBinder ");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter,ViewGroup parent, int viewType) {
		// The cast is needed for getInflater, and an adapter of another class throws
		// ClassCastException here.
		CouponListAdapter ad = ((CouponListAdapter)adapter);
		
		switch (viewType){
			case 0:
				// attachToRoot is false because RecyclerView adds the view itself; the parent only
				// supplies layout params.
				View viewToBind0 = ad.getInflater().inflate(R.layout.cell_coupon_list, parent, false);
				CouponListAdapterHolders.CouponListViewHolder vh0 = new CouponListAdapterHolders.CouponListViewHolder(viewToBind0);
				return vh0;
		}

		throw new IllegalArgumentException("Unknown view type " + viewType);
	}

	@Override
	public void onBindViewHolder(SupportAnnotatedAdapter adapter,RecyclerView.ViewHolder holder, int position) {

		CouponListAdapterBinder binder = ((CouponListAdapterBinder)adapter);
		
		if (holder instanceof CouponListAdapterHolders.CouponListViewHolder) {
			binder.bindViewHolder((CouponListAdapterHolders.CouponListViewHolder) holder, position);
		}

		else {
			throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + holder.toString());
		}

	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of cases in onCreateViewHolder, which is one.
		return 1;
	}

}
