/*
 * Shows one catalog item as a row with an optional thumbnail bucket, a name, a price and a raw
 * price, and opens that item's details when the row is tapped. The views are looked up once in
 * onFinishInflate, and then either setContent overload fills them: one takes a plain Catalog, the
 * other takes a SubjectDetailCatalog plus the subject id it belongs to.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.home.SubjectDetailCatalog;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.common.layout.IdentifiableLinearLayout;

public class CatalogShowViewSingle extends IdentifiableLinearLayout {
	private PlayCardListingBucketView mBucketView;
	private TextView mDescription;
	private TextView mPrice;
	private TextView mRawPrice;

	public CatalogShowViewSingle(Context context) {
		this(context, null);
	}

	public CatalogShowViewSingle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mBucketView = (PlayCardListingBucketView)findViewById(R.id.play_listing_bucket);
		mDescription = (TextView)findViewById(R.id.li_catalog_description);
		mPrice = (TextView)findViewById(R.id.li_catalog_price);
		mRawPrice = (TextView)findViewById(R.id.li_catalog_raw_price);
	}

	public void setContent(final Catalog catalog, DrawableRequestBuilder<String> requester,
			final NavigationManager navigationManager) {
		// The bucket is shown only for a non-null, non-empty picture list. Both branches set
		// visibility, so a row filled again with a picture-less item hides the bucket it showed
		// before.
		if (null != catalog.pictureUrls &&
				catalog.pictureUrls.size() > 0) {
			mBucketView.inflateGrid(1, 3, R.layout.catalog_medium_thumbnail, true);
			mBucketView.bindCatalogPic(catalog, navigationManager);
			mBucketView.setVisibility(View.VISIBLE);
		} else {
			mBucketView.setVisibility(View.GONE);
		}

		mDescription.setText(catalog.name);
		mPrice.setText(catalog.price);
		mRawPrice.setText(catalog.rawPrice);

		// Each call replaces the click listener, and the new one captures this call's catalog and
		// navigation manager, so a tap always opens the item bound last.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				navigationManager.goToCatalogDetails(
						0, catalog.id, 1, "simpleCatalogList");
			}
		});
	}

	public void setContent(final String subjectId, final SubjectDetailCatalog catalog,
			DrawableRequestBuilder<String> requester, final NavigationManager navigationManager) {
		// Unlike the plain Catalog overload, this one passes the subject id and image requester to
		// the bucket and marks the bucket's source as the subject before showing it.
		if (null != catalog.picture_urls &&
				catalog.picture_urls.size() > 0) {
			mBucketView.inflateGrid(1, 3, R.layout.catalog_medium_thumbnail);
			mBucketView.bindCatalogPic(subjectId, catalog, requester, navigationManager);
			mBucketView.setFromSource(PlayCardListingBucketView.Source.SUBJECCT);
			mBucketView.setVisibility(View.VISIBLE);
		} else {
			mBucketView.setVisibility(View.GONE);
		}

		mDescription.setText(catalog.name);
		mPrice.setText(catalog.price);
		mRawPrice.setText(catalog.raw_price);

		// A tap records two analytics events with the subject id and item id, then navigates with
		// a fixed source label instead of the one used by the plain Catalog overload.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				UmengStatisticsUtil.onHomeSubjectCatalogListClick(view.getContext());
				DataAnalyticsUtil.onHomeSubjectDetailCatalogClick(subjectId, catalog.id);
				navigationManager.goToCatalogDetails(
						0, catalog.id, 1, "\u4e13\u9898\u4e2d\u7684\u5546\u54c1");
			}
		});
	}
}
