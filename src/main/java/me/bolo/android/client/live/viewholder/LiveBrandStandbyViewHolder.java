/*
 * Binds a live-show cell for a show that has not started. It copies booking data and wires the
 * follow click just as the in-progress holder does. It also writes a start text built from the
 * show's start time, which is stored in seconds.
 */
package me.bolo.android.client.live.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.LiveShowItemBrandStandbyBinding;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.utils.TimeConversionUtil;

public class LiveBrandStandbyViewHolder extends RecyclerView.ViewHolder{

	private LiveShowItemBrandStandbyBinding binding;
	private LiveShowEventHandler mCatalogOnClickListener;
	private Context mContext;
	private LiveShow liveShow;

	public LiveBrandStandbyViewHolder(LiveShowItemBrandStandbyBinding binding, LiveShowEventHandler catalogOnClickListener) {
		super(binding.getRoot());
		this.binding = binding;
		// Context of the row view, used for string resources and date formatting.
		this.mContext = binding.getRoot().getContext();
		this.mCatalogOnClickListener = catalogOnClickListener;
	}

	public void bind(final LiveShowCellModel showCellModel, final int position) {
		liveShow = showCellModel.getData();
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

		// startDate is in seconds, so it is multiplied by 1000 to get milliseconds; the 1000L
		// keeps the product in long arithmetic. This call gives the date part using the begin-date
		// format resource.
		String simpleDateString = TimeConversionUtil.getDate(mContext, liveShow.startDate*1000L, mContext.getString(R.string.live_show_begin_date_format));

		// The time part uses the begin-time format resource in the device's default locale.
		SimpleDateFormat inputTimeFormat = new SimpleDateFormat(mContext.getString(R.string.live_show_begin_time_format), Locale.getDefault());
		// The date-time format resource takes two arguments, the date text first and then the time
		// text.
		simpleDateString = mContext.getString(R.string.live_show_begin_datetime_format,simpleDateString,inputTimeFormat.format(new Date(liveShow.startDate*1000L)));

		// The start text is set directly on the view before the cell model is bound.
		binding.tvStartDate.setText(simpleDateString);
		binding.setCellModel(showCellModel);
		binding.executePendingBindings();
	}

}
