/*
 * Binds one selectable show row. Tapping the icon flips the booked flag on the LiveShow in place,
 * and the follow page scans that same object to decide which ids to send.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;

import me.bolo.android.client.databinding.FollowLiveShowItemBinding;
import me.bolo.android.client.model.live.LiveShow;

public class FollowLiveShowViewHolder extends RecyclerView.ViewHolder {

    private FollowLiveShowItemBinding binding;

    public FollowLiveShowViewHolder(FollowLiveShowItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(LiveShow liveShow) {
        binding.ivFollowLiveShow.setOnClickListener(v -> liveShow.setHasBooked(!liveShow.getHasBooked()));
        binding.setLiveShow(liveShow);
        binding.executePendingBindings();
    }

}
