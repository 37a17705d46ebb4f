/*
 * Draws the status area of a live show cell. While the show is live it shows an animated
 * indicator. Before it starts it shows a minute/second countdown when under 30 minutes away, or
 * otherwise a start date and time. Past that, it shows only the start date and time. bind adds
 * this holder to a shared countdown timer while the cell is in its trailer state, removes it
 * otherwise, and draws once. Each onTick then redraws from the show stored by the last bind.
 */
package me.bolo.android.client.home.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.LiveShowItemStatusBinding;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.utils.TimeConversionUtil;

public class LiveShowStatusViewHolder extends RecyclerView.ViewHolder implements LiveShowCountDownTimer.CountDown {

    private LiveShow liveShow;
    private LiveShowItemStatusBinding binding;
    private Context mContext;

    public LiveShowStatusViewHolder(LiveShowItemStatusBinding binding) {
        super(binding.getRoot());
        mContext = binding.getRoot().getContext();
        this.binding = binding;
    }

    public void bind(LiveShowCellModel showCellModel, LiveShowCountDownTimer liveShowCountDownTimer, int position) {
        liveShow = showCellModel.getData();
        //do this before bind lives
        if (liveShowCountDownTimer != null) {
            // Holders are recycled, so a holder reused for a show that is no longer upcoming must
            // leave the timer, or its ticks would keep redrawing the wrong state. With a null
            // timer the status is drawn once and never refreshed.
            if (showCellModel.isInTrailer()) {
                liveShowCountDownTimer.addListener(this);
            } else {
                liveShowCountDownTimer.removeListener(this);
            }
        }
        // This first draw makes the cell correct right away instead of only after the next tick.
        updateTrailerCountDownTime(liveShow);
        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }

    private void updateTrailerCountDownTime(LiveShow liveShow) {
        // A null show leaves every status view as it was.
        if (liveShow != null) {
            if (liveShow.isInProgress()) { //直播中

                binding.ivCardLiveGif.setVisibility(View.VISIBLE);
                binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_cardlive_gif);
                // The cast only succeeds if ic_cardlive_gif is an animation-list drawable. The
                // running check avoids restarting the frames on every tick or rebind.
                AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivCardLiveGif.getBackground();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                binding.countTimeLayout.setVisibility(View.GONE);
                binding.tvStartDate.setVisibility(View.GONE);
                liveShow.setAttendTotal(liveShow.attendTotal);
                binding.tvLiveStatus.setVisibility(View.VISIBLE);
                binding.tvLiveStatus.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
                binding.tvLiveStatus.setText(mContext.getString(R.string.live_show_in_progress));
            } else if (liveShow.isInTrailer()) { //即将开始

                binding.tvLiveStatus.setVisibility(View.VISIBLE);
                binding.ivCardLiveGif.setVisibility(View.VISIBLE);
                binding.ivCardLiveGif.clearAnimation();
                // Replacing the background swaps the animated live drawable for the static
                // upcoming icon.
                binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_cardnext);
                // startDate is in seconds, so it is scaled to milliseconds before subtracting the
                // current clock. The result turns negative once the start time has passed.
                long milliseconds = (liveShow.startDate * 1000L) - System.currentTimeMillis();

                //根据时间来决定文案更新
                if (milliseconds < (1000L * 60L * 30L)) {
                    binding.tvLiveStatus.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
                    binding.tvLiveStatus.setText(mContext.getString(R.string.live_show_in_trailer2));
                    binding.minutes.setText(TimeConversionUtil.getString(milliseconds, "m"));
                    binding.seconds.setText(TimeConversionUtil.getString(milliseconds, "s"));
                    binding.countTimeLayout.setVisibility(View.VISIBLE);
                    binding.tvStartDate.setVisibility(View.GONE);
                } else {
                    binding.tvLiveStatus.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
                    binding.tvLiveStatus.setText(mContext.getString(R.string.live_show_in_trailer));
                    // Adding the remaining time back onto the current clock gives the start
                    // instant used for both the date and the time text.
                    String beginDate = TimeConversionUtil.getDate(mContext,
                            System.currentTimeMillis() + milliseconds,
                            mContext.getString(R.string.live_show_begin_date_format));
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getString(R.string.live_show_begin_time_format), Locale.getDefault());
                    // The combined format string takes the formatted date first and the clock time
                    // second.
                    binding.tvStartDate.setText(mContext.getString(R.string.live_show_begin_datetime_format,
                            beginDate,
                            dateFormat.format(new Date(System.currentTimeMillis() + milliseconds))));

                    binding.countTimeLayout.setVisibility(View.GONE);
                    binding.tvStartDate.setVisibility(View.VISIBLE);
                }
            } else { //live失效
                // Shows that are neither live nor upcoming format their start time straight from
                // startDate and hide both the indicator and the status label.
                binding.ivCardLiveGif.clearAnimation();
                binding.ivCardLiveGif.setVisibility(View.GONE);
                String beginDate = TimeConversionUtil.getDate(mContext, liveShow.startDate * 1000L,
                        mContext.getString(R.string.live_show_begin_date_format));
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getString(R.string.live_show_begin_time_format), Locale.getDefault());
                binding.tvStartDate.setText(mContext.getString(R.string.live_show_begin_datetime_format,
                        beginDate,
                        dateFormat.format(new Date(liveShow.startDate * 1000L))));

                binding.countTimeLayout.setVisibility(View.GONE);
                binding.tvStartDate.setVisibility(View.VISIBLE);
                binding.tvLiveStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The end of the countdown needs no work here; state changes appear through ticks and rebinds.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onTick() {
        updateTrailerCountDownTime(liveShow);
    }
}
