/*
 * Binds a banner row with a frame and two banner images, all sized to the same 16:9 box in the
 * constructor. bind stores the cell model and its show and routes frame clicks to the
 * LiveShowEventHandler; the getters expose the frame, both images and the last bound model to
 * other code.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.databinding.LiveShowItemBanner2Binding;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.utils.PlayUtils;

public class LiveShowBanner2ViewHolder extends RecyclerView.ViewHolder {

    private LiveShowItemBanner2Binding binding;
    private LiveShowEventHandler mCatalogOnClickListener;
    private LiveShow liveShow;
    private LiveShowCellModel liveShowCellModel;

    public LiveShowBanner2ViewHolder(LiveShowItemBanner2Binding binding, LiveShowEventHandler listener) {
        super(binding.getRoot());
        this.binding = binding;

        // Screen width minus 12 dp on each side; each box is width x width*9/16, for example 1008
        // x 567 px on a 1080 px, density-3 screen.
        int width = PlayUtils.getDisplayWidth(itemView.getContext()) - PlayUtils.dipToPixels(itemView.getContext(), 12) * 2;

        ViewGroup.LayoutParams vlpBanner = binding.flBanner.getLayoutParams();
        vlpBanner.width = width;
        vlpBanner.height = width * 9 / 16;

        ViewGroup.LayoutParams vlp = binding.sdvBanner.getLayoutParams();
        vlp.width = width;
        vlp.height = width * 9 / 16;

        ViewGroup.LayoutParams vlp2 = binding.sdvBanner2.getLayoutParams();
        vlp2.width = width;
        vlp2.height = width * 9 / 16;

        this.mCatalogOnClickListener = listener;
    }

    public void bind(final LiveShowCellModel showCellModel, final int position) {
        liveShowCellModel = showCellModel;
        liveShow = showCellModel.getData();

        // The listener sits on the frame, not the images, and the show is read from the field at
        // click time.
        binding.flBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatalogOnClickListener != null) {
                    mCatalogOnClickListener.onClickLiveShow(liveShow, position);
                }
            }
        });

        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }

    public View getRootView() {
        return binding.flBanner;
    }

    public SimpleDraweeView getBanner() {
        return binding.sdvBanner;
    }

    public SimpleDraweeView getBanner2() {
        return binding.sdvBanner2;
    }

    /**
     * Null until the first bind, then the most recent cell model.
     */
    public LiveShowCellModel getLiveShowCellModel() {
        return liveShowCellModel;
    }

}
