/*
 * Pages through the user's coupons of one status with BolomeApi. The constructor builds the page-0
 * URL from the status bundle. Each call to getNextPageUrl advances mInitialPage and builds the
 * next URL from the same list type and parameters, and makeRequest hands each URL to getCoupons.
 */
package me.bolo.android.client.model.coupon;

import android.os.Bundle;

import com.android.volley.Request;

import java.util.List;

import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * The logged-in user's coupons of one status (1 usable, 2 used, 3 expired), 20 a page.
 */
public class CouponList extends BucketedList<BlockCoupon, Coupon> {

    private final int mCouponType;

    public CouponList(BolomeApi api, int couponType) {
        // Page 0 with page size 20, and the same 20 is passed on to the base list.
        super(api.makeListUrl(BolomeApi.ListType.COUPONS, parameters(couponType), 0, 20), 20, true);
        mBolomeApi = api;
        mListType = BolomeApi.ListType.COUPONS;
        // A fresh bundle equal to the one used for page 0, so later pages keep the same status
        // filter.
        mParameters = parameters(couponType);
        mCouponType = couponType;
    }

    private static Bundle parameters(int couponType) {
        Bundle parameters = new Bundle();
        // The status goes as a string under the key Coupon.status, for example 2 becomes "2".
        parameters.putString("Coupon.status", String.valueOf(couponType));
        return parameters;
    }

    public int getCouponType() {
        return mCouponType;
    }

    @Override
    protected List<Coupon> getItemsFromResponse(BlockCoupon response) {
        return response.userCoupons;
    }

    @Override
    protected String getNextPageUrl() {
        // Moves the page index on before building the URL, so each call asks for the page after
        // the last one.
        mInitialPage++;
        return mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, 20);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        return mBolomeApi.getCoupons(url, this, this);
    }
}
