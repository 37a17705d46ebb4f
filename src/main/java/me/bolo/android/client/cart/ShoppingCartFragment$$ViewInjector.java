/*
 * Binds the cart screen's four batch-remove views into the fragment after the parent injector has
 * bound its own views, and clears them again on reset. Each view is looked up by id with
 * findRequiredView, which fails with the given field description when the id is missing. The image
 * and the label are then cast to their widget types.
 */
package me.bolo.android.client.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.bolo.android.client.R;
import me.bolo.android.client.viewmodel.base.MvpRefreshRecyclerFragment$$ViewInjector;

public class ShoppingCartFragment$$ViewInjector<T extends ShoppingCartFragment> extends MvpRefreshRecyclerFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The parent binding runs first, so the base refresh-list fields are set before these are.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.batch_confirm_bar, "field 'mBatchRemoveConfirmBar'");
        target.mBatchRemoveConfirmBar = view;
        view = finder.findRequiredView(source, R.id.batch_remove_check_all_image, "field 'mBatchRemoveSelectAllImage'");
        // castView checks that the found view is an ImageView and uses the same field description
        // in its error message.
        target.mBatchRemoveSelectAllImage = (ImageView) finder.castView(view, R.id.batch_remove_check_all_image, "field 'mBatchRemoveSelectAllImage'");
        view = finder.findRequiredView(source, R.id.batch_remove_check_all_label, "field 'mBatchRemoveSelectAllLabel'");
        target.mBatchRemoveSelectAllLabel = (TextView) finder.castView(view, R.id.batch_remove_check_all_label, "field 'mBatchRemoveSelectAllLabel'");
        view = finder.findRequiredView(source, R.id.batch_remove_selected, "field 'mBatchRemoveSelected'");
        target.mBatchRemoveSelected = view;
    }

    @Override public void reset(T target) {
        // The parent fields are cleared first, and then these four fields are nulled so the old
        // views are no longer held.
        super.reset(target);

        target.mBatchRemoveConfirmBar = null;
        target.mBatchRemoveSelectAllImage = null;
        target.mBatchRemoveSelectAllLabel = null;
        target.mBatchRemoveSelected = null;
    }
}
