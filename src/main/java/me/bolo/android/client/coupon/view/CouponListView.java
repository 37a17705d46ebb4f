/*
 * Adds four calls to Mosby's load, content and error view for a CouponList: one for messages, two
 * for errors and one for a required login. None of them replaces the list being shown.
 */
package me.bolo.android.client.coupon.view;

import com.android.volley.VolleyError;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.model.coupon.CouponList;

/**
 * The coupon list tab as its presenter sees it: the list, and the outcome of exchanging a code.
 */
public interface CouponListView extends MvpLceView<CouponList> {
    void showEventMessage(String message);

    void showEventError(VolleyError error);

    void showEventErrorMessage(String errorMessage);

    void showAuthenticationRequired();
}
