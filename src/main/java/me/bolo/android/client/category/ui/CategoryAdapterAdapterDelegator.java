/*
 * Turns the one row type of the category list into view holders and hands binding back to the
 * adapter. onCreateViewHolder casts the adapter to CategoryAdapter to get its inflater.
 * onBindViewHolder casts the same adapter to CategoryAdapterBinder.
 * checkBinderInterfaceImplemented checks that second cast's interface ahead of time, so a mismatch
 * fails early rather than during binding.
 */
package me.bolo.android.client.category.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;

import me.bolo.android.client.R;

public class CategoryAdapterAdapterDelegator implements
		SupportRecyclerAdapterDelegator {

	@Override
	public int getViewTypeCount() {
		return 1; // CategoryAdapterHolders.CategoryViewHolder
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(SupportAnnotatedAdapter supportAnnotationAdapter,ViewGroup parent, int viewType) {

        CategoryAdapter adapter = (CategoryAdapter) supportAnnotationAdapter;

		switch (viewType) {

            case 0:

                // The parent is passed so the row's layout params resolve against the list.
                // attachToRoot is false because RecyclerView attaches the returned holder's view
                // itself.
                View view0 = adapter.getInflater().inflate(R.layout.catagory_item, parent,false);

                CategoryAdapterHolders.CategoryViewHolder vh0 = new  CategoryAdapterHolders.CategoryViewHolder(view0);

                return vh0;


            default:
                // View type 0 is the only one getViewTypeCount allows for, so any other value is
                // rejected here.
                throw new IllegalArgumentException("Unknown view type " + viewType);

		}
	}

	@Override
	public void onBindViewHolder(
			SupportAnnotatedAdapter supportAnnotationAdapter,
			RecyclerView.ViewHolder viewHolder, int internalPosition) {

		CategoryAdapterBinder adapter = (CategoryAdapterBinder) supportAnnotationAdapter;

		if (viewHolder instanceof  CategoryAdapterHolders.CategoryViewHolder) {

			adapter.bindViewHolder(( CategoryAdapterHolders.CategoryViewHolder) viewHolder, internalPosition);

		} else {

			// Only CategoryViewHolder has a binder method, so any other holder class ends up here.
			throw new IllegalArgumentException(
					"Binder method not found for unknown viewholder class "
							+ viewHolder.toString());

		}
	}

    @Override
    public void checkBinderInterfaceImplemented(
            SupportAnnotatedAdapter adapter) {
        if (!(adapter instanceof CategoryAdapterBinder)) {
            throw new RuntimeException("The adapter class CategoryAdapter must implement the binder interface CategoryAdapterBinder ");
        }

    }

}
