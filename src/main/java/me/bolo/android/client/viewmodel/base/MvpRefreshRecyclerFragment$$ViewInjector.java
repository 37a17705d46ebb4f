/*
 * Binds the fragment's three views by id once its layout is inflated. findRequiredView fails when
 * an id is missing, and castView fails when the view is not of the field's type; each names the
 * field through the string passed in. ButterKnife.inject runs inject, and ButterKnife.reset runs
 * reset.
 */
package me.bolo.android.client.viewmodel.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class MvpRefreshRecyclerFragment$$ViewInjector<T extends MvpRefreshRecyclerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.no_results_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.up_to_top, "field 'mUpView'");
    target.mUpView = (TextView) finder.castView(view, R.id.up_to_top, "field 'mUpView'");
  }

  /**
   * Nulls the injected fields so the fragment holds no reference to destroyed views.
   */
  @Override public void reset(T target) {
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mUpView = null;
  }
}
