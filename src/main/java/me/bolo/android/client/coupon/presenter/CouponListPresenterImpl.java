/*
 * Sits between a CouponList data source and its CouponListView. A non-refresh load registers this
 * presenter as the list's data and error listener and starts loading. A refresh resets to the
 * initial page and pulls again. Data changes push the list to the attached view and show content.
 * Detaching unregisters both listeners and drops the list, after which loads do nothing. Coupon
 * exchange calls the API, and success shows a message and refreshes the list.
 */
package me.bolo.android.client.coupon.presenter;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.R;
import me.bolo.android.client.coupon.view.CouponListView;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.coupon.CouponList;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;

public class CouponListPresenterImpl extends MvpBasePresenter<CouponListView>
        implements CouponListPresenter, Response.ErrorListener, OnDataChangedListener {

    private BolomeApi mBolomeApi;
    private Context mContext;
    private CouponList mList;

    public CouponListPresenterImpl(Context context, BolomeApi bolomeApi, CouponList list) {
        mContext = context;
        mBolomeApi = bolomeApi;
        mList = list;
    }

    @Override
    public void loadCoupon(boolean refresh) {
        // mList is null once detachView has run, so calls arriving afterwards are ignored.
        if (mList == null) {
            return;
        }
        if (refresh) {
            // Listeners are registered only in the non-refresh branch, so a refresh before any
            // normal load runs without this presenter hearing the result.
            mList.resetInitialPage();
            mList.pullToRefreshItems();
        } else {
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);
            mList.startLoadItems();
        }
    }

    @Override
    public void exchangeCoupon(String code) {
        mBolomeApi.exchangeCoupon(code,
                new Response.Listener<EventResponse>() {
                    @Override
                    public void onResponse(EventResponse response) {
                        if (isViewAttached()) {
                            getView().showEventMessage(mContext.getString(R.string.toast_exchange_succeed));
                        }
                        // This runs even without an attached view; if detachView already cleared
                        // mList, the refresh is a no-op.
                        loadCoupon(true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleEventError(error);
                    }
                });
    }

    @Override
    public void onDataChanged() {
        if (isViewAttached()) {
            getView().setData(mList);
            getView().showContent();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        clearState();
    }

    private void clearState() {
        clearList();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (isViewAttached()) {
            // Passes whether the failing load was a pull-to-refresh, so the view can treat the two
            // cases differently.
            getView().showError(volleyError, mList.isPullToRefresh());
        }
    }

    private void clearList() {
        if (mList != null) {
            mList.removeDataChangedListener(this);
            mList.removeErrorListener(this);
            // Dropping the reference makes later loadCoupon calls return early and stops this
            // presenter from being called back.
            mList = null;
        }
    }

    private void handleEventError(VolleyError error) {
        // Server and authentication failures go to the view whole. Every other Volley error, such
        // as a timeout, becomes the network-unavailable string.
        if (error instanceof BolomeServerError || error instanceof BolomeAuthFailureError
                || error instanceof AuthFailureError) {
            if (isViewAttached()) {
                getView().showEventError(error);
            }
        } else {
            if (isViewAttached()) {
                getView().showEventErrorMessage(
                        mContext.getString(R.string.carrier_network_unavailable_error));
            }
        }
    }
}
