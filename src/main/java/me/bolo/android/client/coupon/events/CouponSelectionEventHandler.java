/*
 * CouponSelectFragment implements this and is bound into each coupon row as that row's event
 * target.
 */
package me.bolo.android.client.coupon.events;

import me.bolo.android.client.model.coupon.Coupon;

/**
 * Clicks of the coupon cells: a usable coupon is picked; an unusable one shows the goods it does
 * not fit.
 */
public interface CouponSelectionEventHandler {
    void onClickCoupon(Coupon coupon);

    void onClickShowUnsuitedOrderCatalogs(Coupon coupon);
}
