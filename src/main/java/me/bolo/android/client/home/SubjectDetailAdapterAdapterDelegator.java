/*
 * Connects SubjectDetailAdapter to its one annotated row type, value 0. It checks that the adapter
 * implements SubjectDetailAdapterBinder, inflates subject_detail_item into the catalog-row holder,
 * and on binding hands that holder and its position to the adapter's bindViewHolder. Any other
 * view type or holder class throws.
 */
package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class SubjectDetailAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

	@Override public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
		if (!(adapter instanceof SubjectDetailAdapterBinder)) {
			throw new RuntimeException("The adapter class SubjectDetailAdapter must implement the binder interface SubjectDetailAdapterBinder ");
		}
	}

	/**
	 * There is one type because only VIEW_TYPE_HOME carries the ViewType annotation.
	 */
	@Override public int getViewTypeCount() {
		return 1;
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {
		SubjectDetailAdapter ad = ((SubjectDetailAdapter) adapter);
		RecyclerView.ViewHolder vh;
		View itemView;

		switch (viewType) {
		case 0:
			itemView = ad.getInflater().inflate(R.layout.subject_detail_item, parent, false);
			vh =new SubjectDetailAdapterHolders.VIEW_TYPE_HOMEViewHolder(itemView);
			break;
		default:
			throw new IllegalArgumentException("Unknown view type " + viewType);
		}

		return vh;
	}

	@Override public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int position) {
		SubjectDetailAdapterBinder binder = (SubjectDetailAdapterBinder)adapter;


		// Dispatch goes by holder class rather than view type, so only catalog-row holders may be
		// passed here.
		if (vh instanceof SubjectDetailAdapterHolders.VIEW_TYPE_HOMEViewHolder) {
			binder.bindViewHolder((SubjectDetailAdapterHolders.VIEW_TYPE_HOMEViewHolder) vh, position);
		} else {
			throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
		}
	}
}
