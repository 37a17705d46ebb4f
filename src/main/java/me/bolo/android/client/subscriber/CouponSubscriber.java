/*
 * Callback contract for coupon changes that adds update, carrying whether a coupon was added, to
 * OnDataChangedListener.
 */
package me.bolo.android.client.subscriber;

import me.bolo.android.api.model.OnDataChangedListener;

/**
 * Told, before the count of usable coupons changed, whether a new coupon came.
 */
public interface CouponSubscriber extends OnDataChangedListener {
    void update(boolean isCouponAdded);
}
