/*
 * Displays a list of image URLs in one of two layouts, a prefer layout or a plain picture layout,
 * chosen once at construction by showPreferStyle. getItemViewType returns the same type for every
 * position, onCreateViewHolder builds the matching holder, and onBindViewHolder casts back to that
 * holder and passes it the URL at the position.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.bolo.android.client.databinding.CatalogPicSingleLayoutBinding;
import me.bolo.android.client.databinding.CatalogPreferPicSingleLayoutBinding;

public class CatalogPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The list is held by reference, and its size is the item count in both styles.
     */
    private ArrayList<String> mPreferUrls;
    private boolean mShowPreferStyle;
    private LayoutInflater mLayoutInflater;
    /**
     * View type ids: PREFER_STYLE is used when mShowPreferStyle is true, and PIC_STYLE otherwise.
     */
    private static final int PIC_STYLE = 2;
    private static final int PREFER_STYLE = 1;

    public CatalogPicAdapter(Context context, ArrayList<String> catalogPreferUrls, boolean showPreferStyle) {
        mPreferUrls = catalogPreferUrls;
        mShowPreferStyle = showPreferStyle;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The style is fixed for the adapter's life, so all rows share one view type and holders
        // of the other type are never created.
        return mShowPreferStyle ? PREFER_STYLE : PIC_STYLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == PREFER_STYLE) {
            // Both layouts are inflated without a parent, so their root layout params are not
            // resolved against the RecyclerView.
            CatalogPreferPicSingleLayoutBinding preferBinding = CatalogPreferPicSingleLayoutBinding.inflate(mLayoutInflater);
            viewHolder = new CatalogPreferPicViewHolder(preferBinding);
        } else {
            CatalogPicSingleLayoutBinding picBinding = CatalogPicSingleLayoutBinding.inflate(mLayoutInflater);
            viewHolder = new CatalogPicViewHolder(picBinding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same getItemViewType as creation, so the cast always matches the holder built
        // in onCreateViewHolder.
        if (getItemViewType(position) == PREFER_STYLE) {
            CatalogPreferPicViewHolder preferPicViewHolder = (CatalogPreferPicViewHolder)holder;
            preferPicViewHolder.bind(mPreferUrls.get(position));
        } else {
            CatalogPicViewHolder picViewHolder = (CatalogPicViewHolder)holder;
            picViewHolder.bind(mPreferUrls.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mPreferUrls.size();
    }

    public static class CatalogPicViewHolder extends RecyclerView.ViewHolder {
        private CatalogPicSingleLayoutBinding binding;

        public CatalogPicViewHolder(CatalogPicSingleLayoutBinding cpslb) {
            super(cpslb.getRoot());
            this.binding = cpslb;
        }

        public void bind(String url) {
            // Both holders only set the URL and flush the binding; the layouts decide how the
            // image is shown.
            binding.setUrl(url);
            binding.executePendingBindings();
        }
    }

    public static class CatalogPreferPicViewHolder extends RecyclerView.ViewHolder {
        private CatalogPreferPicSingleLayoutBinding binding;

        public CatalogPreferPicViewHolder(CatalogPreferPicSingleLayoutBinding cpslb) {
            super(cpslb.getRoot());
            this.binding = cpslb;
        }

        public void bind(String url) {
            binding.setUrl(url);
            binding.executePendingBindings();
        }
    }
}
