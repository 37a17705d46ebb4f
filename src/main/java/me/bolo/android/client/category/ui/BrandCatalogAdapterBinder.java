/*
 * Binding callback for BrandCatalogAdapter's annotated catalog row holder.
 */
package me.bolo.android.client.category.ui;

public interface BrandCatalogAdapterBinder {
  
  public void bindViewHolder(BrandCatalogAdapterHolders.BrandCatalogViewHolder holder, int position);
}
