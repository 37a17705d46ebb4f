/*
 * Fills a HeaderViewHolder's header field by finding the required cluster_header view under the
 * source view and casting it to PlayCardClusterViewHeader; reset sets that field back to null.
 */
package me.bolo.android.client.home;

import android.view.View;

import butterknife.ButterKnife;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayCardClusterViewHeader;

public class HomeHotBlockAdapter$HeaderViewHolder$$ViewInjector<T extends HomeHotBlockAdapter.HeaderViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cluster_header, "field 'header'");
    // castView fails with the given field description when the found view is not a
    // PlayCardClusterViewHeader.
    target.header = (PlayCardClusterViewHeader) finder.castView(view, R.id.cluster_header, "field 'header'");
  }

  @Override public void reset(T target) {
    target.header = null;
  }
}
