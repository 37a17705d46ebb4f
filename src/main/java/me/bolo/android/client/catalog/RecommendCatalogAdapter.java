/*
 * Shows recommended catalogs in a RecyclerView, one data-binding row per Catalog, each wired to
 * the same CatalogEventHandler. Each Catalog is wrapped in a new CatalogCellModel at bind time.
 * The adapter owns its list, which starts empty and grows only through setData.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.bolo.android.client.databinding.RecommendCatalogItemBinding;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;

public class RecommendCatalogAdapter extends RecyclerView.Adapter<RecommendCatalogAdapter.CatalogRecommendItemViewHolder> {

    private LayoutInflater mLayoutInflater;
    private CatalogEventHandler mCatalogEventHandler;
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private ArrayList<Catalog> mCatalogList = new ArrayList<>();

    public RecommendCatalogAdapter(Context context, CatalogEventHandler catalogEventHandler) {
        mLayoutInflater = LayoutInflater.from(context);
        mCatalogEventHandler = catalogEventHandler;
    }

    public void setData(ArrayList<Catalog> catalogs) {
        // Appends rather than replaces: two calls with the same 5 catalogs give 10 rows,
        // duplicates kept; a null argument throws from addAll.
        mCatalogList.addAll(catalogs);
        notifyDataSetChanged();
    }

    @Override
    public CatalogRecommendItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogRecommendItemViewHolder(RecommendCatalogItemBinding.inflate(mLayoutInflater));
    }

    @Override
    public void onBindViewHolder(CatalogRecommendItemViewHolder holder, int position) {
        holder.bind(mCatalogList.get(position), mCatalogEventHandler);
    }

    @Override
    public int getItemCount() {
        return mCatalogList.size();
    }

    public static class CatalogRecommendItemViewHolder extends RecyclerView.ViewHolder {
        public RecommendCatalogItemBinding binding;

        public CatalogRecommendItemViewHolder(RecommendCatalogItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Catalog catalog, CatalogEventHandler handler) {
            // The raw Catalog, not the cell model, is stored as the container's tag.
            binding.recommondContainer.setTag(catalog);
            binding.setHandler(handler);
            // A fresh cell model is built on every bind, so no model state carries over between
            // binds of the same catalog.
            CatalogCellModel  catalogCellModel = new CatalogCellModel(catalog);
            binding.setCellModel(catalogCellModel);
            binding.executePendingBindings();
        }
    }
}
