/*
 * Dispatches annotated view type 0 for BrandCatalogAdapter. It checks that the adapter implements
 * BrandCatalogAdapterBinder, inflates the catalog row layout into a BrandCatalogViewHolder, and
 * forwards binding to the adapter's bindViewHolder. Any other view type or holder class throws.
 */
package me.bolo.android.client.category.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class BrandCatalogAdapterAdapterDelegator implements SupportRecyclerAdapterDelegator {
  @Override
  public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapter) {
    if (!(adapter instanceof BrandCatalogAdapterBinder)) {
      throw new RuntimeException(
          "The adapter class BrandCatalogAdapter must implement the binder interface"
              + " BrandCatalogAdapterBinder "
      );
    }
  }
  
  @Override
  public int getViewTypeCount() {
    // Only the single annotated type, brandCatalog, is handled here; the header, footer and empty
    // rows are created by BrandCatalogAdapter itself.
    return 1;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter adapter, ViewGroup parent,
      int viewType) {
    BrandCatalogAdapter ad = (BrandCatalogAdapter) adapter;
    View view = null;
    switch (viewType) {
      case 0:
        // The adapter's own inflater is used, and the layout is inflated without attaching it to
        // the parent, as RecyclerView requires.
        view = ad.getInflater().inflate(R.layout.brand_catalog_show_single, parent, false);
        BrandCatalogAdapterHolders.BrandCatalogViewHolder vh = new BrandCatalogAdapterHolders.BrandCatalogViewHolder(view);
        return vh;
      default:
        throw new IllegalArgumentException("Unknown view type " + viewType);
    }
  }
  
  @Override
  public void onBindViewHolder(SupportAnnotatedAdapter adapter, RecyclerView.ViewHolder vh, int i) {
    BrandCatalogAdapterBinder binder = (BrandCatalogAdapterBinder) adapter;
    if (vh instanceof BrandCatalogAdapterHolders.BrandCatalogViewHolder) {
      BrandCatalogAdapterHolders.BrandCatalogViewHolder viewHolder = (BrandCatalogAdapterHolders.BrandCatalogViewHolder) vh;
      // The adapter position is passed on unchanged; the binder subtracts one for the header row.
      binder.bindViewHolder(viewHolder, i);
      
    } else { throw new IllegalArgumentException("Binder method not found for unknown viewholder class " + vh.toString()); }
  }
}
