/*
 * Binds CatagoryFragment's search field, search icon, view pager and tab strip to their layout
 * ids. inject finds each required view in the source and casts it onto the matching field, and
 * reset sets all four fields back to null.
 */
package me.bolo.android.client.catagory;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayTabContainer;

public class CatagoryFragment$$ViewInjector<T extends me.bolo.android.client.catagory.CatagoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field names identify which binding failed when a view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.search_input_content, "field 'mContent'");
    target.mContent = (TextView) finder.castView(view, R.id.search_input_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.search_input_icon, "field 'mIcon'");
    target.mIcon = (ImageView) finder.castView(view, R.id.search_input_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    // The view at pager_tab_container must be a PlayTabContainer, or the cast fails.
    view = finder.findRequiredView(source, R.id.pager_tab_container, "field 'mTabContainer'");
    target.mTabContainer = (PlayTabContainer) finder.castView(view, R.id.pager_tab_container, "field 'mTabContainer'");
  }

  @Override public void reset(T target) {
    target.mContent = null;
    target.mIcon = null;
    target.mViewPager = null;
    target.mTabContainer = null;
  }
}
