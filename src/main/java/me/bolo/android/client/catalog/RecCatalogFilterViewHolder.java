/*
 * The constructor wires the binding once. The handler goes both to the layout, for the clear
 * button, and to a horizontal CatalogFilterItemAdapter for the chips. bind then only swaps the
 * adapter's data, so the same holder can be rebound as filters change.
 */
package me.bolo.android.client.catalog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.bolo.android.client.databinding.CatalogFilterLayoutBinding;
import me.bolo.android.client.search.SearchResultItemHandler;

/**
 * The row of picked filter chips at the top of a result list: a chip's tap drops its filter, the
 * clear button drops them all (both through the handler).
 */
public class RecCatalogFilterViewHolder extends RecyclerView.ViewHolder {
    public final CatalogFilterLayoutBinding binding;
    private final CatalogFilterItemAdapter mAdapter;

    public RecCatalogFilterViewHolder(CatalogFilterLayoutBinding binding, SearchResultItemHandler handler) {
        super(binding.getRoot());
        this.binding = binding;
        binding.setHandler(handler);
        binding.filterRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new CatalogFilterItemAdapter(itemView.getContext(), handler);
        binding.filterRecycler.setAdapter(mAdapter);
    }

    public void bind(List<CatalogFilterBean> beans) {
        // Forces the row visible every time it is bound with filters.
        itemView.setVisibility(View.VISIBLE);
        mAdapter.updateData(beans);
        // Applies the pending binding changes at once instead of on the next frame, so the row is
        // measured with its current chips.
        binding.executePendingBindings();
    }
}
