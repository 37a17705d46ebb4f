/*
 * Finds the remark input by id, casts it to an EditText and stores it on the holder. reset sets
 * the field back to null.
 */
package me.bolo.android.client.orders;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.bolo.android.client.R;

public class NewOrderConfirmAdapter$RemarkViewHolder$$ViewInjector<T extends NewOrderConfirmAdapter.RemarkViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_confrim_backup, "field 'mRemark'");
        // The id string in the resource is spelled as shown, so the layout must declare exactly
        // this id.
        target.mRemark = (EditText) finder.castView(view, R.id.order_confrim_backup, "field 'mRemark'");
    }

    @Override public void reset(T target) {
        target.mRemark = null;
    }
}
