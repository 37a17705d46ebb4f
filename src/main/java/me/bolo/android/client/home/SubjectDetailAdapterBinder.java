/*
 * Callback the adapter implements to fill a catalog-row holder for an adapter position.
 */
package me.bolo.android.client.home;

public interface SubjectDetailAdapterBinder {

	void bindViewHolder(SubjectDetailAdapterHolders.VIEW_TYPE_HOMEViewHolder vh, int position) ;
}
