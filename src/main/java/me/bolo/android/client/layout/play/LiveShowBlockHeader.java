/*
 * Header for one live show in a scrolling list. It shows the show's status label, colours, icon
 * and time text, and runs a 1 s countdown only while the item is near the visible range and the
 * parent is visible. The list host reports the visible range through visibleItemViewScope and
 * parentViewVisible. setContent binds the show, and when the trailer timer finishes it changes the
 * show's status and notifies the tab listener. A null mCountDownTimer means no timer is running,
 * and isParentViewVisible and mPosition decide whether one may start.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.bolo.android.client.R;
import me.bolo.android.client.home.presenter.OnLiveTabStatusChangedListener;
import me.bolo.android.client.home.view.ViewVisibleScopeListener;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.TimeConversionUtil;

public class LiveShowBlockHeader extends IdentifiableRelativeLayout implements ViewVisibleScopeListener {
	private LiveShow mLiveShow;
	/**
	 * Stays -1 until setContent runs. It is compared against the visible item range.
	 */
	private int mPosition = -1;
	private TextView mLiveStatus;
	private TextView mLiveTime;
	private ImageView mLiveTimeLineTag;

	private CountDownTimer mCountDownTimer;

	private OnLiveTabStatusChangedListener mListener;
	private OnTickUpdateListener mTickListener;
	/**
	 * Checked by setContent before it starts a timer.
	 */
	private boolean isParentViewVisible = false;

	public LiveShowBlockHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveShowBlockHeader(Context context) {
		this(context, null);
	}

	/**
	 * A range report implies the parent is visible. The accepted range reaches one item above the
	 * first visible one: with first = 3 and last = 6, positions 2 to 6 start the timer and
	 * position 8 cancels it.
	 */
	@Override
	public void visibleItemViewScope(int firstVisibleItemPosition, int lastVisibleItemPosition) {
		isParentViewVisible = true;
		if ((mPosition >= (firstVisibleItemPosition - 1)) && (mPosition <= lastVisibleItemPosition)) {
			if ((mLiveShow != null) && (isParentViewVisible)) {
				startLiveCountdown();
			}
		} else if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
	}

	/**
	 * When the parent is hidden, the timer is cancelled. When it is visible and this item is in
	 * range, setContent rebinds the show, which redraws it and restarts the timer. Otherwise the
	 * timer is cancelled.
	 */
	@Override
	public void parentViewVisible(boolean visible, int firstVisibleItemPosition, int lastVisibleItemPosition) {
		isParentViewVisible = visible;
		if (!visible) {
			if (mCountDownTimer != null) {
				mCountDownTimer.cancel();
				mCountDownTimer = null;
			}
		} else if ((mPosition >= (firstVisibleItemPosition - 1)) && (mPosition <= lastVisibleItemPosition)) {
			if ((mLiveShow != null) && (visible)) {
				setContent(mLiveShow, mListener, mTickListener, mPosition);
			}
		} else if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
	}

	/**
	 * Only records the flag; it does not start or stop a timer.
	 */
	public void setParentViewVisible(boolean isParentViewVisible) {
		this.isParentViewVisible = isParentViewVisible;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the listeners and the timer so nothing calls back into a detached view.
		mListener = null;
		mTickListener = null;
		stopTextCountdown();
		super.onDetachedFromWindow();
	}

	/**
	 * The timer is nulled as well as cancelled because startLiveCountdown returns early while
	 * mCountDownTimer is non-null.
	 */
	public void stopTextCountdown() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
	}

	/**
	 * Starts a timer only when none is running and the show is in trailer state, and it runs until
	 * the start time. startDate is in seconds, so a start 60 s ahead gives 60000 ms, ticking each
	 * 1000 ms. Other states start nothing.
	 */
	private void startLiveCountdown() {
		if (mCountDownTimer != null) {
			return;
		}

		if (mLiveShow.isInTrailer()) {
			mCountDownTimer = new LiveCountDownTimer((mLiveShow.startDate * 1000L) - System.currentTimeMillis(),
					1000L, mLiveShow);
			mCountDownTimer.start();
		} else if (!mLiveShow.isOver()) {

		}
	}

	private void setLiveCountdown(long milliSeconds) {
		mLiveTime.setText(getResources().getString(R.string.live_show_over_time_format,
				TimeConversionUtil.getTimeCountdownFormatString(getContext(), milliSeconds)));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLiveTime = (TextView) findViewById(R.id.live_show_time);
		mLiveStatus = (TextView) findViewById(R.id.live_show_status);
		mLiveTimeLineTag = (ImageView) findViewById(R.id.live_show_tag);
	}

	/**
	 * For a trailer, computes the milliseconds until the start; other states keep 0. In setContent
	 * a trailer's text is then replaced by its start date and time, while other states keep this
	 * zero countdown text.
	 */
	private void displayInitialTime(LiveShow liveShow) {
		long millSeconds = 0;
		if (liveShow.isInTrailer()) {
			millSeconds = (liveShow.startDate * 1000L) - System.currentTimeMillis();
		} else if (!liveShow.isOver()) {
		}
		setLiveCountdown(millSeconds);
	}

	public void setContent(LiveShow liveShow, OnLiveTabStatusChangedListener listener, OnTickUpdateListener tickListener, int position) {
		mLiveShow = liveShow;
		mPosition = position;
		mListener = listener;
		mTickListener = tickListener;

		// Show the initial countdown text before any timer ticks
		displayInitialTime(liveShow);

		// Stops first because an existing timer from an earlier binding would make
		// startLiveCountdown return without restarting.
		if (isParentViewVisible) {
			stopTextCountdown();
			startLiveCountdown();
		}

		// Only the first matching state is styled; a show matching none keeps its previous status
		// views.
		if (liveShow.isInTrailer()) {
			// live时间
			long startMillSeconds = liveShow.startDate * 1000L;
			// Builds the date with one format resource and the time with a SimpleDateFormat in the
			// default locale, then joins both into one string.
			String date = TimeConversionUtil.getDate(getContext(), startMillSeconds,
					getResources().getString(R.string.live_show_begin_date_format));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getResources()
					.getString(R.string.live_show_begin_time_format), Locale.getDefault());
			mLiveTime.setText(getResources().getString(R.string.live_show_begin_datetime_format, date,
					simpleDateFormat.format(new Date(startMillSeconds))));
			mLiveTime.setBackgroundResource(R.drawable.bg_time_broadcast);
			// Converts 7 dp left and 20 dp right padding to pixels for this device.
			mLiveTime.setPadding(PlayUtils.dipToPixels(getContext(), 7), 0, PlayUtils.dipToPixels(getContext(), 20), 0);
			// status
			mLiveStatus.setText(R.string.live_show_status_in_trailer);
			mLiveStatus.setTextColor(getResources().getColor(R.color.live_status_trailer));
			mLiveStatus.setBackgroundResource(R.drawable.bg_broadcast);
			// icon
			mLiveTimeLineTag.setImageResource(R.drawable.circle_blue);
		} else if (liveShow.isStandBy()) {
			// status
			mLiveStatus.setText(R.string.live_show_status_in_standby);
			mLiveStatus.setTextColor(getResources().getColor(R.color.bolo_orange));
			// live时间
			mLiveTime.setBackgroundResource(R.drawable.bg_time_replay);
			mLiveTime.setPadding(PlayUtils.dipToPixels(getContext(), 7), 0, PlayUtils.dipToPixels(getContext(), 20), 0);
			mLiveStatus.setBackgroundResource(R.drawable.bg_replay);
			// icon
			mLiveTimeLineTag.setImageResource(R.drawable.circle_orange);
		} else if (liveShow.isInProgress() || liveShow.isInTrailerBy()) {
			// status
			mLiveStatus.setText(R.string.live_show_status_in_live);
			mLiveStatus.setTextColor(getResources().getColor(R.color.bolo_red));
			// live时间
			mLiveTime.setBackgroundResource(R.drawable.bg_time_live);
			mLiveTime.setPadding(PlayUtils.dipToPixels(getContext(), 7), 0, PlayUtils.dipToPixels(getContext(), 20), 0);
			mLiveStatus.setBackgroundResource(R.drawable.bg_live);
			// icon
			mLiveTimeLineTag.setImageResource(R.drawable.circle_red);
		}
	}

	/**
	 * isTrailer is read once at construction, so later status changes don't alter how this timer
	 * behaves. Ticks update the text and notify the tick listener only when that flag is false.
	 */
	private class LiveCountDownTimer extends CountDownTimer {

		private boolean isTrailer;

		public LiveCountDownTimer(long millisInFuture, long countDownInterval, LiveShow liveShow) {
			super(millisInFuture, countDownInterval);
			isTrailer = liveShow.isInTrailer();
		}

		@Override
		public void onFinish() {
			// Sets one of two status values chosen by isTrailer and reports the change. With no
			// listener, for example after detach, the status is left as it is.
			if (mListener != null) {
				if (isTrailer) {
					mLiveShow.status = 3000;
				} else {
					mLiveShow.status = 4000;
				}
				mListener.onLiveStatusChanged(mLiveShow);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (!isTrailer) {
				setLiveCountdown(millisUntilFinished);
				if (mTickListener != null) {
					mTickListener.onUpdated();
				}
			}
		}
	}

	/**
	 * Called on each tick of a non-trailer timer after the countdown text is updated.
	 */
	public interface OnTickUpdateListener {
		void onUpdated();
	}
}
