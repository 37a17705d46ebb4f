/*
 * Shows the live shows in a BucketedList as video rows, reusing VideoListViewHolder with the
 * NavigationManager, inflater and list that BindingRecyclerAdapter holds.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import me.bolo.android.client.catalog.viewholder.VideoListViewHolder;
import me.bolo.android.client.catalog.viewmodel.CatalogVideosViewModel;
import me.bolo.android.client.databinding.DbCatalogVideoItemBinding;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

public class CatalogVideoListAdapter extends BindingRecyclerAdapter<CatalogVideosViewModel> {

    public CatalogVideoListAdapter(
            Context context,
            NavigationManager navigationManager,
            BucketedList<?, ?> bucketedList){
        super(context, navigationManager, bucketedList);
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DbCatalogVideoItemBinding binding = DbCatalogVideoItemBinding.inflate(mLayoutInflater);
        return new VideoListViewHolder(binding, mNavigationManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item in the bucketed list must be a LiveShowCellModel, or this cast throws
        // ClassCastException.
        LiveShowCellModel liveShowCellModel = (LiveShowCellModel) mBucketedList.getItem(position);
        VideoListViewHolder videoViewHolder = (VideoListViewHolder) holder;
        // Passes false to the same holder type that CatalogDetailVideoListAdapter binds with true.
        videoViewHolder.bind(liveShowCellModel, false);
    }

    @Override
    public int getItemCount() {
        // The count follows the bucketed list with no cap, unlike the three-row detail adapter.
        return mBucketedList.getCount();
    }

    @Override
    public void onDestroyView() {

    }
}
