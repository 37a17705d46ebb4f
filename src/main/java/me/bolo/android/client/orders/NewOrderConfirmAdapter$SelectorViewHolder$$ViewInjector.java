/*
 * Finds the three views of the coupon selector row and assigns them to the holder. reset nulls all
 * three.
 */
package me.bolo.android.client.orders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class NewOrderConfirmAdapter$SelectorViewHolder$$ViewInjector<T extends NewOrderConfirmAdapter.SelectorViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_selector, "field 'mSelector'");
        // mSelector and mImage are declared as plain View, so the found view is assigned without a
        // cast. Only the label goes through castView, which checks that it is a TextView.
        target.mSelector = view;
        view = finder.findRequiredView(source, R.id.tv_selector_img, "field 'mImage'");
        target.mImage = view;
        view = finder.findRequiredView(source, R.id.tv_selector_label, "field 'mSelectorLabel'");
        target.mSelectorLabel = (TextView) finder.castView(view, R.id.tv_selector_label, "field 'mSelectorLabel'");
    }

    @Override public void reset(T target) {
        target.mSelector = null;
        target.mImage = null;
        target.mSelectorLabel = null;
    }
}
