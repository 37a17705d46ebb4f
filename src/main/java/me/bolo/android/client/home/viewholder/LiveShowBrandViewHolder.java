/*
 * Binds a brand row for a live show; when the cell has booking data, the booking total and booked
 * flag are copied onto the LiveShow and tvFollowTotal gets a listener that reports a follow to the
 * LiveShowEventHandler.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.client.databinding.LiveShowItemBrandBinding;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;

public class LiveShowBrandViewHolder extends RecyclerView.ViewHolder {

    private LiveShowItemBrandBinding binding;
    private LiveShowEventHandler mCatalogOnClickListener;
    private LiveShow liveShow;

    public LiveShowBrandViewHolder(LiveShowItemBrandBinding binding, LiveShowEventHandler listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.mCatalogOnClickListener = listener;
    }

    public void bind(final LiveShowCellModel showCellModel, final int position) {
        liveShow = showCellModel.getData();

        // hasBooking is taken to mean liveShow.booking is non-null, since it is dereferenced
        // without a check.
        if (showCellModel.hasBooking()) {
            liveShow.setBookingTotal(liveShow.booking.bookingTotal);
            liveShow.setHasBooked(liveShow.booking.hasBooked);
            binding.tvFollowTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCatalogOnClickListener != null) {
                        // The description comes from the cell model's booking, and nothing happens
                        // without a handler.
                        mCatalogOnClickListener.onClickFollowLiveShow(liveShow,
                                showCellModel.getBooking().description,
                                position);
                    }
                }
            });
        }

        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }
}
