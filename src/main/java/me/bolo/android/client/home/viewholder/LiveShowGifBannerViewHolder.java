/*
 * Shows a live show as a wide banner whose animated poster is loaded with Ion. The constructor
 * sizes the banner once to the screen width minus a 12dp margin on each side, at a 16:9 ratio.
 * Each bind attaches a click handler that reports the show and row position to the event handler.
 * If the show has a GIF poster, bind also loads it from the configured image host.
 */
package me.bolo.android.client.home.viewholder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.koushikdutta.ion.Ion;

import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.databinding.LiveShowItemGifBannerBinding;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.utils.PlayUtils;

public class LiveShowGifBannerViewHolder extends RecyclerView.ViewHolder {

    private LiveShow liveShow;
    private LiveShowItemGifBannerBinding binding;

    private LiveShowEventHandler mCatalogOnClickListener;

    public LiveShowGifBannerViewHolder(LiveShowItemGifBannerBinding binding, LiveShowEventHandler listener) {
        super(binding.getRoot());
        this.binding = binding;

        // Example: on a 1080px screen where 12dp is 36px, the width is 1080 - 36 * 2 = 1008px.
        int width = PlayUtils.getDisplayWidth(itemView.getContext()) - PlayUtils.dipToPixels(itemView.getContext(), 12) * 2;
        ViewGroup.LayoutParams vlp = binding.sdvBanner.getLayoutParams();
        vlp.width = width;
        // Integer division truncates, so 1008 * 9 / 16 gives 567px.
        vlp.height = width * 9 / 16;

        mCatalogOnClickListener = listener;
    }
    public void bind(LiveShowCellModel showCellModel, final int position) {
        liveShow = showCellModel.getData();

        // The click listener is rebuilt on every bind so it captures this row's position. The
        // handler is checked for null only at click time.
        binding.sdvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCatalogOnClickListener != null) {
                    mCatalogOnClickListener.onClickLiveShow(liveShow, position);
                }
            }
        });

        // With a null or empty poster path no load starts, and the image view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(liveShow.gifPoster)) {

            Uri serverUri = Uri.parse(BolomePreferences.imgHost.get());
            // The poster path is joined onto the image host URI as an appended path segment.
            String url = Uri.withAppendedPath(serverUri, liveShow.gifPoster).toString();

            Ion.with(binding.sdvBanner.getContext())
                    .load(url)
                    .withBitmap()
                    .intoImageView(binding.sdvBanner);
        }

        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }
}
