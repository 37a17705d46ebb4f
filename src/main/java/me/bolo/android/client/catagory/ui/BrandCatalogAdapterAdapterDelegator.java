/*
 * Creates and binds the single annotated row type of BrandCatalogAdapter. View type 0 inflates
 * catalog_show_single into a BrandCatalogViewHolder, and binding casts the adapter to
 * BrandCatalogAdapterBinder and calls its bindViewHolder. checkBinderInterfaceImplemented throws
 * when the adapter does not implement that interface.
 */
package me.bolo.android.client.catagory.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class BrandCatalogAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {

	@Override
	public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
	 
	    if( ! (adapter instanceof BrandCatalogAdapterBinder)){
	        throw new RuntimeException("The adapter class " + BrandCatalogAdapter.class.getSimpleName() + " must implement the binder interface BrandCatalogAdapterBinder " );
	    }
	
	}
	
	@Override
	public int getViewTypeCount() {
	    return 1;
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent, int viewType) {
	     
	    // cast to the adapter class
	    BrandCatalogAdapter ad = (BrandCatalogAdapter) adapter;
	     
	    RecyclerView.ViewHolder vh;
	    switch(viewType){
	        // 0 is the value of the brandCatalog field and of BRAND_CATALOG_ITEM; any other type
	        // throws.
	        case 0:
	                View brandCatalog = ad.getInflater().inflate(R.layout.catalog_show_single, parent, false);
	                vh = new BrandCatalogAdapterHolders.BrandCatalogViewHolder(brandCatalog);
	            break;
	        default:
	            throw new IllegalArgumentException(
	                "Unknown view type " + viewType);
	    }
	 
	    return vh;
	}
	
	@Override
	public void onBindViewHolder(SupportAnnotatedAdapter ad, RecyclerView.ViewHolder vh, int position) {
	     
	    BrandCatalogAdapterBinder binder = (BrandCatalogAdapterBinder) ad;
	    // The position is passed through unchanged, so the binder itself must subtract the header
	    // row.
	    if( vh instanceof BrandCatalogAdapterHolders.BrandCatalogViewHolder){
	        binder.bindViewHolder((BrandCatalogAdapterHolders.BrandCatalogViewHolder) vh, position);
	    } else {
	        throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString()); 
	    }
	
	}
}
