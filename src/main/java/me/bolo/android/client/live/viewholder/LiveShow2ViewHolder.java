/*
 * Binds one live-show cell to a data-bound list item. The constructor sizes the banner frame and
 * both banner images to the display width at a 16:9 ratio, and sets up a horizontal catalog strip
 * with hairline dividers. Each call to bind() picks one of three status looks: in progress,
 * trailer, or a play count. It also wires the banner and play button to the event handler given at
 * construction, and feeds the catalog strip through one adapter that is kept across binds. The
 * last bound cell model is stored so callers can read it back, along with the banner views exposed
 * by the getters.
 */
package me.bolo.android.client.live.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

import me.bolo.android.client.R;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.databinding.LiveListItem2Binding;
import me.bolo.android.client.home.adapter.CatalogGalleryAdapter;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.VerticalDividerItemDecoration;
import me.bolo.android.utils.PlayUtils;

public class LiveShow2ViewHolder extends RecyclerView.ViewHolder implements FlexibleDividerDecoration.SizeProvider{
	
	/**
	 * Null until the first bind whose model has catalogs; mIsAdapterSet records whether it has
	 * been created.
	 */
	private CatalogGalleryAdapter mCatalogGalleryAdapter;
	private LiveListItem2Binding binding;
	private Context mContext;
	
    /**
     * Set to true when the catalog adapter is built and never reset, so every later bind updates
     * that adapter instead of replacing it.
     */
    private boolean mIsAdapterSet;
    private LiveShowEventHandler liveShowEventHandler;
    /**
     * A field rather than a local, so the click listeners read whatever show the latest bind
     * stored here.
     */
    private LiveShow liveShow;
    /**
     * Null before the first bind; afterwards it holds the model passed to the most recent bind and
     * is returned by getLiveShowCellModel.
     */
    private LiveShowCellModel liveShowCellModel;
    
	public LiveShow2ViewHolder(LiveListItem2Binding binding, LiveShowEventHandler liveShowEventHandler) {
		super(binding.getRoot());
        mContext = binding.getRoot().getContext();
        this.binding = binding;

        // Height uses integer division, so it is truncated. For example, a width of 1080 gives
        // 1080 * 9 = 9720, and 9720 / 16 = 607.5, which becomes 607.
        int width = PlayUtils.getDisplayWidth(itemView.getContext());
        ViewGroup.LayoutParams vlpBanner = binding.flBanner.getLayoutParams();
        vlpBanner.width = width;
        vlpBanner.height = width * 9 / 16;

        ViewGroup.LayoutParams vlp = binding.sdvBanner.getLayoutParams();
        vlp.width = width;
        vlp.height = width * 9 / 16;
        
        ViewGroup.LayoutParams vlp3 = binding.sdvBanner3.getLayoutParams();
        vlp3.width = width;
        vlp3.height = width * 9 / 16;
        
        this.liveShowEventHandler = liveShowEventHandler;
        
        // The catalog strip scrolls sideways. Passing this holder as size provider makes
        // dividerSize set the gap thickness between catalog items.
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCatalogContainer.setLayoutManager(llm);
        binding.rvCatalogContainer.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).colorResId(R.color.separator_line).sizeProvider(this).build());
    }

	/**
	 * A recycled holder keeps whatever the previous show set. Each branch below therefore sets the
	 * status bar, badge and play-count visibility explicitly, rather than relying on defaults.
	 */
	public void bind(final LiveShowCellModel showCellModel, final int position) {

		this.liveShowCellModel = showCellModel;
        liveShow = showCellModel.getData();
		// The animated live badge is started only when it is not already running, so rebinding a
		// live show does not restart it.
		if (liveShow.isInProgress()) {
			binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_cardlive_s);
			binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_cardlive_gif);
			// Assumes ic_cardlive_gif resolves to an AnimationDrawable; any other drawable type
			// makes this cast throw ClassCastException.
			AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivCardLiveGif.getBackground();
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
			// The status text comes from dictionary preferences, and isReplay chooses the replay
			// wording over the live wording.
			binding.lvStatusText.setText(showCellModel.getData().isReplay ? DictionaryPreferences.kReplayLiveShowUnderway.get() : DictionaryPreferences.kLiveShowUnderway.get());
			binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);
		} else if (liveShow.isInTrailer()) {
			// Trailer state: the alarm icon takes the badge's place and the play count stays
			// hidden.
			binding.rlLiveShowTop.setBackgroundResource(R.drawable.bg_broadcast_s);
			binding.ivCardLiveGif.clearAnimation();
			binding.ivCardLiveGif.setBackgroundResource(R.drawable.ic_alarm);
			binding.lvStatusText.setText(showCellModel.getData().isReplay ? DictionaryPreferences.kReplayLiveShowTrailer.get() : DictionaryPreferences.kLiveShowTrailer.get());
			binding.rlLiveShowTop.setVisibility(View.VISIBLE);
            binding.tvPlayCount.setVisibility(View.GONE);
		} else {
			// Any show that is neither in progress nor a trailer hides the status bar and shows a
			// play count instead.
			binding.rlLiveShowTop.setVisibility(View.GONE);
			binding.ivCardLiveGif.clearAnimation();
            binding.tvPlayCount.setVisibility(View.VISIBLE);
            // Counts up to and including 1,000,000 use play_unit with the raw number. Larger
            // counts are divided by 10,000 and formatted to one decimal; for example, 1,234,567
            // becomes 123.4567, shown as 123.5 through play_big_unit.
            String playingCount = mContext.getString(R.string.play_unit, liveShow.visitNum);
            if(liveShow.visitNum > 1000000){
                DecimalFormat df = new DecimalFormat("0.0");
                playingCount = mContext.getString(R.string.play_big_unit, df.format(liveShow.visitNum/10000f));
            }
            binding.tvPlayCount.setText(playingCount);
		}

        // Listeners are replaced on every bind so the captured position matches the item's current
        // slot. A banner tap passes false and a play-button tap passes true for the same show.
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
		
        // The catalog adapter is built on the first bind that has catalogs. Later binds reuse it
        // and pass the new catalog list and show. A show without catalogs leaves the strip untouched.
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
        
		// The model is set after the manual view changes above. executePendingBindings applies the
		// layout's bindings immediately instead of on the next frame.
		binding.setCellModel(showCellModel);
		binding.executePendingBindings();
	}

    /**
     * Returns the 16:9 banner frame, not the whole item view.
     */
    public View getRootView(){
        return  binding.flBanner;
    }

    public SimpleDraweeView getBanner(){
        return  binding.sdvBanner;
    }

    /**
     * Exposes the second banner image, sdvBanner3, which the constructor also sizes to 16:9.
     */
    public SimpleDraweeView getBanner2(){
        return binding.sdvBanner3;
    }

    public LiveShowCellModel getLiveShowCellModel(){
        return this.liveShowCellModel;
    }

	@Override
	public int dividerSize(int position, RecyclerView parent) {
		return mContext.getResources().getDimensionPixelSize(R.dimen.hairline_separator_thickness);
	}
}
