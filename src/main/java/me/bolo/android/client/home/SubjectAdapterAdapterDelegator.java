/*
 * Routes view holder creation and binding for SubjectAdapter, which has one view type.
 * checkBinderInterfaceImplemented requires the adapter to implement SubjectAdapterBinder. For view
 * type 0, onCreateViewHolder inflates the subject item layout into a SubjectViewHolder.
 * onBindViewHolder passes that holder to the adapter's bindViewHolder. Any other view type or
 * holder class throws IllegalArgumentException.
 */
package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class SubjectAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

	@Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
		// The cast in onBindViewHolder depends on this interface.
		if(!(adapter instanceof SubjectAdapterBinder)) {
			throw new RuntimeException("The adapter class SubjectAdapter must implement the binder interface SubjectAdapterBinder ");
		}
	}

	@Override
	public int getViewTypeCount() {
		return 1; // number of discovered view types
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent,
			int viewType) {
		SubjectAdapter ad = (SubjectAdapter) adapter;
		
		switch(viewType) {
		// Only view type 0 is accepted; other values throw in the default branch.
		case 0: { // subject view type
			// attachToRoot is false because RecyclerView adds the view to the parent itself.
			View view = ad.getInflater().inflate(R.layout.subject_item, parent, false);
			SubjectAdapterHolders.SubjectViewHolder vh = new SubjectAdapterHolders.SubjectViewHolder(view);
            return vh;
		}
		default: {
			throw new IllegalArgumentException("Unknown view type " + viewType);
		}
		
		}
		
	}

	@Override
	public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh,
			int position) {
		SubjectAdapterBinder binder = (SubjectAdapterBinder) adapter;
		
		// Holder classes other than the one built above throw.
		if(vh instanceof SubjectAdapterHolders.SubjectViewHolder) {
      binder.bindViewHolder((SubjectAdapterHolders.SubjectViewHolder)vh, position);
    }
    else {
        throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
    }
		
	}

	

}
