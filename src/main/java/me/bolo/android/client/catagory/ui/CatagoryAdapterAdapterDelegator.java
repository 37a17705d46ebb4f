/*
 * Routes holder creation and binding for CatagoryAdapter, which passes itself in as
 * originatingAdapter. checkBinderInterfaceImplemented throws unless that adapter implements
 * CatagoryAdapterBinder. onCreateViewHolder inflates catagory_item for view type 0, and
 * onBindViewHolder hands the CatagoryViewHolder back to the adapter's bindViewHolder.
 */
package me.bolo.android.client.catagory.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class CatagoryAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

    @Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter originatingAdapter) {
		if (!(originatingAdapter instanceof CatagoryAdapterBinder)) {
			throw new RuntimeException("The adapter class CatagoryAdapter must implement the binder interface CatagoryAdapterBinder ");
		}
}

	@Override
	public int getViewTypeCount() {
		// There is one view type, which matches CATAGORY_ITEM.
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter originatingAdapter, ViewGroup parent, int viewType) {
		// The cast assumes the originating adapter is a CatagoryAdapter, and any other adapter
		// throws ClassCastException here.
		CatagoryAdapter ad = (CatagoryAdapter) originatingAdapter;
		switch (viewType) {
			case 0:
						// Passing parent with attachToRoot false gives the row its layout params
						// and leaves attaching it to RecyclerView.
						View view_catagory = ad.getInflater().inflate(R.layout.catagory_item, parent, false);
						CatagoryAdapterHolders.CatagoryViewHolder vh_catagory = new CatagoryAdapterHolders.CatagoryViewHolder(view_catagory);
						return vh_catagory;
			default:
				// Any view type other than 0 fails at once.
				throw new IllegalArgumentException("Unknown view type " + viewType);
		}
	}

	@Override
	public void onBindViewHolder(SupportAnnotatedAdapter originatingAdapter,RecyclerView.ViewHolder holder, int position) {
		 CatagoryAdapterBinder binder = (CatagoryAdapterBinder) originatingAdapter;
		if (holder instanceof CatagoryAdapterHolders.CatagoryViewHolder) {
			binder.bindViewHolder((CatagoryAdapterHolders.CatagoryViewHolder) holder,position);
		} else {
			// A holder of another class means creation and binding disagree, so it fails instead
			// of showing an unbound row.
			throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + holder.toString());
		}
	}

}
