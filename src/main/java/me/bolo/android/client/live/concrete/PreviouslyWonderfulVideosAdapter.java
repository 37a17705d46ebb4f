/*
 * Binds each entry of the past-video list to a cell layout and opens a detail web page when a cell
 * is tapped. onCreateViewHolder inflates one binding per holder. onBindViewHolder sets the list
 * item at that position as the cell's view model and attaches a click handler. The handler builds
 * the detail URI with the item's id as the past_show_id query parameter. The item count comes from
 * the list's items.
 */
package me.bolo.android.client.live.concrete;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.PreviouslyWonderfulVideoCellViewBinding;
import me.bolo.android.client.live.model.PreviouslyWonderfulVideoList;
import me.bolo.android.client.live.model.PreviouslyWonderfulVideoModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

public class PreviouslyWonderfulVideosAdapter extends BindingRecyclerAdapter {

    public PreviouslyWonderfulVideosAdapter(Context context, NavigationManager navigationManager,
                                  PreviouslyWonderfulVideoList previouslyWonderfulVideoList) {
        super(context, navigationManager, previouslyWonderfulVideoList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView itself adds the holder's root view.
        final PreviouslyWonderfulVideoCellViewBinding previouslyWonderfulVideoCellViewBinding = PreviouslyWonderfulVideoCellViewBinding.inflate(mLayoutInflater, parent, false);
        return new PreviouslyWonderfulVideoViewHolder(previouslyWonderfulVideoCellViewBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((PreviouslyWonderfulVideoViewHolder) holder).cellViewBinding.setViewModel(((PreviouslyWonderfulVideoList) mBucketedList).getItem(position));
        ((PreviouslyWonderfulVideoViewHolder) holder).cellViewBinding.executePendingBindings();
        ((PreviouslyWonderfulVideoViewHolder) holder).cellViewBinding.pastShowVideoCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time using the position captured at bind
                // time. For an id "42", the result is VIDEO_DETAIL with past_show_id=42 appended
                // as a query parameter.
                String uriString = BolomeApi.VIDEO_DETAIL.buildUpon()
                        .appendQueryParameter("past_show_id", ((PreviouslyWonderfulVideoList) mBucketedList).getItem(position).id)
                        .toString();
                mNavigationManager.goToCommonWebFragment(uriString, mContext.getString(R.string.video_detail));
            }
        });
        ((PreviouslyWonderfulVideoViewHolder) holder).cellViewBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mBucketedList.getItems().size();
    }

    @Override
    public void onDestroyView() {

    }

    /**
     * Keeps the cell binding so that binding does not need to look up views again.
     */
    private static final class PreviouslyWonderfulVideoViewHolder extends RecyclerView.ViewHolder {
        public PreviouslyWonderfulVideoCellViewBinding cellViewBinding;

        public PreviouslyWonderfulVideoViewHolder(PreviouslyWonderfulVideoCellViewBinding cellViewBinding) {
            super(cellViewBinding.getRoot());
            this.cellViewBinding = cellViewBinding;
        }
    }

}
