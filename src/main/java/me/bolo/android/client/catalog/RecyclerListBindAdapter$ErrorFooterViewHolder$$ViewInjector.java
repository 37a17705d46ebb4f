/*
 * Binds the error footer holder's retry button and message text to the views with matching ids,
 * and clears both again on reset.
 */
package me.bolo.android.client.catalog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class RecyclerListBindAdapter$ErrorFooterViewHolder$$ViewInjector<T extends me.bolo.android.client.catalog.RecyclerListBindAdapter.ErrorFooterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the view is absent; the string names the field in that failure.
    view = finder.findRequiredView(source, R.id.retry_button, "field 'retryButton'");
    target.retryButton = finder.castView(view, R.id.retry_button, "field 'retryButton'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
  }

  /**
   * Drops the view references so a released holder no longer points at its layout.
   */
  @Override public void reset(T target) {
    target.retryButton = null;
    target.errorMsg = null;
  }
}
