/*
 * Binds the fragment's web view and custom action bar to layout views found by id, failing if
 * either is missing, and casts each to its field type.
 */
package me.bolo.android.client.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;
import me.bolo.android.client.home.view.CustomActionBar;

public class CommonWebViewFragment$$ViewInjector<T extends CommonWebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_detail_web, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.subject_detail_web, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.custom_actionbar, "field 'mCustomActionBar'");
    target.mCustomActionBar = finder.castView(view, R.id.custom_actionbar, "field 'mCustomActionBar'");
  }

  /**
   * Nulls both bound fields so the fragment keeps no view references after its views are released.
   */
  @Override public void reset(T target) {
    target.mWebView = null;
    target.mCustomActionBar = null;
  }
}
