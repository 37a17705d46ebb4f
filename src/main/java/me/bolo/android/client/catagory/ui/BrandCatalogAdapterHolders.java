/*
 * Holds the view holder for a catalog row. The private constructor keeps the outer class from
 * being instantiated.
 */
package me.bolo.android.client.catagory.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;

public class BrandCatalogAdapterHolders {

	private BrandCatalogAdapterHolders() {

	}

	public static class BrandCatalogViewHolder extends RecyclerView.ViewHolder {
		public PlayCardListingBucketView mBucketView;
		public TextView mDescription;
		public TextView mPrice;
		public TextView mRawPrice;

		public BrandCatalogViewHolder(View view) {
			super(view);
			// Each view is looked up once, at creation, so every bind reuses these fields. An id
			// missing from the inflated layout leaves its field null.
			mBucketView = (PlayCardListingBucketView) view.findViewById(R.id.play_listing_bucket);
			mDescription = (TextView) view.findViewById(R.id.li_catalog_description);
			mPrice = (TextView) view.findViewById(R.id.li_catalog_price);
			mRawPrice = (TextView) view.findViewById(R.id.li_catalog_raw_price);
		}
	}

}
