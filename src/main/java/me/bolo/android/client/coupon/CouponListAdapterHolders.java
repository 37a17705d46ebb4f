/*
 * Groups the coupon list's view holders. The private constructor blocks instantiation, and
 * CouponListViewHolder only wraps the inflated item view.
 */
package me.bolo.android.client.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CouponListAdapterHolders {

	private CouponListAdapterHolders(){}


	public static class CouponListViewHolder extends RecyclerView.ViewHolder {

		public CouponListViewHolder(View itemView) {
			super(itemView);
		}

	}

}
