/*
 * Sends confirmation requests through BolomeApi and passes the results to the attached view. Both
 * postage calls use this object as their success and error listener, so their results arrive in
 * onResponse. The address call has its own success listener but shares the error one.
 */
package me.bolo.android.client.orders.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.base.presenter.BoloMvpPresenter;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.cart.QuoteSettleParams;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.postage.OrderPostagePolicies;
import me.bolo.android.client.orders.view.OrderConfirmView;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * Loads the two halves of the order confirmation: the postage policies (the view's data) and the
 * default address. A failure of either shows the error page.
 */
public class OrderConfirmPresenterImpl extends BoloMvpPresenter<OrderConfirmView, OrderPostagePolicies>
        implements OrderConfirmPresenter, Response.Listener<OrderPostagePolicies> {

    private final BolomeApi mBolomeApi;

    public OrderConfirmPresenterImpl(BolomeApi api) {
        mBolomeApi = api;
    }

    @Override
    public void checkPostage(QuoteSettleParams params) {
        mBolomeApi.checkOrderPostagePolicies(params, this, this);
    }

    @Override
    public void checkPostage(Catalog catalog, String couponId) {
        mBolomeApi.checkOrderPostagePolicies(catalog, couponId, this, this);
    }

    @Override
    public void getDefaultAddress(String userId) {
        mBolomeApi.getDefaultAddress(userId, new Response.Listener<Address>() {
            @Override
            public void onResponse(Address address) {
                // Responses can arrive after the view has detached, so each callback checks before
                // touching it.
                if (isViewAttached()) {
                    getView().setOrderAddress(address);
                }
            }
        }, this);
    }

    @Override
    public void onResponse(OrderPostagePolicies policies) {
        if (isViewAttached()) {
            getView().setData(policies);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (isViewAttached()) {
            // Any failure, whether of postage or of the address, shows the same error with false.
            getView().showError(error, false);
        }
    }
}
