package me.bolo.android.client.home;

/**
 * The adapter binder interface for the class LiveShowListBlockAdapter
 */
public interface LiveShowListBlockAdapterBinder {

	/**
	 * Called for each live show row to fill the holder for that position.
	 */
	void bindViewHolder(LiveShowListBlockAdapterHolders.LiveShowListViewHolder holder, int position);
	
}
