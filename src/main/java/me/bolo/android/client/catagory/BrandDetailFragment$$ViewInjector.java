/*
 * Binds the brand detail fragment's list and back-to-top label to their layout ids. inject finds
 * each required view in the source and casts it onto the target's field, and reset sets both
 * fields back to null.
 */
package me.bolo.android.client.catagory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class BrandDetailFragment$$ViewInjector<T extends me.bolo.android.client.catagory.BrandDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must contain both brand_list and up_to_top, because each lookup is required.
    view = finder.findRequiredView(source, R.id.brand_list, "field 'mCatalogList'");
    target.mCatalogList = (RecyclerView) finder.castView(view, R.id.brand_list, "field 'mCatalogList'");
    view = finder.findRequiredView(source, R.id.up_to_top, "field 'mUpView'");
    target.mUpView = (TextView) finder.castView(view, R.id.up_to_top, "field 'mUpView'");
  }

  @Override public void reset(T target) {
    target.mCatalogList = null;
    target.mUpView = null;
  }
}
