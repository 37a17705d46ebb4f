/*
 * Fills a GuideViewHolder's guide field: inject finds the required guide_display view under the
 * source view and casts it to SimpleDraweeView, failing if it is absent, and reset nulls the
 * field.
 */
package me.bolo.android.client.home;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;

public class HomeHotBlockAdapter$GuideViewHolder$$ViewInjector<T extends HomeHotBlockAdapter.GuideViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_display, "field 'guide'");
    target.guide = (SimpleDraweeView) finder.castView(view, R.id.guide_display, "field 'guide'");
  }

  @Override public void reset(T target) {
    target.guide = null;
  }
}
