/*
 * Binds one live-show cell and also reports play-button taps to an analytics tracker. The
 * constructor gives the banner the full screen width at a 16:9 height and sets up a horizontally
 * scrolling catalog strip with hairline dividers. For each bind(), the show's state selects a
 * live, trailer or play-count look. The play count is hidden when there are no visits. The banner
 * and play button then forward taps to the event handler, and the catalogs flow into one adapter
 * created on the first bind that has any.
 */
package me.bolo.android.client.live.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.client.R;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.LiveListItemBinding;
import me.bolo.android.client.home.adapter.CatalogGalleryAdapter;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.VerticalDividerItemDecoration;
import me.bolo.android.utils.PlayUtils;

public class LiveShowViewHolder extends RecyclerView.ViewHolder implements FlexibleDividerDecoration.SizeProvider{
	
	/**
	 * Stays null until a bind with catalogs arrives; from then on the same instance receives each
	 * new catalog list.
	 */
	private CatalogGalleryAdapter mCatalogGalleryAdapter;
	private LiveListItemBinding binding;
	private Context mContext;
	
    /**
     * Once true it stays true, so later binds take the update path for the existing adapter.
     */
    private boolean mIsAdapterSet;
    private LiveShowEventHandler liveShowEventHandler;
    
	public LiveShowViewHolder(LiveListItemBinding binding, LiveShowEventHandler liveShowEventHandler) {
		super(binding.getRoot());
        mContext = binding.getRoot().getContext();
        this.binding = binding;

        // Height is truncated by integer division; for example, a width of 1440 gives 1440 * 9 /
        // 16 = 810.
        int width = PlayUtils.getDisplayWidth(itemView.getContext());
        ViewGroup.LayoutParams vlp = binding.sdvBanner.getLayoutParams();
        vlp.width = width;
        vlp.height = width * 9 / 16;
        
        this.liveShowEventHandler = liveShowEventHandler;
        
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCatalogContainer.setLayoutManager(llm);
        binding.rvCatalogContainer.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).colorResId(R.color.separator_line).sizeProvider(this).build());
    }

	/**
	 * mTracker must not be null, because the play-button listener calls it on every tap.
	 */
	public void bind(final LiveShowCellModel showCellModel, final int position, final Tracker mTracker) {

		// Unlike the other fields, the show is a final local, so each set of listeners keeps the
		// show from its own bind.
		final LiveShow liveShow = showCellModel.getData();
		if (liveShow.isInProgress()) {
			binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_cardlive_s);
			binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_cardlive_gif);
			// Requires ic_cardlive_gif to be an AnimationDrawable, otherwise the cast throws; the
			// animation starts only if it is not already running.
			AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivCardLiveGif.getBackground();
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
			binding.lvStatusText.setText(showCellModel.getData().isReplay ? DictionaryPreferences.kReplayLiveShowUnderway.get() : DictionaryPreferences.kLiveShowUnderway.get());
			binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);
		} else if (liveShow.isInTrailer()) {
			// Trailer shows get the alarm icon and the trailer wording, with the replay variant
			// chosen by isReplay.
			binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_broadcast_s);
			binding.ivCardLiveGif.clearAnimation();
			binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_alarm);
			binding.lvStatusText.setText(showCellModel.getData().isReplay ? DictionaryPreferences.kReplayLiveShowTrailer.get() : DictionaryPreferences.kLiveShowTrailer.get());
			binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);
		} else {
			// For shows that are neither live nor in trailer, the status bar is hidden and the
			// play count depends on visitNum.
			binding.rlLiveShowTop.setVisibility(View.GONE);
			binding.ivCardLiveGif.clearAnimation();
			// A zero or negative count hides the play count entirely instead of displaying it.
			if(liveShow.visitNum > 0 ){
				binding.tvPlayCount.setVisibility(View.VISIBLE);
				String playingCount = mContext.getString(R.string.play_unit, liveShow.visitNum);
				// Counts above 1,000,000 are shown in units of 10,000 to one decimal; for example,
				// 3,456,789 becomes 345.6789, which is displayed as 345.7.
				if(liveShow.visitNum > 1000000){
					DecimalFormat df = new DecimalFormat("0.0");
					playingCount = mContext.getString(R.string.play_big_unit, df.format(liveShow.visitNum/10000f));
				}
				binding.tvPlayCount.setText(playingCount);
			}else{
				binding.tvPlayCount.setVisibility(View.GONE);
			}
		}

        // Listeners are reassigned on every bind so the captured show and position match the
        // current item.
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
				// Sent after the handler call and even when no handler is set, tagging the event
				// with the show's id.
				mTracker.send(new HitBootBuilders.EventBuilder().setAction("shoufa_btn_play").setLiveShowId(liveShow.liveshowId).build());
			}
		});
		
        // The adapter is built on the first bind that has catalogs; later binds pass it the
        // new catalog list and show. Without catalogs the strip is not touched.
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
        
		// Applying the cell model and running executePendingBindings right away makes the layout's
		// bound values take effect before the next frame.
		binding.setCellModel(showCellModel);
		binding.executePendingBindings();
	}

	@Override
	public int dividerSize(int position, RecyclerView parent) {
		return mContext.getResources().getDimensionPixelSize(R.dimen.hairline_separator_thickness);
	}
}
