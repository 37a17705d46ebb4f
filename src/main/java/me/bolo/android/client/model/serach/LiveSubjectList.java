/*
 * Pages through live-subject search results 20 at a time, turning each response's liveshows into
 * cell models and keeping the tags from the first page. getNextPageUrl advances the shared
 * currentPageOffset and builds the next URL, makeRequest fetches a URL through BolomeApi with this
 * list as both listener and error listener, and getItemsFromResponse converts each reply. The list
 * can be written to a Parcel and rebuilt from it, carrying its URL/offset pairs, item count and
 * auto-load flag.
 */
package me.bolo.android.client.model.serach;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class LiveSubjectList extends CatalogList<BlockLiveSubject, LiveSubjectCellModel> implements Parcelable{

	public LiveSubjectList(BolomeApi bolomeApi, String url, boolean autoLoadNextPage) {
		// The first page is requested at offset 0 with a page size of 20, the same size
		// getNextPageUrl uses.
		super(bolomeApi.generatePageBuilder(url, 0, 20), autoLoadNextPage);
		this.mBolomeApi = bolomeApi;
		this.mUrl = url;
	}

	private LiveSubjectList(List<UrlOffsetPair> urlMap, int count, boolean autoLoadNextPage) {
		super(urlMap, count, autoLoadNextPage);
	}

	@Override
	protected List<LiveSubjectCellModel> getItemsFromResponse(BlockLiveSubject response) {
		// Tags are taken only from the first page, so later pages don't replace them.
		if (currentPageOffset == 0) {
			tags = response.tags;
		}
		// A null or empty liveshows yields an empty immutable list rather than null.
		if (response.liveshows == null || response.liveshows.size() == 0) {
			return Collections.emptyList();
		}
		List<LiveSubjectCellModel> catalogCellModels = new ArrayList<LiveSubjectCellModel>();
		for (LiveSubject catalog : response.liveshows) {
			catalogCellModels.add(new LiveSubjectCellModel(catalog));
		}
		return catalogCellModels;
	}

	@Override
	protected String getNextPageUrl() {
		// The offset is advanced before the URL is built: after the first page (offset 0) the next
		// request asks for offset 1 with size 20, then offset 2, and so on.
		currentPageOffset = currentPageOffset + 1;
		// With no URL, the next page is built from the list type and parameters instead.
		if (TextUtils.isEmpty(mUrl)) {
			return mBolomeApi.makeListUrl(mListType, mParameters, currentPageOffset, 20);
		} else {
			return mBolomeApi.generatePageBuilder(mUrl, currentPageOffset, 20);
		}
	}

	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getLiveSubject(url, this, this);
	}


	public static final Creator<LiveSubjectList> CREATOR = new Creator<LiveSubjectList>() {
		@Override
		public LiveSubjectList createFromParcel(Parcel in) {

			// Reads in exactly the order writeToParcel writes: pair count, each offset and URL,
			// total count, then the auto-load flag.
			int urlMapCount = in.readInt();
			List<UrlOffsetPair> urlMap = new ArrayList<PaginatedList.UrlOffsetPair>();
			for (int i = 0; i < urlMapCount; i++) {
				int offset = in.readInt();
				String url = in.readString();
				urlMap.add(new UrlOffsetPair(offset, url));
			}
			int totalCount = in.readInt();

			int doAutoLoadNextPage = in.readInt();
			boolean autoLoadNextPage = doAutoLoadNextPage == 1;

			return new LiveSubjectList(urlMap, totalCount, autoLoadNextPage);
		}

		@Override
		public LiveSubjectList[] newArray(int size) {
			return new LiveSubjectList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mUrlOffsetList.size());
		Iterator<UrlOffsetPair> iterator = mUrlOffsetList.iterator();
		while (iterator.hasNext()) {
			UrlOffsetPair wrapper = iterator.next();
			dest.writeInt(wrapper.offset);
			dest.writeString(wrapper.url);
		}
		dest.writeInt(getCount());
		// The boolean is stored as an int, 1 for true, which createFromParcel compares against 1.
		if (mAutoLoadNextPage) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}

}
