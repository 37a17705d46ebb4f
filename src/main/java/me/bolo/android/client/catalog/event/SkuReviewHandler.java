package me.bolo.android.client.catalog.event;

import android.view.View;

/**
 * Interface definition for an event handler of SKU Details page.
 *
 */
public interface SkuReviewHandler {
	/**
	 * Called when a page switching indicating review is clicked.
	 * 
	 * @param v
	 *            the indicating view
	 */
	public void onClickReview(View v);
}
