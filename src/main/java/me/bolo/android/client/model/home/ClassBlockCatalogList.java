/*
 * Pages through the catalogs of one class block, 20 per page, through BolomeApi, using urls built
 * from mUrl and a page number that starts at 0. Each response is kept in mBuckets and yields its
 * block's catalogs, and it also updates the title and the total count. The list parcels as its
 * url/offset pairs, current count and auto-load flag, which CREATOR reads back in the same order
 * into the private constructor.
 */
package me.bolo.android.client.model.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.remoting.api.BolomeApi;

public class ClassBlockCatalogList extends CatalogList<BlockResponse, Catalog> 
implements Parcelable {

	public static final Creator<ClassBlockCatalogList> CREATOR = new Creator<ClassBlockCatalogList>() {
		public ClassBlockCatalogList createFromParcel(Parcel in) {
			int urlMapCount = in.readInt();
			List<PaginatedList.UrlOffsetPair> urls = new ArrayList<PaginatedList.UrlOffsetPair>();
			for (int i = 0; i < urlMapCount; i++) {
				urls.add(new PaginatedList.UrlOffsetPair(in.readInt(), in.readString()));
			}

			int count = in.readInt();
			boolean autoLoadNextPage = (in.readInt() == 1);
			return new ClassBlockCatalogList(urls, count, autoLoadNextPage);
		}

		public ClassBlockCatalogList[] newArray(int size) {
			return new ClassBlockCatalogList[size];
		}
	};

	public ClassBlockCatalogList(BolomeApi api, String url,
			boolean autoLoadNextPage) {
		// The first page is page 0; getNextPageUrl advances from there, so the next request asks
		// for page 1.
		super(api.generatePageBuilder(url, 0, 20), autoLoadNextPage);
		mBolomeApi = api;
		mUrl = url;
	}
	
	private ClassBlockCatalogList(List<PaginatedList.UrlOffsetPair> urlList, int currentCount,
			boolean autoLoadNextPage) {
		super(urlList, currentCount, autoLoadNextPage);
	}
	
	@Override
	protected List<Catalog> getItemsFromResponse(BlockResponse response) {
		mBuckets.add(response);
		// The title is replaced only by a non-empty block title, so a page without a title keeps
		// the earlier one.
		if(response.block != null
				&& !TextUtils.isEmpty(response.block.title))
			mTitle = response.block.title;
		
		final List<Catalog> list;
		if(response.block == null)
			list = Collections.emptyList();
		else if(response.block.catalogs == null)
			list = Collections.emptyList();
		else {
			// mCount changes only when the block has a catalog list; a missing block or list
			// returns an empty list and leaves the count as it was.
			mCount = response.count;
			list = response.block.catalogs;
		}
		return list;
	}

	protected String getNextPageUrl() {
		mInitialPage++;
		return mBolomeApi.generatePageBuilder(mUrl, mInitialPage, 20);
	}

	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getClassBlockCatalogs(url, this, this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout is the pair count, then offset and url for each pair, then the item count, then 1
		// or 0 for auto-loading; CREATOR must read in exactly this order.
		dest.writeInt(mUrlOffsetList.size());
		for (Iterator<PaginatedList.UrlOffsetPair> i = mUrlOffsetList.iterator(); i.hasNext();) {
			PaginatedList.UrlOffsetPair wrapper = i.next();
			dest.writeInt(wrapper.offset);
			dest.writeString(wrapper.url);
		}
		dest.writeInt(getCount());
		if (mAutoLoadNextPage)
			dest.writeInt(1);
		else
			dest.writeInt(0);
	}
}
