/*
 * Shows a live show cell as a horizontally scrolling gallery of its catalogs. The constructor
 * gives the cell's recycler a horizontal LinearLayoutManager and builds one gallery adapter that
 * this holder keeps for its whole life. Each bind hands that adapter the current show and its
 * catalogs, then pushes the cell model into the data binding.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import me.bolo.android.client.databinding.LiveShowItemCatalogsBinding;
import me.bolo.android.client.home.adapter.CatalogGalleryAdapter;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;

public class LiveShowCatalogsViewHolder extends RecyclerView.ViewHolder {

    private LiveShow liveShow;
    private LiveShowItemCatalogsBinding binding;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private CatalogGalleryAdapter mCatalogGalleryAdapter;
    private LiveShowEventHandler mCatalogOnClickListener;

    public LiveShowCatalogsViewHolder(LiveShowItemCatalogsBinding binding, LiveShowEventHandler listener) {
        super(binding.getRoot());
        mContext = binding.getRoot().getContext();
        this.binding = binding;
        mCatalogOnClickListener = listener;
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCatalogContainer.setLayoutManager(mLinearLayoutManager);

        // The adapter is created once and refilled on each bind, so a recycled holder does not
        // build a new adapter per row.
        mCatalogGalleryAdapter = new CatalogGalleryAdapter(mContext, mCatalogOnClickListener);
    }

    public void bind(LiveShowCellModel showCellModel, int position) {
        liveShow = showCellModel.getData();

        // The adapter is attached only when the cell has catalogs; otherwise the recycler keeps
        // whatever adapter an earlier bind gave it, if any.
        if (showCellModel.hasCatalogs()) {
            mCatalogGalleryAdapter.setLiveShow(liveShow);
            mCatalogGalleryAdapter.setCatalogs(liveShow.catalogs);
            binding.rvCatalogContainer.setAdapter(mCatalogGalleryAdapter);
        }

        binding.setCellModel(showCellModel);
        // Applying the bindings now, not on the next frame, keeps a recycled row from briefly
        // showing the previous item's data.
        binding.executePendingBindings();
    }
}
