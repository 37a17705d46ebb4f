/*
 * Renders one live-show card in a RecyclerView. The constructor sizes the banner views and sets up
 * a horizontal catalog list with dividers. bind() fills the card from a LiveShowCellModel and
 * wires click listeners that pass the show and position to the event handler. It also subscribes
 * the holder to the shared countdown timer only while the show is in trailer. The status header is
 * rebuilt by updateTrailerCountDownTime on each bind and each timer tick, always from the last
 * bound show.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.bolo.android.client.R;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.LiveShowItemBinding;
import me.bolo.android.client.home.adapter.CatalogGalleryAdapter;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.VerticalDividerItemDecoration;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.TimeConversionUtil;

/**
 * The holder is its own countdown listener and its own divider size provider, so the shared timer
 * and the catalog divider both call back into this instance.
 */
public class LiveShowViewHolder extends RecyclerView.ViewHolder implements
		LiveShowCountDownTimer.CountDown, FlexibleDividerDecoration.SizeProvider {
	/**
	 * Last bound show. The click lambdas and onTick read this field when they run, so after a
	 * rebind they act on the new show.
	 */
	private LiveShow liveShow;
	private Context mContext;
	private LiveShowItemBinding binding;
	private LinearLayoutManager mLinearLayoutManager;
	private CatalogGalleryAdapter mCatalogGalleryAdapter;
	private LiveShowEventHandler liveShowEventHandler;
	/**
	 * Set once the catalog adapter is created and attached. It is never reset, so later binds only
	 * update that adapter.
	 */
	private boolean mIsAdapterSet;

	public LiveShowViewHolder(LiveShowItemBinding binding,
			LiveShowEventHandler liveShowEventHandler) {
		super(binding.getRoot());
		mContext = binding.getRoot().getContext();
		this.binding = binding;

		// Banners span the full display width with a 16:9 aspect ratio
		int width = PlayUtils.getDisplayWidth(itemView.getContext());
        ViewGroup.LayoutParams vlpBanner = binding.flBanner.getLayoutParams();
        vlpBanner.width = width;
        // Integer division truncates, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
        vlpBanner.height= width * 9 / 16;

        ViewGroup.LayoutParams vlp  = binding.sdvBanner.getLayoutParams();
		vlp.width = width;
		vlp.height= width * 9 / 16;

		ViewGroup.LayoutParams vlp2 = binding.sdvBanner2.getLayoutParams();
		vlp2.width = width;
		vlp2.height= width * 9 / 16;

		this.liveShowEventHandler = liveShowEventHandler;
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		binding.rvCatalogContainer.setLayoutManager(mLinearLayoutManager);
		binding.rvCatalogContainer.setNestedScrollingEnabled(false);
		// The divider asks dividerSize through this holder for its thickness.
		binding.rvCatalogContainer
				.addItemDecoration((new VerticalDividerItemDecoration.Builder(mContext)
						.colorResId(R.color.grey_background).sizeProvider(this)).build());
	}

	public void bind(LiveShowCellModel showCellModel, LiveShowCountDownTimer liveShowCountDownTimer, int position) {
		showCellModel.setTopLine(true);
		showCellModel.setBottomLine(true);

		liveShow = showCellModel.getData();
		// A null timer means no subscription. Removing the listener when the show is not in
		// trailer stops a recycled holder from being updated by ticks meant for an earlier show.
		if (liveShowCountDownTimer != null) {
			if(showCellModel.isInTrailer())
				liveShowCountDownTimer.addListener(this);
			else
				liveShowCountDownTimer.removeListener(this);
		}

		updateTrailerCountDownTime(liveShow);
		// The boolean passed on is false for a banner tap and true for the play button. The
		// position is the value captured at this bind.
		binding.sdvBanner.setOnClickListener(v -> {
            if (liveShowEventHandler != null) {
                liveShowEventHandler.onClickLiveShow(liveShow, false, position);
            }
        });

		binding.btPlay.setOnClickListener(v -> {
            if (liveShowEventHandler != null) {
                liveShowEventHandler.onClickLiveShow(liveShow, true, position);
            }
        });


		// When the model has no catalogs, the adapter is neither created nor updated in this bind.
		if (showCellModel.hasCatalogs()) {
			// The adapter is created on the first bind with catalogs and kept for the life of this
			// holder. Later binds replace its show and data.
			if (!mIsAdapterSet) {
				mIsAdapterSet = true;
				mCatalogGalleryAdapter = new CatalogGalleryAdapter(mContext,
						showCellModel.getCatalogCellModels(), liveShowEventHandler);
				mCatalogGalleryAdapter.setLiveShow(liveShow);
				binding.rvCatalogContainer.setAdapter(mCatalogGalleryAdapter);
			} else {
				mCatalogGalleryAdapter.setLiveShow(liveShow);
				mCatalogGalleryAdapter.updateAdapterData(showCellModel.getCatalogCellModels());
			}
		}

		// Copies the booking total and booked flag onto the show. The follow click listener is
		// installed only when booking data exists.
		if (showCellModel.hasBooking()) {
			liveShow.setBookingTotal(liveShow.booking.bookingTotal);
			liveShow.setHasBooked(liveShow.booking.hasBooked);
			binding.tvFollowTotal.setOnClickListener(view -> {
				if (liveShowEventHandler != null) {
					liveShowEventHandler.onClickFollowLiveShow(liveShow, showCellModel.getBooking().description, position);
				}
			});
		}


		// The animated poster is loaded into the second banner only when a gif address is present.
		if (!TextUtils.isEmpty(liveShow.gifPoster)) {
			ImageDelegateFactory.getImageDelegate().loadAnimation(binding.sdvBanner2, liveShow.gifPoster);
		}

		// Setting the model and executing pending bindings right away applies the binding
		// expressions now, rather than on the next frame.
		binding.setCellModel(showCellModel);
		binding.executePendingBindings();
	}

    /**
     * Picks one of three header states: in progress (animated live badge), trailer (alarm icon
     * with countdown or start time), or otherwise (hidden header, play count and start date). A
     * null show leaves the views untouched.
     */
    private void updateTrailerCountDownTime(LiveShow liveShow) {
        if(liveShow != null) {
            if (liveShow.isInProgress()) {
				binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_cardlive_s);
				binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_cardlive_gif);
                // The cast needs the background resource to be an AnimationDrawable. The running
                // check keeps repeated calls from restarting the animation.
                AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivCardLiveGif.getBackground();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                binding.lvStatusText.setText(liveShow.isReplay ? DictionaryPreferences.kReplayLiveShowUnderway.get() : DictionaryPreferences.kLiveShowUnderway.get());
                binding.rlLiveShowTop.setVisibility(View.VISIBLE);
                binding.tvPlayCount.setVisibility(View.GONE);
                binding.countTimeLayout.setVisibility(View.GONE);
                binding.tvStartDate.setVisibility(View.GONE);
                liveShow.setAttendTotal(liveShow.attendTotal);
            } else if (liveShow.isInTrailer()) {
				binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_broadcast_s);
				binding.ivCardLiveGif.clearAnimation();
				binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_alarm);
				binding.lvStatusText.setText(liveShow.isReplay ? DictionaryPreferences.kReplayLiveShowTrailer.get() : DictionaryPreferences.kLiveShowTrailer.get());
                binding.rlLiveShowTop.setVisibility(View.VISIBLE);
                binding.tvPlayCount.setVisibility(View.GONE);
				// startDate is in seconds, and 1000L keeps the multiplication in long. For a show
				// 10 minutes away, 600000 ms is under the 1800000 ms limit, so the countdown is
				// shown. A start time already past also gives a negative value and takes this
				// branch.
				long milliseconds = liveShow.startDate * 1000L - System.currentTimeMillis();
                // Within the last 30 minutes show a minute/second countdown, otherwise the start time
                if (milliseconds < 30 * 60 * 1000) {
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
				binding.rlLiveShowTop.setVisibility(View.GONE);
				binding.ivCardLiveGif.clearAnimation();
                if (liveShow.visitNum > 0) {
					binding.tvPlayCount.setVisibility(View.VISIBLE);
                    String playingCount = mContext.getString(R.string.play_unit, liveShow.visitNum);
                    // Above one million the count is divided by 10000 and shown with one decimal.
                    // For example, 1234567 becomes 123.5 in the play_big_unit string.
                    if (liveShow.visitNum > 1000000) {
                        DecimalFormat df = new DecimalFormat("0.0");
                        playingCount = mContext.getString(R.string.play_big_unit, df.format((float) liveShow.visitNum / 10000));
                    }
					binding.tvPlayCount.setText(playingCount);
                } else {
					binding.tvPlayCount.setVisibility(View.GONE);
                }

				// The date and time are formatted separately from resource patterns, then combined
				// through a third format string.
				String date = TimeConversionUtil.getDate(mContext, liveShow.startDate * 1000L, mContext.getString(R.string.live_show_begin_date_format));

                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        mContext.getString(R.string.live_show_begin_time_format),
                        Locale.getDefault());

				binding.tvStartDate.setText(mContext.getString(R.string.live_show_begin_datetime_format,
						date, dateFormat.format(new Date(liveShow.startDate * 1000L))));

                binding.countTimeLayout.setVisibility(View.GONE);
                binding.tvStartDate.setVisibility(View.VISIBLE);
            }
        }
    }

	@Override
	public int dividerSize(int position, RecyclerView parent) {
		return mContext.getResources()
				.getDimensionPixelSize(R.dimen.play_tab_strip_full_underline_height);

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Each tick reruns the whole header update, which refreshes the minute and second text
		// while the show is in trailer.
		updateTrailerCountDownTime(liveShow);
	}

	@Override
	public void onFinish() {
	}
}
