/*
 * Reply body whose userCoupons list CouponList takes as one page's items.
 */
package me.bolo.android.client.model.coupon;

import java.util.List;

/**
 * A page of the user's coupons.
 */
public class BlockCoupon {
    public List<Coupon> userCoupons;
}
