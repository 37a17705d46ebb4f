/*
 * Binds a live-show cell for a trailer, meaning a show still to come, and keeps its start display
 * current by listening to a shared countdown timer. Each bind registers the holder with the timer
 * and refreshes the display at once. Each onTick refreshes it again from the show bound last.
 * Within 30 minutes of the start, a minute and second countdown replaces the start date. Booking
 * data and the follow click are handled as in the other live-show holders.
 */
package me.bolo.android.client.live.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.bolo.android.client.databinding.LiveShowItemBrandTrailerBinding;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.utils.TimeConversionUtil;

public class LiveBrandTrailerViewHolder extends RecyclerView.ViewHolder implements LiveShowCountDownTimer.CountDown{

	private LiveShowItemBrandTrailerBinding binding;
	private LiveShowEventHandler mCatalogOnClickListener;

	private Context mContext;
	/**
	 * The show from the latest bind; onTick reads it, so ticks after a rebind refresh the new
	 * show.
	 */
	private LiveShow liveShow;

	public LiveBrandTrailerViewHolder(LiveShowItemBrandTrailerBinding binding, LiveShowEventHandler catalogOnClickListener) {
		super(binding.getRoot());
		this.binding = binding;
		this.mContext = binding.getRoot().getContext();
		this.mCatalogOnClickListener = catalogOnClickListener;
	}

	/**
	 * The timer may be null, in which case the display is set once here and never ticks.
	 */
	public void bind(final LiveShowCellModel showCellModel, LiveShowCountDownTimer liveShowCountDownTimer, final int position) {
		liveShow = showCellModel.getData();
		if (liveShowCountDownTimer != null) {
			// Removing before adding keeps the holder from being registered twice when it is bound
			// again.
			liveShowCountDownTimer.removeListener(this);
			liveShowCountDownTimer.addListener(this);
		}
		// Fills the countdown or start date at once, without waiting for the first tick.
		updateTrailerCountDownTime(liveShow);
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

		binding.setCellModel(showCellModel);
		binding.executePendingBindings();
	}

	/**
	 * Does nothing for a null show or one not in trailer state, so the views keep their last
	 * values. For a trailer show it picks the display from the milliseconds left until startDate,
	 * which is stored in seconds.
	 */
	private void updateTrailerCountDownTime(LiveShow data){
		if(data!=null && data.isInTrailer()) {
			long remained = data.startDate * 1000L - System.currentTimeMillis();
			//in 30 minute
			if (remained < 1000 * 60 * 30) {
				binding.minutes.setText(TimeConversionUtil.getString(remained, "m"));
				binding.seconds.setText(TimeConversionUtil.getString(remained, "s"));
				binding.countTimeLayout.setVisibility(View.VISIBLE);
				binding.tvStartDate.setVisibility(View.GONE);
			} else {
				// Thirty minutes or more away, the formatted start time shows in place of the
				// countdown.
				binding.tvStartDate.setText(TimeConversionUtil.timeFormat4Type(data.startDate * 1000L));
				binding.countTimeLayout.setVisibility(View.GONE);
				binding.tvStartDate.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Redraws the countdown from the clock on every tick; millisUntilFinished is not used.
		updateTrailerCountDownTime(liveShow);
	}

	@Override
	public void onFinish() {

	}
}
