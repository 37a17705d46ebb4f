/*
 * Pages through the catalogs of one subject, 20 per page, with urls from makeListUrl on urlSuffix
 * joined to the subject id. Each page response also refreshes the current, previous and next
 * subject fields and supplies its catalogs as the page items. The list parcels as url/offset
 * pairs, item count and auto-load flag. CREATOR reads these back in the same order into the
 * private constructor, which sets none of the api, subject or page fields.
 */
package me.bolo.android.client.model.home;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class SubjectDetailList extends BucketedList<SubjectDetail, SubjectDetailCatalog> 
implements Parcelable {
	
	public Subject mSubject;
	public Subject mPrevoiusSubject;
	public Subject mNextSubject;
	public String mSubjectId;
	public String mUrlSuffix;
	private int mInitialPage;
	
	public static final Creator<SubjectDetailList> CREATOR = new Creator<SubjectDetailList>() {
		public SubjectDetailList createFromParcel(Parcel in) {
			int urlMapCount = in.readInt();
			List<PaginatedList.UrlOffsetPair> urls = new ArrayList<PaginatedList.UrlOffsetPair>();
			for (int i = 0; i < urlMapCount; i++) {
				urls.add(new PaginatedList.UrlOffsetPair(in.readInt(), in.readString()));
			}

			int count = in.readInt();
			boolean autoLoadNextPage = (in.readInt() == 1);
			return new SubjectDetailList(urls, count, autoLoadNextPage);
		}

		public SubjectDetailList[] newArray(int size) {
			return new SubjectDetailList[size];
		}
	};

	public SubjectDetailList(BolomeApi api, String urlSuffix, String subjectId,
			Bundle parameters, boolean autoLoadNextPage) {
		// With urlSuffix "subject" and subjectId "42", the first request targets "subject/42" at
		// page 0.
		super(api.makeListUrl(urlSuffix + "/" + subjectId, 0, 20), autoLoadNextPage);
		mUrlSuffix = urlSuffix;
		mInitialPage = 0;
		mBolomeApi = api;
		mSubjectId = subjectId;
		mParameters = parameters;
	}
	
	private SubjectDetailList(List<PaginatedList.UrlOffsetPair> urlList, int currentCount,
			boolean autoLoadNextPage) {
		super(urlList, currentCount, autoLoadNextPage);
	}
	
	@Override
	protected List<SubjectDetailCatalog> getItemsFromResponse(SubjectDetail response) {
		// Each page overwrites these fields, so they reflect the most recent response.
		mSubject = response.subject;
		mPrevoiusSubject = response.pre_subject;
		mNextSubject = response.next_subject;
		return response.catalogs;
	}

	@Override
	protected String getNextPageUrl() {
		// Advances the page before building the url, so the first call after construction requests
		// page 1.
		mInitialPage++;
		return mBolomeApi.makeListUrl(mUrlSuffix + "/" + mSubjectId, mInitialPage, 20);
	}

	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getSubjectDetail(url, this, this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the layout CREATOR reads: the pair count, offset and url for each pair, the item
		// count, then 1 or 0 for auto-loading.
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
