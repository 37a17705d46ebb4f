/*
 * Looks up the left and right catalog views and the divider by id inside the row view, assigning
 * each to the matching field of a hot-catalog row holder. `findRequiredView` makes a missing id
 * fail inside the finder. `reset` drops all three references.
 */
package me.bolo.android.client.home;

import android.view.View;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class LiveShowListBlockAdapter$HotCatalogViewHolder$$ViewInjector<T extends me.bolo.android.client.home.LiveShowListBlockAdapter.HotCatalogViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_catalog_left, "field 'catalogLeft'");
    target.catalogLeft = finder.castView(view, R.id.hot_catalog_left, "field 'catalogLeft'");
    view = finder.findRequiredView(source, R.id.hot_catalog_right, "field 'catalogRight'");
    target.catalogRight = finder.castView(view, R.id.hot_catalog_right, "field 'catalogRight'");
    // The divider field is a plain View, so it is assigned without the cast step used for the two
    // catalog views.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    target.divider = view;
  }

  @Override public void reset(T target) {
    target.catalogLeft = null;
    target.catalogRight = null;
    target.divider = null;
  }
}
