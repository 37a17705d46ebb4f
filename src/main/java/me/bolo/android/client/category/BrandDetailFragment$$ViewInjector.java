/*
 * Binds BrandDetailFragment's two injected fields to views found by id and sets them back to null
 * on reset. findRequiredView fails, naming the quoted field, when a view is absent, so the layout
 * must hold both ids.
 */
package me.bolo.android.client.category;

import android.view.View;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class BrandDetailFragment$$ViewInjector<T extends me.bolo.android.client.category.BrandDetailFragment>
implements ButterKnife.Injector<T>{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.brand_list, "field 'mCatalogList'");
		target.mCatalogList = finder.castView(view, R.id.brand_list, "field 'mCatalogList'");

		view = finder.findRequiredView(source, R.id.up_to_top, "field 'mUpView'");
		target.mUpView = finder.castView(view, R.id.up_to_top, "field 'mUpView'");
	}
	
	 @Override public void reset(T target) {
		 target.mCatalogList = null;
		 target.mUpView = null;
	 }

}
