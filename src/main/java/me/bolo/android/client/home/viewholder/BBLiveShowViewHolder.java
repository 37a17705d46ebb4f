/*
 * Binds one live-show card: a 16:9 poster area with a danmaku container, a live status bar, a
 * booking counter and a horizontal gallery of catalogs. The constructor sizes the views and sets
 * up the gallery list and danmaku container once. bind then fills them from a LiveShowCellModel
 * and routes taps to the shared LiveShowEventHandler with the show and adapter position. The
 * holder keeps the last bound model for getLiveShowCellModel and exposes its banner views to
 * callers.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.BarrageLiveShowCellBinding;
import me.bolo.android.client.home.adapter.CatalogGalleryAdapter;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.liveroom.DanMuHelper;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.VerticalDividerItemDecoration;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.utils.PlayUtils;
import me.bolo.client.view.OnDanMuParentViewTouchCallBackListener;

public class BBLiveShowViewHolder extends RecyclerView.ViewHolder implements FlexibleDividerDecoration.SizeProvider {

    private BarrageLiveShowCellBinding binding;
    private CatalogGalleryAdapter mCatalogGalleryAdapter;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean mIsAdapterSet;
    private LiveShowEventHandler liveShowEventHandler;
    private LiveShowCellModel liveShowCellModel;

    public BBLiveShowViewHolder(BarrageLiveShowCellBinding binding, LiveShowEventHandler liveShowEventHandler, DanMuHelper danMuHelper) {
        super(binding.getRoot());
        this.binding = binding;
        mContext = binding.getRoot().getContext();

        // Every media view is screen-wide with a 16:9 height, using integer division. A 1080-pixel
        // screen gives 1080 * 9 / 16 = 607 pixels.
        int width = PlayUtils.getDisplayWidth(itemView.getContext());
        ViewGroup.LayoutParams vlpBanner = binding.flBanner.getLayoutParams();
        vlpBanner.width = width;
        vlpBanner.height = width * 9 / 16;

        ViewGroup.LayoutParams vlp = binding.livePoster.getLayoutParams();
        vlp.width = width;
        vlp.height = width * 9 / 16;

        ViewGroup.LayoutParams vlp2 = binding.sdvBanner2.getLayoutParams();
        vlp2.width = width;
        vlp2.height = width * 9 / 16;

        ViewGroup.LayoutParams vlp3 = binding.sdvBanner3.getLayoutParams();
        vlp3.width = width;
        vlp3.height = width * 9 / 16;

        ViewGroup.LayoutParams danmakuvlp = binding.danmakuContainer.getLayoutParams();
        danmakuvlp.width = width;
        danmakuvlp.height = width * 9 / 16;

        this.liveShowEventHandler = liveShowEventHandler;
        // The catalog gallery scrolls horizontally with nested scrolling off. This holder acts as
        // the divider size provider.
        mLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCatalogContainer.setLayoutManager(mLinearLayoutManager);
        binding.rvCatalogContainer.setNestedScrollingEnabled(false);
        binding.rvCatalogContainer.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.grey_background)
                .sizeProvider(this)
                .build());
        // The helper is initialised with the container before prepare is called on it. This
        // happens once per holder, not once per bind.
        danMuHelper.init(binding.danmakuContainer);
        binding.danmakuContainer.prepare();
    }

    public void bind(LiveShowCellModel showCellModel, int position) {
        this.liveShowCellModel = showCellModel;
        final LiveShow liveShow = showCellModel.getData();

        // Only in-progress shows get the live badge, the running animation and the status text,
        // and have the play count hidden.
        if (showCellModel.isInProgress()) {
            liveShow.setAttendTotal(liveShow.attendTotal);
            binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_cardlive_s);
            binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_cardlive_gif);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivCardLiveGif.getBackground();
            // Starting only when not running keeps a rebind from restarting the frame animation.
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            // Replays and real-time shows take their status text from different dictionary
            // entries.
            binding.lvStatusText.setText(showCellModel.getData().isReplay ?
                    DictionaryPreferences.kReplayLiveShowUnderway.get() : DictionaryPreferences.kLiveShowUnderway.get());
            binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);
        }

        // Both listeners capture this bind's liveShow and position and are replaced on every bind.
        // The play button passes true, and a touch on the danmaku area passes false.
        binding.btPlay.setOnClickListener(v -> {
            if (liveShowEventHandler != null) {
                liveShowEventHandler.onClickLiveShow(liveShow, true, position);
            }
        });
        binding.danmakuContainer.setOnDanMuParentViewTouchCallBackListener(new OnDanMuParentViewTouchCallBackListener() {
            @Override
            public void callBack() {
                if (liveShowEventHandler != null) {
                    liveShowEventHandler.onClickLiveShow(liveShow, false, position);
                }
            }

            @Override
            public void release() {
            }

            @Override
            public void hideControlPanel() {
            }
        });

        if (showCellModel.hasCatalogs()) {
            // The catalog adapter is created on the first bind that has catalogs. Later binds of
            // this recycled holder swap its show and data.
            if (!mIsAdapterSet) {
                mIsAdapterSet = true;
                mCatalogGalleryAdapter = new CatalogGalleryAdapter(itemView.getContext(),
                        showCellModel.getCatalogCellModels(),
                        liveShowEventHandler);
                mCatalogGalleryAdapter.setLiveShow(liveShow);
                binding.rvCatalogContainer.setAdapter(mCatalogGalleryAdapter);
            } else {
                mCatalogGalleryAdapter.setLiveShow(liveShow);
                mCatalogGalleryAdapter.updateAdapterData(showCellModel.getCatalogCellModels());
            }
        }

        // Booking total and booked state are copied onto the LiveShow itself, the object the
        // follow tap passes to the handler.
        if (showCellModel.hasBooking()) {
            liveShow.setBookingTotal(liveShow.booking.bookingTotal);
            liveShow.setHasBooked(liveShow.booking.hasBooked);

            binding.tvFollowTotal.setOnClickListener(v -> {
                if (liveShowEventHandler != null) {
                    liveShowEventHandler.onClickFollowLiveShow(liveShow, showCellModel.getBooking().description, position);
                }

            });
        }

        // A non-empty poster2 shows the poster and sdvBanner3. Otherwise a non-empty gifPoster
        // shows only sdvBanner2, loaded as an animation. Otherwise only the plain poster shows.
        if (!TextUtils.isEmpty(liveShow.poster2)) {
            binding.livePoster.setVisibility(View.VISIBLE);
            binding.sdvBanner3.setVisibility(View.VISIBLE);
            binding.sdvBanner2.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(liveShow.gifPoster)) {
            binding.livePoster.setVisibility(View.GONE);
            binding.sdvBanner3.setVisibility(View.GONE);
            binding.sdvBanner2.setVisibility(View.VISIBLE);
            ImageDelegateFactory.getImageDelegate().loadAnimation(binding.sdvBanner2, liveShow.gifPoster);
        } else {
            binding.livePoster.setVisibility(View.VISIBLE);
            binding.sdvBanner2.setVisibility(View.GONE);
            binding.sdvBanner3.setVisibility(View.GONE);
        }

        // executePendingBindings applies the new model right away, so the cell is complete before
        // the list lays it out.
        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Every catalog divider gets the same size, whatever the position.
        return mContext.getResources().getDimensionPixelSize(R.dimen.card_vertical_divider);
    }

    public View getRootView() {
        return binding.flBanner;
    }

    public SimpleDraweeView getBanner() {
        return binding.livePoster;
    }

    /**
     * Returns sdvBanner3, the view shown with the poster when poster2 is set.
     */
    public SimpleDraweeView getBanner2() {
        return binding.sdvBanner3;
    }

    public LiveShowCellModel getLiveShowCellModel() {
        return liveShowCellModel;
    }

}
