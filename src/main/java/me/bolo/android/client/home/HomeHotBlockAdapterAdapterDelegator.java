/*
 * Routes view holder creation and binding for HomeHotBlockAdapter, which has one view type.
 * checkBinderInterfaceImplemented requires the adapter to implement HomeHotBlockAdapterBinder,
 * which the cast in onBindViewHolder relies on. onCreateViewHolder inflates the catalog layout for
 * view type 3 and wraps it in a VIEW_TYPE_CATALOGViewHolder. onBindViewHolder hands that holder
 * back to the adapter's bindViewHolder. Any other view type or holder class throws
 * IllegalArgumentException.
 */
package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class HomeHotBlockAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

	@Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
		if(!(adapter instanceof HomeHotBlockAdapterBinder)) {
			throw new RuntimeException("The adapter class HomeHotBlockAdapter must implement the binder interface HomeHotBlockAdapterBinder ");
		}
	}

	@Override
	public int getViewTypeCount() {
		// Matches the single case handled in onCreateViewHolder.
		return 1; // number of discovered view types
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent,
			int viewType) {
		HomeHotBlockAdapter ad = (HomeHotBlockAdapter) adapter;
		
		switch(viewType) {
		// Only view type 3 is accepted; any other value reaches the default branch and throws.
		case 3: { // catalog view type
			// attachToRoot is false because RecyclerView adds the view itself; the parent only
			// supplies layout params.
			View view = ad.getInflater().inflate(R.layout.home_block_catalog_view_single, parent, false);
			HomeHotBlockAdapterHolders.VIEW_TYPE_CATALOGViewHolder vh = new HomeHotBlockAdapterHolders.VIEW_TYPE_CATALOGViewHolder(view);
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
		HomeHotBlockAdapterBinder binder = (HomeHotBlockAdapterBinder) adapter;
		
		// Dispatch goes by holder class, so every holder from onCreateViewHolder matches this
		// branch.
		if(vh instanceof HomeHotBlockAdapterHolders.VIEW_TYPE_CATALOGViewHolder) {
      binder.bindViewHolder((HomeHotBlockAdapterHolders.VIEW_TYPE_CATALOGViewHolder)vh, position);
    }
    else {
        throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString());
    }
		
	}

	

}
