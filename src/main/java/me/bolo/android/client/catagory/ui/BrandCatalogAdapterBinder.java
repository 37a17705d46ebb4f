package me.bolo.android.client.catagory.ui;

/**
 * BrandCatalogAdapter implements this interface. The positions it receives still count the header
 * row.
 */
public interface BrandCatalogAdapterBinder {

	/** This method must be implemented by the adapter class */
	public abstract void bindViewHolder(
			BrandCatalogAdapterHolders.BrandCatalogViewHolder vh, int position);

}
