/*
 * Callback the delegator calls to fill a category row holder.
 */
package me.bolo.android.client.catagory.ui;

public interface CatagoryAdapterBinder {

	void bindViewHolder(final CatagoryAdapterHolders.CatagoryViewHolder viewHolder, int position);
}
