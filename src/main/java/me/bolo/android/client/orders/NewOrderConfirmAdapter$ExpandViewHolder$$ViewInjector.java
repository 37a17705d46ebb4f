/*
 * Looks up the "more" label of the expand row by id and stores it as a TextView on the holder.
 * reset clears that reference.
 */
package me.bolo.android.client.orders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class NewOrderConfirmAdapter$ExpandViewHolder$$ViewInjector<T extends NewOrderConfirmAdapter.ExpandViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView does not return quietly when the id is absent, so a layout without this
        // id fails during injection.
        view = finder.findRequiredView(source, R.id.tv_label_more, "field 'mExpand'");
        target.mExpand = (TextView) finder.castView(view, R.id.tv_label_more, "field 'mExpand'");
    }

    @Override public void reset(T target) {
        target.mExpand = null;
    }
}
