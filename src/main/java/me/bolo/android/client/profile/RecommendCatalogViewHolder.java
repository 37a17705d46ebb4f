/*
 * Holds one row's data binding and shows a pair of catalogs by setting them on it.
 * executePendingBindings applies the values at once, so the row is drawn with its new catalogs and
 * not on a later frame.
 */
package me.bolo.android.client.profile;

import android.support.v7.widget.RecyclerView;

import me.bolo.android.client.databinding.RecommendMultiCatalogsBinding;
import me.bolo.android.client.model.module.MultCatalogs;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * A row of two recommended catalogs.
 */
public class RecommendCatalogViewHolder extends RecyclerView.ViewHolder {

    private final RecommendMultiCatalogsBinding mBinding;

    public RecommendCatalogViewHolder(RecommendMultiCatalogsBinding binding, NavigationManager navigationManager) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public void bind(MultCatalogs catalogs) {
        mBinding.setCatalogs(catalogs);
        mBinding.executePendingBindings();
    }
}
