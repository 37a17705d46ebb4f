/*
 * Finds the required retry_button and error_msg views in the source, casts them and assigns them
 * to the holder's retryButton and errorMsg; reset sets both back to null.
 */
package me.bolo.android.client.base.view;

import android.view.View;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class RecyclerListAdapter$ErrorFooterViewHolder$$ViewInjector<T extends RecyclerListAdapter.ErrorFooterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.retry_button, "field 'retryButton'");
    target.retryButton = finder.castView(view, R.id.retry_button, "field 'retryButton'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
  }

  @Override public void reset(T target) {
    target.retryButton = null;
    target.errorMsg = null;
  }
}
