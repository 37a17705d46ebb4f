/*
 * Counts down to a live show's start in four text fields. start stores the show, writes an initial
 * reading, then calls calculateDuration, which starts a timer ticking every 100 ms and routes each
 * tick to updateCountDownTime. Detaching from the window cancels the timer. Reattaching recomputes
 * the remaining time from the stored show and the clock. The fields are bound in onFinishInflate,
 * so start needs inflation to be finished.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.utils.BoloCountDownTimer;
import me.bolo.android.client.utils.HtmlStringBuilder;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;
import me.bolo.android.utils.TimeConversionUtil;

public class HLiveCountDownTimerLayout extends IdentifiableRelativeLayout {
    private Context context;

    private TextView punctuationFirst;
    private TextView days;
    private TextView hours;
    private TextView minutes;
    private TextView seconds;

    private BoloCountDownTimer boloCountDownTimer;

    private LiveShow liveShow;

    /**
     * The delegated constructor already stores the context, so this assignment writes the same
     * value again.
     */
    public HLiveCountDownTimerLayout(Context context) {
        this(context, null);
        this.context = context;

    }

    public HLiveCountDownTimerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void start(LiveShow liveShow) {
        this.liveShow = liveShow;

        displayInitialTime(liveShow);

        calculateDuration(liveShow);
    }

    private void displayInitialTime(LiveShow liveShow) {
        long milliseconds = 0;

        if (liveShow.isInTrailer()) {
            // Multiplying by 1000 treats startDate as seconds. For a show that is not in trailer,
            // milliseconds stays 0, and the three fields below show the reading for 0.
            milliseconds = liveShow.startDate * 1000L;

            String multiSizeString = TimeConversionUtil.convertToDays(milliseconds) +
                    HtmlStringBuilder.buildSmallSize(context.getResources().getString(R.string.day_unit)).toString();
            days.setText(Html.fromHtml(multiSizeString));
        } else if (!liveShow.isOver()) {

        }

        hours.setText(TimeConversionUtil.getString(milliseconds, "h"));
        minutes.setText(TimeConversionUtil.getString(milliseconds, "m"));
        seconds.setText(TimeConversionUtil.getString(milliseconds, "s"));
    }

    private void calculateDuration(LiveShow liveShow) {
        long milliSeconds = 0;

        // Cancelling first means start and reattaching each replace the running timer instead of
        // adding a second one.
        if (boloCountDownTimer != null) {
            boloCountDownTimer.cancel();
        }

        // No timer starts while the show is in progress. A trailer counts the start time minus
        // now; any other show gets a zero-length timer.
        if (!liveShow.isInProgress()) {
            if (liveShow.isInTrailer()) {
                milliSeconds = liveShow.startDate * 1000L - System.currentTimeMillis();
            }

            startCountTimer(milliSeconds, liveShow);
        }
    }

    private void startCountTimer(long milliSeconds, LiveShow liveShow) {
        boloCountDownTimer = new BoloCountDownTimer<LiveShow>(milliSeconds, 100, liveShow);
        boloCountDownTimer.addListener(new BoloCountDownTimer.CountDown<LiveShow>() {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDownTime(millisUntilFinished);
            }

            @Override
            public void onFinish(LiveShow owner) {

            }
        });
        boloCountDownTimer.start();
    }

    private void updateCountDownTime(long milliseconds) {
        // Each tick first resets the day background and shows the separator; the one-day branch
        // then overrides both.
        days.setBackgroundResource(R.drawable.bg_grey_fill);
        punctuationFirst.setVisibility(View.VISIBLE);

        int day = TimeConversionUtil.convertToDays(milliseconds);

        // At one day or more, the fields show days, hours, minutes and seconds. Below a day the
        // values shift one field left: the day field shows hours, the hour field minutes, the
        // minute field seconds, and the second field milliseconds.
        if (day > 0) {
            punctuationFirst.setVisibility(View.INVISIBLE);
            days.setTextColor(context.getResources().getColor(R.color.bolo_light_black));
            days.setBackgroundResource(R.drawable.bg_grey_stroke);
            String multiSizeString = day + HtmlStringBuilder.buildSmallSize(context.getResources().getString(R.string.day_unit)).toString();
            days.setText(Html.fromHtml(multiSizeString));
            hours.setText(TimeConversionUtil.getString(milliseconds, "h"));
            minutes.setText(TimeConversionUtil.getString(milliseconds, "m"));
            seconds.setText(TimeConversionUtil.getString(milliseconds, "s"));
        } else {
            days.setText(TimeConversionUtil.getString(milliseconds, "h"));
            hours.setText(TimeConversionUtil.getString(milliseconds, "m"));
            minutes.setText(TimeConversionUtil.getString(milliseconds, "s"));
            seconds.setText(TimeConversionUtil.getString(milliseconds, "ms"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (boloCountDownTimer != null) {
            boloCountDownTimer.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (liveShow != null) {
            calculateDuration(liveShow);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        days = (TextView) findViewById(R.id.days);
        hours = (TextView) findViewById(R.id.hours);
        minutes = (TextView) findViewById(R.id.minutes);
        seconds = (TextView) findViewById(R.id.seconds);
        punctuationFirst = (TextView) findViewById(R.id.punctuation_first);
    }
}
