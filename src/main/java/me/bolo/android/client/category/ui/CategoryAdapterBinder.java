/*
 * Callback the category adapter implements to fill a CategoryViewHolder for a list position.
 */
package me.bolo.android.client.category.ui;

public interface CategoryAdapterBinder {

	void bindViewHolder(CategoryAdapterHolders.CategoryViewHolder holder, int internalPosition);
}
