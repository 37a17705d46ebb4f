/*
 * Copies two views of the address row onto an AddressViewHolder and clears them again. Each lookup
 * goes through the finder by resource id. The quoted field name is passed along so that a missing
 * view or a wrong cast can report which field failed.
 */
package me.bolo.android.client.orders;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.AddressItem;

public class NewOrderConfirmAdapter$AddressViewHolder$$ViewInjector<T extends NewOrderConfirmAdapter.AddressViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_confirm_address, "field 'mAddAddress'");
        // castView requires the found view to be a Button. mAddressView must likewise be an
        // AddressItem.
        target.mAddAddress = (Button) finder.castView(view, R.id.order_confirm_address, "field 'mAddAddress'");
        view = finder.findRequiredView(source, R.id.address_list_item, "field 'mAddressView'");
        target.mAddressView = (AddressItem) finder.castView(view, R.id.address_list_item, "field 'mAddressView'");
    }

    /**
     * Drops both references so the holder no longer holds the views.
     */
    @Override public void reset(T target) {
        target.mAddAddress = null;
        target.mAddressView = null;
    }
}
