/*
 * Declares the bind callback that the coupon adapter must implement for its single holder type.
 */
package me.bolo.android.client.coupon;

public interface CouponListAdapterBinder {

	void bindViewHolder(CouponListAdapterHolders.CouponListViewHolder holder, int position);
	}
