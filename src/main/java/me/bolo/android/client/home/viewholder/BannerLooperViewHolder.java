/*
 * Binds the home banner pager. First it updates each banner of kind 1000 with the status found in
 * liveMaps under the last path segment of its link. Then it gives the pager a new adapter that
 * makes one image view per banner. Each bind replaces the adapter, so the pager redraws from the
 * given list.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import me.bolo.android.client.databinding.BannerLooperFrameBinding;
import me.bolo.android.client.home.event.BannerClickedListener;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * The home banners, one page each; a live-show banner carries its show's latest status from the
 * map of show ids. A tap reports the banner with type 1.
 */
public class BannerLooperViewHolder extends RecyclerView.ViewHolder {
    private final BannerLooperFrameBinding binding;

    public BannerLooperViewHolder(BannerLooperFrameBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(final List<Banner> banners, Map<String, Integer> liveMaps, final BannerClickedListener listener) {
        // Writes into the banner objects themselves, so the caller's banners keep the status.
        // Example: a link ending in segment "42" looks up liveMaps.get("42"); a missing key leaves
        // liveshowStatus as it was.
        for (Banner banner : banners) {
            if (banner.kind == 1000 && banner.link != null) {
                // liveMaps must not be null whenever such a banner has a link.
                Integer status = liveMaps.get(android.net.Uri.parse(banner.link).getLastPathSegment());
                if (status != null) {
                    banner.liveshowStatus = status;
                }
            }
        }
        binding.bannerPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the very list passed to bind.
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's view is also its key object, so an identity check pairs them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final Banner banner = banners.get(position);
                // A fresh view per page; nothing is reused, and destroyItem takes it out of the
                // pager.
                SimpleDraweeView view = new SimpleDraweeView(container.getContext());
                ImageBindingAdapter.loadBanner(view, banner.cover);
                view.setContentDescription(banner.title);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Type 1 marks a banner-row tap; the position is the page index.
                            listener.onBannerClicked(position, banner, 1);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
