/*
 * Holds a single field, the offer's id.
 */
package me.bolo.android.client.model.coupon;

/**
 * A coupon offer a catalog's page lets the user take.
 */
public class CouponCampaign {
    public String id;
}
