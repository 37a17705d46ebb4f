/*
 * Binds a live-show cell for a show in progress. When the cell has a booking, it copies the
 * booking's total and booked flag into the show through its setters. It then wires the
 * follow-count click to the handler with the show, the booking description and the adapter
 * position, and hands the cell model to the data binding.
 */
package me.bolo.android.client.live.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.databinding.LiveShowItemBrandInProgressBinding;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;

public class LiveBrandInProgressViewHolder extends RecyclerView.ViewHolder{

	private LiveShowItemBrandInProgressBinding binding;
	private LiveShowEventHandler mCatalogOnClickListener;
	private LiveShow liveShow;

	public LiveBrandInProgressViewHolder(LiveShowItemBrandInProgressBinding binding,  LiveShowEventHandler catalogOnClickListener) {
		super(binding.getRoot());
		this.binding = binding;
		this.mCatalogOnClickListener = catalogOnClickListener;
	}

	public void bind(final LiveShowCellModel showCellModel, final int position) {
		// Kept in a field so the click listener passes the show from the latest bind.
		liveShow = showCellModel.getData();
		// The follow click listener is set only when a booking exists; cells without one get no
		// new listener.
		if (showCellModel.hasBooking()) {
			liveShow.setBookingTotal(liveShow.booking.bookingTotal);
			liveShow.setHasBooked(liveShow.booking.hasBooked);
			binding.tvFollowTotal.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (mCatalogOnClickListener != null) {
						mCatalogOnClickListener.onClickFollowLiveShow(liveShow, showCellModel.getBooking().description, position);
					}
				}
			});
		}
		liveShow.setAttendTotal(liveShow.attendTotal);
		binding.setCellModel(showCellModel);
		// Applies the bindings now so a recycled row does not briefly show the previous show.
		binding.executePendingBindings();
	}
}
