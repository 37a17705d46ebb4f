/*
 * Reply body with one flag telling whether taking the coupon succeeded.
 */
package me.bolo.android.client.model.coupon;

/**
 * Reply to taking a coupon.
 */
public class CouponResults {
    public boolean success;
}
