package me.bolo.android.client.home;

/**
 * The adapter binder interface for the class HomeHotBlockAdapter
 */
public interface HomeHotBlockAdapterBinder {

	/**
	 * Called for each catalog row to fill the holder for that position.
	 */
	void bindViewHolder(HomeHotBlockAdapterHolders.VIEW_TYPE_CATALOGViewHolder holder, int position);
	
}
