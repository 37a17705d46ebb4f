/*
 * Binds one live-show cell whose banner can play an animated poster. The constructor gives the
 * banner the full display width at a 16:9 ratio and builds a horizontal catalog strip with
 * hairline dividers supplied by dividerSize. Each bind() chooses a status look (live, trailer, or
 * play count) from the show's state. It requests the show's animated poster when one is set,
 * re-attaches the banner and play-button click handlers, and pushes the catalogs into a single
 * adapter that persists across binds.
 */
package me.bolo.android.client.live.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;

import me.bolo.android.client.R;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.LiveListItemGifBinding;
import me.bolo.android.client.home.adapter.CatalogGalleryAdapter;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.VerticalDividerItemDecoration;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.utils.PlayUtils;

public class LiveShowGifViewHolder extends RecyclerView.ViewHolder implements FlexibleDividerDecoration.SizeProvider{
	
	/**
	 * Created on the first bind that has catalogs and reused by later binds; stays null if no
	 * bound show ever has catalogs.
	 */
	private CatalogGalleryAdapter mCatalogGalleryAdapter;
	private LiveListItemGifBinding binding;
	private Context mContext;
	
    /**
     * Guards adapter creation so the strip keeps one adapter instance for the holder's lifetime.
     */
    private boolean mIsAdapterSet;
    private LiveShowEventHandler liveShowEventHandler;
    /**
     * Updated on each bind; the click listeners read this field when tapped, so they report the
     * most recently bound show.
     */
    private LiveShow liveShow;
    
	public LiveShowGifViewHolder(LiveListItemGifBinding binding, LiveShowEventHandler liveShowEventHandler) {
		super(binding.getRoot());
        mContext = binding.getRoot().getContext();
        this.binding = binding;

        // For example, a display width of 720 gives a banner height of 720 * 9 / 16 = 405.
        int width = PlayUtils.getDisplayWidth(itemView.getContext());
        ViewGroup.LayoutParams vlp = binding.sdvBanner.getLayoutParams();
        vlp.width = width;
        vlp.height = width * 9 / 16;
        
        this.liveShowEventHandler = liveShowEventHandler;
        
        // The horizontal manager and divider decoration are added once per holder, not per bind,
        // so rebinding does not stack extra decorations.
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCatalogContainer.setLayoutManager(llm);
        binding.rvCatalogContainer.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).colorResId(R.color.separator_line).sizeProvider(this).build());
    }

	public void bind(final LiveShowCellModel showCellModel, final int position) {

        liveShow = showCellModel.getData();
		// Only an in-progress show starts the badge animation, and only if it is not already
		// running.
		if (liveShow.isInProgress()) {
			binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_cardlive_s);
			binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_cardlive_gif);
			// The cast relies on ic_cardlive_gif being an AnimationDrawable resource; any other
			// type throws ClassCastException here.
			AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivCardLiveGif.getBackground();
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
			binding.lvStatusText.setText(showCellModel.getData().isReplay ? DictionaryPreferences.kReplayLiveShowUnderway.get() : DictionaryPreferences.kLiveShowUnderway.get());
			binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);
		} else if (liveShow.isInTrailer()) {
			// Trailer look: the alarm icon replaces the live badge, and the dictionary text
			// switches on isReplay.
			binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_broadcast_s);
			binding.ivCardLiveGif.clearAnimation();
			binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_alarm);
			binding.lvStatusText.setText(showCellModel.getData().isReplay ? DictionaryPreferences.kReplayLiveShowTrailer.get() : DictionaryPreferences.kLiveShowTrailer.get());
			binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);
		} else {
			// Past or other shows: no status bar, and a visible play count.
			binding.rlLiveShowTop.setVisibility(View.GONE);
			binding.ivCardLiveGif.clearAnimation();
            binding.tvPlayCount.setVisibility(View.VISIBLE);
            // Up to 1,000,000 the raw count is shown; above that it is divided by 10,000 to one
            // decimal. For example, 2,500,000 becomes 250.0 via play_big_unit.
            String playingCount = mContext.getString(R.string.play_unit, liveShow.visitNum);
            if(liveShow.visitNum > 1000000){
                DecimalFormat df = new DecimalFormat("0.0");
                playingCount = mContext.getString(R.string.play_big_unit, df.format(liveShow.visitNum/10000f));
            }
            binding.tvPlayCount.setText(playingCount);
		}

		// A null or empty gifPoster skips the load, so no animated poster is requested for that
		// show.
		if(!TextUtils.isEmpty(liveShow.gifPoster)){
			ImageDelegateFactory.getImageDelegate().loadAnimation(binding.sdvBanner,liveShow.gifPoster);
		}

        // Rebuilt each bind so the captured position is current; the second argument is false for
        // a banner tap and true for the play button.
        binding.sdvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveShowEventHandler != null) {
                    liveShowEventHandler.onClickLiveShow(liveShow, false, position);
                }
            }
        });

		binding.btPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (liveShowEventHandler != null) {
					liveShowEventHandler.onClickLiveShow(liveShow, true, position);
				}
			}
		});
		
        // The adapter is created on the first bind that has catalogs and reused afterwards,
        // receiving the new catalog list and show. A show without catalogs leaves the strip as it was.
        if (showCellModel.hasCatalogs()) {
            if (!mIsAdapterSet) {
                mIsAdapterSet = true;
                mCatalogGalleryAdapter = new CatalogGalleryAdapter(mContext, showCellModel.getCatalogCellModels(),
                		liveShowEventHandler);
                mCatalogGalleryAdapter.setLiveShow(liveShow);
                binding.rvCatalogContainer.setAdapter(mCatalogGalleryAdapter);
            } else {
                mCatalogGalleryAdapter.setLiveShow(liveShow);
                mCatalogGalleryAdapter.updateAdapterData(showCellModel.getCatalogCellModels());
            }
        }
        
		// Setting the model after the manual view updates, then running executePendingBindings,
		// applies the layout's bindings at once rather than on the next frame.
		binding.setCellModel(showCellModel);
		binding.executePendingBindings();
	}

	@Override
	public int dividerSize(int position, RecyclerView parent) {
		return mContext.getResources().getDimensionPixelSize(R.dimen.hairline_separator_thickness);
	}
}
