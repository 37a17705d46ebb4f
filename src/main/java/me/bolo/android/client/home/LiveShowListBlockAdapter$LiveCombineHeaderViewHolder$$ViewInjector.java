/*
 * Fills the two halves of the combined sticky header, the live-show timeline header and the
 * cluster header, from the inflated header layout. The adapter later shows one half and hides the
 * other for each section. `reset` nulls both references.
 */
package me.bolo.android.client.home;

import android.view.View;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class LiveShowListBlockAdapter$LiveCombineHeaderViewHolder$$ViewInjector<T extends me.bolo.android.client.home.LiveShowListBlockAdapter.LiveCombineHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_show_timeline_header, "field 'liveHeader'");
    target.liveHeader = finder.castView(view, R.id.live_show_timeline_header, "field 'liveHeader'");
    view = finder.findRequiredView(source, R.id.cluster_header, "field 'hotHeader'");
    target.hotHeader = finder.castView(view, R.id.cluster_header, "field 'hotHeader'");
  }

  @Override public void reset(T target) {
    target.liveHeader = null;
    target.hotHeader = null;
  }
}
