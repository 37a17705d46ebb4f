/*
 * Loads the catalogs of one brand page by page. Each response with a catalog list is added to
 * mBuckets, and its brand goes to the optional view and to getBrand; its catalogs become that
 * page's items. A response without catalogs adds nothing. Later pages advance mInitialPage with
 * page size 16 and are fetched through getBrandDetail. Parcelling saves only the page URLs, the
 * item count and the auto-load flag.
 */
package me.bolo.android.client.model.home;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.category.model.Brand;
import me.bolo.android.client.category.model.BrandBucket;
import me.bolo.android.client.category.view.BrandView;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.remoting.api.BolomeApi;

public class BrandCatalogList extends BucketedList<BrandBucket, Catalog> implements Parcelable {

	private BrandView mView;
	private Brand mBrand;

	public BrandCatalogList(BrandView view, BolomeApi api, Bundle bundle, boolean autoLoadNextPage) {
		// The first URL asks for page 0 of size 16; unlike QuoteLineList, no page size is passed
		// to the superclass constructor.
		super(api.makeListUrl(BolomeApi.ListType.BRAND, bundle, 0, 16), autoLoadNextPage);
		mBolomeApi = api;
		mParameters = bundle;
		mView = view;
		mListType = BolomeApi.ListType.BRAND;
	}

	/**
	 * Used by CREATOR to rebuild the list from the saved page URLs and count.
	 */
	private BrandCatalogList(List<PaginatedList.UrlOffsetPair> urlList, int currentCount,
			boolean autoLoadNextPage) {
		super(urlList, currentCount, autoLoadNextPage);
	}

	@Override
	protected List<Catalog> getItemsFromResponse(BrandBucket response) {
		List<Catalog> itemList = null;
		// A null catalog list yields no items and leaves mBuckets, the view and mBrand untouched.
		if (response.catalogs == null) {
			itemList = Collections.emptyList();
		} else {
			mBuckets.add(response);

			// mView may be null. Each page that has catalogs repeats the description call and
			// overwrites mBrand with the latest brand.
			if (mView != null) {
				mView.loadBrandDescription(response.brand);
			}

			mBrand = response.brand;
			
			itemList = response.catalogs;
		}

		return itemList;
	}

	public Brand getBrand() {
		return mBrand;
	}

	@Override
	protected String getNextPageUrl() {
		mInitialPage++;
		return mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, 16);
	}

	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getBrandDetail(url, this, this);
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in CREATOR.createFromParcel: URL count, each offset
		// then URL, item count, then the auto-load flag as 1 or 0.
		dest.writeInt(mUrlOffsetList.size());
		for (PaginatedList.UrlOffsetPair wrapper : mUrlOffsetList) {
			dest.writeInt(wrapper.offset);
			dest.writeString(wrapper.url);
		}

		dest.writeInt(getCount());
		if (mAutoLoadNextPage) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}
	
	public static final Parcelable.Creator<BrandCatalogList> CREATOR = new Parcelable.Creator<BrandCatalogList>() {

		@Override
		public BrandCatalogList createFromParcel(Parcel in) {
			int urlMapCount = in.readInt();
			List<PaginatedList.UrlOffsetPair> urls = new ArrayList<PaginatedList.UrlOffsetPair>();
			for (int i = 0; i < urlMapCount; i++) {
				urls.add(new PaginatedList.UrlOffsetPair(in.readInt(), in.readString()));
			}
			int count = in.readInt();
			boolean autoLoadNextPage = in.readInt() == 1;
			return new BrandCatalogList(urls, count, autoLoadNextPage);
		}

		@Override
		public BrandCatalogList[] newArray(int size) {
			return new BrandCatalogList[size];
		}
	};
}
