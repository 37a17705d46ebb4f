/*
 * Finds the newest id among the coupons using isNewer, and stores it in BolomePreferences only if
 * it differs from the id passed in.
 */
package me.bolo.android.client.coupon;

import java.util.List;

import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.coupon.Coupon;

/**
 * Compares a page of usable coupons with the newest one seen so far (its id, "0" for none): a
 * newer coupon sets {@link BolomePreferences#hasNewCoupon} and becomes the newest seen.
 */
public class CouponsComparator {

    public void compareTo(List<Coupon> coupons, String couponId) {
        // For example, with couponId "98" and ids "99" and "100": "99" beats "98" by value and
        // "100" beats "99" by length, so "100" is stored and the flag is set.
        String newest = couponId;
        for (Coupon coupon : coupons) {
            if (isNewer(coupon.id, newest)) {
                newest = coupon.id;
            }
        }
        // An empty list, or a list with no newer id, leaves both preferences untouched; this
        // method never clears the flag.
        if (!newest.equals(couponId)) {
            BolomePreferences.couponID.put(newest);
            BolomePreferences.hasNewCoupon.put(true);
        }
    }

    /** Ids grow with time: a longer id is newer, and of equal length the greater one. */
    private static boolean isNewer(String id, String than) {
        return id.length() != than.length() ? id.length() > than.length() : id.compareTo(than) > 0;
    }
}
