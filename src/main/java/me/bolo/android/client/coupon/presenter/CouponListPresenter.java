/*
 * The contract for a presenter that loads or refreshes a coupon list and redeems coupon codes for
 * a CouponListView.
 */
package me.bolo.android.client.coupon.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import me.bolo.android.client.coupon.view.CouponListView;

public interface CouponListPresenter extends MvpPresenter<CouponListView> {
    void loadCoupon(boolean refresh);
    void exchangeCoupon(String code);
}
