/*
 * Counts the user's available coupons page by page. fetchAvailableCoupons resets state and
 * requests page 0 in pages of 20. Each response is passed to CouponsComparator with the stored
 * coupon id, or "0" when none is stored, and its size is added to the running total. A full page
 * triggers the next request. A short page saves the total to preferences, sets ready and notifies
 * listeners with the new-coupon flag. Errors notify with false.
 */
package me.bolo.android.client.coupon;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.coupon.BlockCoupon;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.subscriber.CouponSubscriber;
import me.bolo.android.client.viewmodel.BaseViewModel;

public class CouponViewModel extends BaseViewModel implements Response.Listener<BlockCoupon> {
	private int mInitialPage;
	private CouponsComparator couponsComparator =  new CouponsComparator();
	private int totalCoupons;
	private ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	private boolean mReady;

	public CouponViewModel() {
	}

	@Override
	public boolean isReady() {
		return mReady;
	}

	public void fetchAvailableCoupons() {
		// Starting at -1 means the increment in requestAvailableCoupons makes the first page 0.
		mInitialPage = -1;
		totalCoupons = 0;
		mReady = false;
		coupons.clear();
		requestAvailableCoupons();
	}

	private void requestAvailableCoupons() {
		// Without an API the request is skipped, so mReady stays false and no listener is
		// notified.
		if (mBolomeApi != null) {
			mInitialPage += 1;
			Bundle parameters = new Bundle();
			parameters.putString("Coupon.status", String.valueOf(1));
			String url = mBolomeApi.makeListUrl(BolomeApi.ListType.COUPONS, parameters, mInitialPage, 20);
			mBolomeApi.getCoupons(url, this, this);
		}
	}

	@Override
	public void onResponse(BlockCoupon response) {
		BolomePreferences bolomePreferences = new BolomePreferences();
		if(TextUtils.isEmpty(bolomePreferences.couponID.get())) {
			couponsComparator.compareTo(response.userCoupons, "0");
		}else {
			couponsComparator.compareTo(response.userCoupons, bolomePreferences.couponID.get());
		}
		int size = response.userCoupons.size();
        totalCoupons = totalCoupons + size;
		// A page shorter than 20 is the last one: 20 then 7 gives 27 after two requests. A total
		// that is an exact multiple of 20 costs one extra, empty page.
		if (size < 20) {
            bolomePreferences.couponCount.put(totalCoupons);
            mReady = true;
			notifyCouponCountSetChanged(bolomePreferences.hasNewCoupon.get());
		} else {
			requestAvailableCoupons();
		}
	}
		
	public void notifyCouponCountSetChanged(boolean isCouponAdded) {
		// Iterates over an array copy, so listeners added or removed during a callback don't
		// affect this loop.
		OnDataChangedListener[] listeners = mListeners.toArray(new OnDataChangedListener[mListeners.size()]);
        for (OnDataChangedListener listener : listeners) {
        	// CouponSubscriber listeners get the flag before the general onDataChanged call.
        	if(listener instanceof CouponSubscriber) {
        		((CouponSubscriber) listener).update(isCouponAdded);
        	}
            listener.onDataChanged();
        }
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
 		notifyCouponCountSetChanged(false);
	}
}
