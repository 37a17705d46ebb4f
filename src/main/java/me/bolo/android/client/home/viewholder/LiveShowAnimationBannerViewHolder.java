/*
 * Shows one live show as a card in a RecyclerView row, with a 16:9 banner, a status header, a
 * horizontal catalog strip and booking and play actions. The constructor sizes the banner views
 * and sets up the catalog list once. bind() stores the show, joins or leaves a shared countdown
 * timer, wires the click handlers, reuses a single catalog adapter and hands the cell model to
 * data binding. updateTrailerCountDownTime picks one of three header layouts and runs again on
 * every timer tick through onTick, which reads the liveShow field, so bind() must run before any
 * tick can draw anything.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.bolo.android.client.R;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.LiveShowItemAnimationBannerBinding;
import me.bolo.android.client.home.adapter.CatalogGalleryAdapter;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.VerticalDividerItemDecoration;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.TimeConversionUtil;

/**
 * Acts as its own countdown listener, so the timer can refresh the trailer text, and as the
 * divider size provider for the catalog strip.
 */
public class LiveShowAnimationBannerViewHolder extends RecyclerView.ViewHolder implements LiveShowCountDownTimer.CountDown, FlexibleDividerDecoration.SizeProvider {

    private LiveShowItemAnimationBannerBinding binding;

    private LiveShow liveShow;
    private LiveShowCellModel liveShowCellModel;
    private LiveShowEventHandler liveShowEventHandler;

    private CatalogGalleryAdapter mCatalogGalleryAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private Context mContext;

    public LiveShowAnimationBannerViewHolder(LiveShowItemAnimationBannerBinding binding,  LiveShowEventHandler liveShowEventHandler) {

        super(binding.getRoot());

        mContext = binding.getRoot().getContext();
        this.binding = binding;

        // The banner spans the screen width minus a 12dp margin on each side, and the height is
        // 9/16 of that. For example, a 1080 px screen at density 3 gives 1080 - 36*2 = 1008 px
        // wide and 1008*9/16 = 567 px high, using integer division.
        int width = PlayUtils.getDisplayWidth(itemView.getContext()) - PlayUtils.dipToPixels(itemView.getContext(), 12) * 2;
        ViewGroup.LayoutParams vlpBanner = binding.flBanner.getLayoutParams();
        vlpBanner.width = width;
        vlpBanner.height = width*9/16;

        // The same 16:9 size goes to the frame and to both drawee views, so they overlap exactly.
        ViewGroup.LayoutParams vlp = binding.sdvBanner.getLayoutParams();
        vlp.width = width;
        vlp.height = width*9/16;

        ViewGroup.LayoutParams vlp3 = binding.sdvBanner3.getLayoutParams();
        vlp3.width = width;
        vlp3.height = width*9/16;

        this.liveShowEventHandler = liveShowEventHandler;

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCatalogContainer.setLayoutManager(mLinearLayoutManager);

        // Passing this as the size provider means dividerSize() sets the gap between catalog
        // items.
        binding.rvCatalogContainer.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.grey_background)
                .sizeProvider(this)
                .build());
    }

    public void bind(LiveShowCellModel showCellModel, LiveShowCountDownTimer liveShowCountDownTimer, int position) {

        liveShowCellModel = showCellModel;
        showCellModel.setTopLine(true);
        showCellModel.setBottomLine(true);
        liveShow = showCellModel.getData();

        // The timer is shared and may be null. A recycled holder that now shows a non-trailer show
        // must leave the timer, or its ticks would keep redrawing a countdown this show doesn't
        // have.
        if(null != liveShowCountDownTimer) {
            if(showCellModel.isInTrailer()) {
                liveShowCountDownTimer.addListener(this);
            } else {
                liveShowCountDownTimer.removeListener(this);
            }
        }

        updateTrailerCountDownTime(liveShow);

        // Both handlers send the position captured at bind time and read the liveShow field when
        // clicked. The play button passes true and the banner passes false.
        binding.btPlay.setOnClickListener(v -> {
            if(liveShowEventHandler != null) {
                liveShowEventHandler.onClickLiveShow(liveShow, true, position);
            }
        });

        binding.sdvBanner.setOnClickListener(v -> {
            if(liveShowEventHandler != null) {
                liveShowEventHandler.onClickLiveShow(liveShow, false, position);
            }
        });

        if (showCellModel.hasCatalogs())  {
            // The adapter is created once per holder; later binds swap its show and catalog data.
            if(!mIsAdapterSet) {
                mIsAdapterSet = true;
                mCatalogGalleryAdapter = new CatalogGalleryAdapter(mContext, showCellModel.getCatalogCellModels(), liveShowEventHandler);
                mCatalogGalleryAdapter.setLiveShow(liveShow);
                binding.rvCatalogContainer.setAdapter(mCatalogGalleryAdapter);
            } else {
                mCatalogGalleryAdapter.setLiveShow(liveShow);
                mCatalogGalleryAdapter.updateAdapterData(showCellModel.getCatalogCellModels());
            }
        }

        if(showCellModel.hasBooking()) {

            // Copies the booking total and the booked flag from the booking object onto the show
            // itself before the model is bound.
            liveShow.setBookingTotal(liveShow.booking.bookingTotal);
            liveShow.setHasBooked(liveShow.booking.hasBooked);

            binding.tvFollowTotal.setOnClickListener(v -> {
                if(liveShowEventHandler != null) {
                    liveShowEventHandler.onClickFollowLiveShow(liveShow, showCellModel.getBooking().description, position);
                }
            });
        }

        binding.setCellModel(showCellModel);
        // Applies the binding at once, so a recycled row shows the new model in this frame rather
        // than after the next one.
        binding.executePendingBindings();
    }

    private void updateTrailerCountDownTime(LiveShow liveShow) {

        if(liveShow == null) return;

        if(liveShow.isInProgress()) {

            binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_cardlive_s);
            binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_cardlive_gif);
            // The cast requires ic_cardlive_gif to load as an AnimationDrawable. Checking
            // isRunning keeps a repeated bind from restarting the animation.
            AnimationDrawable bgAnim = (AnimationDrawable) binding.ivCardLiveGif.getBackground();
            if (!bgAnim.isRunning()) {
                bgAnim.start();
            }

            binding.lvStatusText.setText(liveShow.isReplay ? DictionaryPreferences.kReplayLiveShowUnderway.get() :
                    DictionaryPreferences.kLiveShowUnderway.get());
            binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);
            binding.countTimeLayout.setVisibility(View.GONE);
            binding.tvStartDate.setVisibility(View.GONE);

            liveShow.setAttendTotal(liveShow.attendTotal);

        } else if (liveShow.isInTrailer()) {

            binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_broadcast_s);

            binding.ivCardLiveGif.clearAnimation();
            binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_alarm);

            binding.lvStatusText.setText(liveShow.isReplay ?
                    DictionaryPreferences.kReplayLiveShowTrailer.get() :
                    DictionaryPreferences.kLiveShowTrailer.get());

            binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);

            // startDate is in seconds. Multiplying by 1000L keeps the arithmetic in long, so it
            // can't overflow int.
            long milliseconds = liveShow.startDate * 1000L - System.currentTimeMillis();

            // Less than 30 minutes before the start: show the countdown instead of the date
            if(milliseconds < 30 * 60 * 1000L) {
                binding.minutes.setText(TimeConversionUtil.getString(milliseconds, "m"));
                binding.seconds.setText(TimeConversionUtil.getString(milliseconds, "s"));

                binding.countTimeLayout.setVisibility(View.VISIBLE);
                binding.tvStartDate.setVisibility(View.GONE);
            } else {
                binding.tvStartDate.setText(TimeConversionUtil.timeFormat4Type(liveShow.startDate * 1000L));
                binding.countTimeLayout.setVisibility(View.GONE);
                binding.tvStartDate.setVisibility(View.VISIBLE);
            }

        } else {

            // Any show that is neither live nor a trailer hides the status header and shows the
            // play count and the full start date instead.
            binding.rlLiveShowTop.setVisibility(View.GONE);

            binding.ivCardLiveGif.clearAnimation();

            if(liveShow.visitNum > 0) {
                binding.tvPlayCount.setVisibility(View.VISIBLE);
                String playingCount = mContext.getString(R.string.play_unit, liveShow.visitNum);

                // Above 1,000,000 the count is divided by 10000 and shown with one decimal. For
                // example, 1234567 becomes 123.4567 and is formatted as "123.5" in the big-unit
                // string.
                if(liveShow.visitNum > 1000000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    playingCount = mContext.getString(R.string.play_big_unit, df.format(liveShow.visitNum / 10000f));
                }
                binding.tvPlayCount.setText(playingCount);
            } else {
                binding.tvPlayCount.setVisibility(View.GONE);
            }

            // The date and the time of day are formatted separately with two resource patterns,
            // then joined by the datetime format string.
            String date = TimeConversionUtil.getDate(mContext, liveShow.startDate * 1000L, mContext.getString(R.string.live_show_begin_date_format));

            SimpleDateFormat dateFormat = new SimpleDateFormat(mContext.getString(R.string.live_show_begin_time_format), Locale.getDefault());
            binding.tvStartDate.setText(mContext.getString(R.string.live_show_begin_datetime_format, date,  dateFormat.format(new Date(liveShow.startDate*1000L))));

            binding.countTimeLayout.setVisibility(View.GONE);
            binding.tvStartDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records whether bind() has already created and attached the catalog adapter.
     */
    private boolean mIsAdapterSet = false;

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Every divider gets the same pixel size, whatever the position.
        return mContext.getResources().getDimensionPixelSize(R.dimen.card_vertical_divider);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Reruns the full three-way state selection on the show from the last bind, so the minutes
        // and seconds stay current.
        updateTrailerCountDownTime(liveShow);
    }

    @Override
    public void onFinish() {
    }

    /**
     * Returns the banner frame rather than the row's root view.
     */
    public View getRootView() { return binding.flBanner; }
    public SimpleDraweeView getBanner() { return binding.sdvBanner; }
    public SimpleDraweeView getBanner2() { return binding.sdvBanner3; }

    public LiveShowCellModel getLiveShowCellModel() {
        return liveShowCellModel;
    }
}
