/*
 * Fetches the postage policies for an order and exposes them for data binding. Each of the three
 * checkPostagePolicies overloads sends an API request and passes this object as both callbacks.
 * onResponse then stores the result and notifies bindings, and from then on isReady is true. The
 * cart line group is only held here for callers to read back, and none of the requests use it.
 */
package me.bolo.android.client.viewmodel.postage;

import android.databinding.Bindable;

import com.android.volley.Response;

import java.util.List;

import me.bolo.android.client.model.cart.CartLineGroup;
import me.bolo.android.client.model.cart.QuoteSettleParams;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.postage.OrderPostagePolicies;
import me.bolo.android.client.model.postage.PostageParams;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.viewmodel.BaseViewModel;

public class OrderPostagePoliciesViewModel extends BaseViewModel implements Response.Listener<OrderPostagePolicies> {

    private OrderPostagePolicies mPostagePolicies;

    private CartLineGroup mCartLineGroup;

    public OrderPostagePoliciesViewModel(BolomeApi api) {
        super(api);
    }

    public void checkPostagePolicies(QuoteSettleParams params) {
        mBolomeApi.checkOrderPostagePolicies(params, this, this);
    }

    public void checkPostagePolicies(String quoteId, List<PostageParams> postageParams) {
        mBolomeApi.checkOrderPostagePolicies(quoteId, postageParams, this, this);
    }

    /** The cart group being settled, kept while its check runs. */
    public void setCartLineGroup(CartLineGroup cartLineGroup) {
        mCartLineGroup = cartLineGroup;
    }

    public CartLineGroup getCartLineGroup() {
        return mCartLineGroup;
    }

    public void checkPostagePolicies(Catalog catalog, String couponId) {
        mBolomeApi.checkOrderPostagePolicies(catalog, couponId, this, this);
    }

    @Override
    public boolean isReady() {
        // Stays false until the first successful response arrives, because nothing else assigns
        // the field.
        return mPostagePolicies != null;
    }

    @Bindable
    public OrderPostagePolicies getPostagePolicies() {
        return mPostagePolicies;
    }

    @Override
    public void onResponse(OrderPostagePolicies response) {
        // A later response replaces the earlier one, and bindings are notified each time.
        mPostagePolicies = response;
        notifyDataSetChanged();
    }
}
