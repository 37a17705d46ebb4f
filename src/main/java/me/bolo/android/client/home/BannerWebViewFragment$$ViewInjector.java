/*
 * Binds BannerWebViewFragment's web view: inject looks up subject_detail_web in the source, fails
 * if it is absent, and casts it into mWebView. reset nulls the field again.
 */
package me.bolo.android.client.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class BannerWebViewFragment$$ViewInjector<T extends BannerWebViewFragment> implements ButterKnife.Injector<T> {

   @Override public void inject(final ButterKnife.Finder finder, final T target,
         Object source) {

      View view;
      view = finder.findRequiredView(source, R.id.subject_detail_web, "field 'mWebView'");
      target.mWebView = finder.castView(view, R.id.subject_detail_web, "field 'mWebView'");
   }

   @Override public void reset(T target) {
      target.mWebView = null;
   }
}
