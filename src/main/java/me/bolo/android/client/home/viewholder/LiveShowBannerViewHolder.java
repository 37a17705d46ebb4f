/*
 * Binds a single 16:9 banner row for a live show: the constructor sizes the image, and bind stores
 * the show, wires a click to the LiveShowEventHandler and loads the poster through the shared
 * image delegate.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.databinding.LiveShowItemBannerBinding;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.utils.PlayUtils;

public class LiveShowBannerViewHolder extends RecyclerView.ViewHolder {

    private LiveShowItemBannerBinding binding;
    private LiveShowEventHandler mCatalogOnClickListener;
    private LiveShow liveShow;

    public LiveShowBannerViewHolder(LiveShowItemBannerBinding binding, LiveShowEventHandler listener) {
        super(binding.getRoot());
        this.binding = binding;
        // 12 dp margin on each side: 1080 px at density 3 leaves 1008 px wide and 1008*9/16 = 567
        // px tall.
        int width = PlayUtils.getDisplayWidth(itemView.getContext()) - PlayUtils.dipToPixels(itemView.getContext(), 12) * 2;

        ViewGroup.LayoutParams vlp = binding.sdvBanner.getLayoutParams();
        vlp.width = width;
        vlp.height = width * 9 / 16;

        this.mCatalogOnClickListener = listener;
    }

    public void bind(final LiveShowCellModel showCellModel, final int position) {
        liveShow = showCellModel.getData();

        // Clicks read the liveShow field, so they follow the most recent bind.
        binding.sdvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatalogOnClickListener != null) {
                    mCatalogOnClickListener.onClickLiveShow(liveShow, position);
                }
            }
        });

        // An empty or null poster skips loading, leaving whatever image the view already holds.
        if (!TextUtils.isEmpty(liveShow.poster)) {
            ImageDelegateFactory.getImageDelegate().loadBanner(binding.sdvBanner, liveShow.poster);
        }

        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }

    public SimpleDraweeView getBanner() {
        return binding.sdvBanner;
    }

    /**
     * Returns the show from the last bind, or null before any bind.
     */
    public LiveShow getLiveShow() {
        return liveShow;
    }
}
