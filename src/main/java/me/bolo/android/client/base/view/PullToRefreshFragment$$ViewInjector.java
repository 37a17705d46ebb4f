/*
 * Finds the required pull_to_refresh_recyclerView view in the source, casts it and assigns it to
 * the target's pullRefreshRecycleView field; reset sets that field back to null.
 */
package me.bolo.android.client.base.view;

import android.view.View;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class PullToRefreshFragment$$ViewInjector<T extends PullToRefreshFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_recyclerView, "field 'pullRefreshRecycleView'");
    target.pullRefreshRecycleView = finder.castView(view, R.id.pull_to_refresh_recyclerView, "field 'pullRefreshRecycleView'");
  }

  @Override public void reset(T target) {
    target.pullRefreshRecycleView = null;
  }
}
