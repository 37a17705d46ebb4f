/*
 * Shows a text countdown to an end time, refreshed every 100 ms by a CountDownTimer.
 * onFinishInflate must find the text view before the first tick. Each start replaces the previous
 * timer, and detaching from the window cancels it.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.VolleyLog;

import me.bolo.android.client.R;
import me.bolo.android.common.layout.IdentifiableLinearLayout;
import me.bolo.android.utils.TimeConversionUtil;

public class LiveCountdownView extends IdentifiableLinearLayout {

	private TextView mCountdown;

	private CountDownTimer mCountDownTimer;

	public LiveCountdownView(Context context) {
		this(context, null);
	}

	public LiveCountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mCountdown = (TextView) findViewById(R.id.live_showing_count_down);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the timer so it stops writing into a view that is no longer attached.
		stopTextCountdown();
		super.onDetachedFromWindow();
	}

	private void stopTextCountdown() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

	public void startLiveCountdown(long endDate) {
		// endDate is in seconds, so it is converted to milliseconds first. An end time 10 s ahead
		// gives about 10000 ms. A past end time gives a negative value, and then CountDownTimer
		// goes straight to onFinish.
		long restTimeMillis = endDate * 1000 - System.currentTimeMillis();
		// Cancels any earlier timer so two timers don't write into the same text view.
		stopTextCountdown();
		mCountDownTimer = new CountDownTimer(restTimeMillis, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				setLiveCountdown(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				VolleyLog.d("startLiveCountdown----onFinish()");
			}
		};
		mCountDownTimer.start();
	}

	/**
	 * Formats the remaining milliseconds into the live purchase resource string.
	 */
	private void setLiveCountdown(long milliSeconds) {
		mCountdown.setText(getResources().getString(R.string.live_purchase_over_time_format,
				TimeConversionUtil.getTimeCountdownFormatString(getContext(), milliSeconds)));
		invalidate();
	}
}
