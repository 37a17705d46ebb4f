/*
 * Shows catalog annotations in a RecyclerView with one data-bound row each, and hides the bottom
 * divider on the final row. setData appends to the held list and refreshes all rows; each bind
 * sets the annotation on the row's binding and flushes it at once.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.bolo.android.client.databinding.DialogAnnotationItemBinding;
import me.bolo.android.client.model.catalog.CatalogAnnotation;

public class CatalogAnnotationAdapter extends RecyclerView.Adapter<CatalogAnnotationAdapter.CatalogAnnotationItemViewHolder> {
    private ArrayList<CatalogAnnotation> mCatalogAnnotationList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public CatalogAnnotationAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<CatalogAnnotation> data) {
        // Appends and does not replace, so passing the same list twice shows each entry twice.
        mCatalogAnnotationList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public CatalogAnnotationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without the parent, so layout attributes on the row root are not resolved
        // against the RecyclerView.
        DialogAnnotationItemBinding binding = DialogAnnotationItemBinding.inflate(mLayoutInflater);
        return new CatalogAnnotationItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CatalogAnnotationItemViewHolder holder, int position) {
        // With 4 items only position 3 counts as last and loses its divider; after an append,
        // notifyDataSetChanged rebinds every row, so the old last row gets its divider back.
        holder.bind(mCatalogAnnotationList.get(position), position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return mCatalogAnnotationList.size();
    }

    public static class CatalogAnnotationItemViewHolder extends RecyclerView.ViewHolder {
        public DialogAnnotationItemBinding binding;

        public CatalogAnnotationItemViewHolder(DialogAnnotationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CatalogAnnotation annotationItem, boolean isLastItem) {
            binding.setAnnotation(annotationItem);
            binding.annotationBottomDivider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
            // Flushes the binding now, so the row shows the new annotation before it is laid out
            // and not on a later frame.
            binding.executePendingBindings();
        }
    }
}
