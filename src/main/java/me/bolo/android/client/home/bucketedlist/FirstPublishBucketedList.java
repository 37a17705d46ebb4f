/*
 * Loads past live-show blocks in pages of 20, keyed by timestamp. The first page URL is built with
 * -1, and each following page uses a date taken from the last section of the previous response.
 * Sections from the newest page are also kept for getSections. Parcelable support writes the
 * URL/offset pairs, the item count and the auto-load flag, and CREATOR reads them back in the same
 * order into the private constructor.
 */
package me.bolo.android.client.home.bucketedlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.FirstPublishBlocks;
import me.bolo.android.client.model.home.Section;
import me.bolo.android.client.remoting.api.BolomeApi;

public class FirstPublishBucketedList extends BucketedList<FirstPublishBlocks, Section> implements Parcelable{
	private List<Section> sections;

	public FirstPublishBucketedList(BolomeApi bolomeApi) {
		super(bolomeApi.buildLiveShowPastUrl(-1L, 20), true);
		mBolomeApi = bolomeApi;
	}

	@Override
	protected List<Section> getItemsFromResponse(FirstPublishBlocks response) {
		// The field is replaced on each response, so it holds only the latest page's sections, not
		// every page loaded so far.
		sections = response.sections;
		return response.sections;
	}

	public List<Section> getSections() {
		return sections;
	}
	
	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getLiveShowPastBlocks(url, this, this);
	}

	@Override
	protected String getNextPageUrl() {
		// Stays -1 when there is no response yet, when the last response has no sections, or when
		// the last section's type is none of the three below; the URL then matches the first-page
		// URL.
		long timestamp = -1;
		if (mLastResponse != null) {
			
			if (mLastResponse.sections != null && mLastResponse.sections.size() > 0) {
				ArrayList<Section> sections = mLastResponse.sections;
				Section lastSection = sections.get(sections.size() - 1);
				
				// The date field depends on the type: shows use their end date, while articles and
				// tweets use their creation date.
				if ("show".equals(lastSection.type)) {
					timestamp = lastSection.show.endDate;
				} else if ("show_article".equals(lastSection.type)) {
					timestamp = lastSection.showArticle.createDate;
				} else if ("tweet".equals(lastSection.type)) {
					timestamp = lastSection.tweet.createDate;
				}
				
			}
		}
		return mBolomeApi.buildLiveShowPastUrl(timestamp, 20);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is pair count, then each pair's offset and url, then item count, then the
		// flag; createFromParcel must read in exactly this order.
		dest.writeInt(mUrlOffsetList.size());
		Iterator<PaginatedList.UrlOffsetPair> i = mUrlOffsetList
				.iterator();

		while (i.hasNext()) {
			PaginatedList.UrlOffsetPair wrapper = i.next();
			dest.writeInt(wrapper.offset);
			dest.writeString(wrapper.url);
		}
		dest.writeInt(getCount());

		// The boolean is stored as 1 or 0 so it can be written with writeInt.
		if (mAutoLoadNextPage) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}
	
	private FirstPublishBucketedList(List<PaginatedList.UrlOffsetPair> urlList, int currentCount,
			boolean autoLoadNextPage) {
		super(urlList, currentCount, autoLoadNextPage);
	}
	
	public static final Parcelable.Creator<FirstPublishBucketedList> CREATOR = new Parcelable.Creator<FirstPublishBucketedList>() {

		@Override
		public FirstPublishBucketedList createFromParcel(Parcel source) {
			int urlMapCount = source.readInt();
			List<PaginatedList.UrlOffsetPair> urls = new ArrayList<PaginatedList.UrlOffsetPair>();
			// Java evaluates constructor arguments left to right, so the offset is read before the
			// url, as written.
			for (int i = 0; i < urlMapCount; i++) {
				// Reconstruct a UrlOffsetPair
				urls.add(new PaginatedList.UrlOffsetPair(source.readInt(), source.readString()));
			}
			int count = source.readInt();

			// Any value other than 1 restores as false.
			boolean autoLoadNextPage = (source.readInt() == 1) ? true : false;

			return new FirstPublishBucketedList(urls, count, autoLoadNextPage);
		}

		@Override
		public FirstPublishBucketedList[] newArray(int size) {
			return new FirstPublishBucketedList[size];
		}

	};
}
