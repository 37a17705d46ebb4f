/*
 * Finds the looping banner frame by id inside the banner row and stores it on the holder, which
 * the adapter then binds with banners and live statuses. `reset` clears that single field.
 */
package me.bolo.android.client.home;

import android.view.View;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class LiveShowListBlockAdapter$LiveBannerViewHolder$$ViewInjector<T extends me.bolo.android.client.home.LiveShowListBlockAdapter.LiveBannerViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_header_loop, "field 'bannerHeaderLoop'");
    target.bannerHeaderLoop = finder.castView(view, R.id.banner_header_loop, "field 'bannerHeaderLoop'");
  }

  @Override public void reset(T target) {
    target.bannerHeaderLoop = null;
  }
}
