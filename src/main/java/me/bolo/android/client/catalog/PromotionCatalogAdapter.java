/*
 * Binds a list of CatalogCellModel items into a RecyclerView, one data-binding row per item, each
 * wired to the same PromotionPopgHandler. The list is kept as the reference given. getItemCount
 * reads its size directly, so the list must not be null.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.bolo.android.client.databinding.PromotionCatalogLayoutBinding;
import me.bolo.android.client.model.catalog.CatalogCellModel;

public class PromotionCatalogAdapter extends RecyclerView.Adapter<PromotionCatalogAdapter.PromotionCatalogItemViewHolder> {

    private LayoutInflater mLayoutInflater;
    private ArrayList<CatalogCellModel> mCatalogCellModels;
    private PromotionPopgHandler mPromotionPopgHandler;

    public PromotionCatalogAdapter(Context context, ArrayList<CatalogCellModel> catalogCellModels, PromotionPopgHandler promotionPopgHandler) {
        mCatalogCellModels = catalogCellModels;
        mLayoutInflater = LayoutInflater.from(context);
        mPromotionPopgHandler = promotionPopgHandler;
    }

    @Override
    public PromotionCatalogItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the row is not attached here, and RecyclerView adds it itself.
        return new PromotionCatalogItemViewHolder(PromotionCatalogLayoutBinding.inflate(mLayoutInflater));
    }

    @Override
    public void onBindViewHolder(PromotionCatalogItemViewHolder holder, int position) {
        holder.bind(mCatalogCellModels.get(position), mPromotionPopgHandler);
    }

    @Override
    public int getItemCount() {
        return mCatalogCellModels.size();
    }

    public static class PromotionCatalogItemViewHolder extends RecyclerView.ViewHolder {
        public PromotionCatalogLayoutBinding binding;

        public PromotionCatalogItemViewHolder(PromotionCatalogLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CatalogCellModel cellModel, PromotionPopgHandler promotionPopgHandler) {
            // Puts the cell's data on the layout as its tag, replacing whatever an earlier bind of
            // this recycled holder left there.
            binding.promotionCatalogLayout.setTag(cellModel.getData());
            binding.setModel(cellModel);
            binding.setHandler(promotionPopgHandler);
            // Applies model and handler at once rather than on the next frame, so a recycled row
            // does not briefly show the previous item.
            binding.executePendingBindings();
        }
    }
}
