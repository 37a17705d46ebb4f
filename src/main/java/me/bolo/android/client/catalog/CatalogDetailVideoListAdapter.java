/*
 * Shows at most the first three live shows on a catalog detail page as video rows, wrapping each
 * LiveShow in a LiveShowCellModel at bind time and giving every holder the NavigationManager.
 */
package me.bolo.android.client.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import me.bolo.android.client.catalog.viewholder.VideoListViewHolder;
import me.bolo.android.client.databinding.DbCatalogVideoItemBinding;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;

public class CatalogDetailVideoListAdapter extends RecyclerView.Adapter<VideoListViewHolder> {
    /**
     * The caller's list reference is stored, so changes to that list appear on the next refresh.
     */
    List<LiveShow> liveShows;
    private static final int VIDEO_COUNT = 3;
    NavigationManager mNavigationManager;

    public CatalogDetailVideoListAdapter(List<LiveShow> liveShows, NavigationManager navManager) {
        this.liveShows = liveShows;
        this.mNavigationManager = navManager;
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DbCatalogVideoItemBinding binding = DbCatalogVideoItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoListViewHolder(binding, mNavigationManager);
    }

    @Override
    public void onBindViewHolder(VideoListViewHolder holder, int position) {
        // A new cell model is built on every bind; true is passed here, while
        // CatalogVideoListAdapter passes false to the same holder type.
        holder.bind(new LiveShowCellModel(liveShows.get(position)), true);
    }

    @Override
    public int getItemCount() {
        // Caps the count at VIDEO_COUNT: 5 shows give 3 rows, 2 shows give 2, and an empty list
        // gives 0.
        return liveShows.size() <= VIDEO_COUNT ? liveShows.size() : VIDEO_COUNT;
    }
}
