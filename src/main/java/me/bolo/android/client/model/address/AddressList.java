/*
 * Pages through a user's addresses, 20 at a time, and can be written to and rebuilt from a Parcel.
 * mInitialPage counts pages: the first URL uses page 0, and each getNextPageUrl call advances it.
 * makeRequest builds its request from that counter rather than from the URL it is given. The
 * parcel holds the URL/offset pairs, the item count and the auto-load flag. The rebuilt list has
 * no API, user id or page state; setmBolomeApi can restore only the API.
 */
package me.bolo.android.client.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class AddressList extends PaginatedList<List<Address>, Address> implements Parcelable{
	private BolomeApi mBolomeApi;
	private String mUserId;
	private int mInitialPage;

	public AddressList(BolomeApi api, String userid, boolean autoLoadNextPage) {
		super(api.makeAddressList(userid, 0, 20), autoLoadNextPage);
		mBolomeApi = api;
		mInitialPage = 0;
		mUserId = userid;
	}

	private AddressList(List<UrlOffsetPair> urlList, int currentCount, boolean autoLoadNextPage) {
		super(urlList, currentCount, autoLoadNextPage);
	}

	@Override
	protected List<Address> getItemsFromResponse(List<Address> response) {
		return response;
	}

	/**
	 * A page of fewer than 20 addresses is the last.
	 */
	@Override
	protected boolean isNextRequestEnabled(List<Address> items) {
		return items.size() >= 20;
	}

	public List<Address> getAddresses() {
		return mItems;
	}

	@Override
	protected String getNextPageUrl() {
		// Incrementing before building the URL makes page numbers run 0, 1, 2 as pages are
		// requested. makeRequest then reads the same counter.
		mInitialPage += 1;
		return mBolomeApi.makeAddressList(mUserId, mInitialPage, 20);
	}

	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getAddressList(mUserId, mInitialPage, 20, this, this);
	}

	public BolomeApi getmBolomeApi() {
		return mBolomeApi;
	}

	public void setmBolomeApi(BolomeApi mBolomeApi) {
		this.mBolomeApi = mBolomeApi;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in the order createFromParcel reads them: pair count, then offset and
		// URL for each pair, then item count, then the flag as 1 or 0.
		dest.writeInt(mUrlOffsetList.size());
		for (UrlOffsetPair wrapper : mUrlOffsetList) {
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
	
	public static final Creator<AddressList> CREATOR = new Creator<AddressList>() {
		@Override
		public AddressList createFromParcel(Parcel in) {
			int urlMapCount = in.readInt();
			List<UrlOffsetPair> urls = new ArrayList<PaginatedList.UrlOffsetPair>();
			for (int i = 0; i < urlMapCount; i++) {
				UrlOffsetPair wrapper = new UrlOffsetPair(in.readInt(), in.readString());
				urls.add(wrapper);
			}

			int count = in.readInt();

			boolean autoLoadNextPage;
			if (in.readInt() == 1) {
				autoLoadNextPage = true;
			} else {
				autoLoadNextPage = false;
			}
			return new AddressList(urls, count, autoLoadNextPage);
		}

		@Override
        public AddressList[] newArray(int size) {
	        return new AddressList[size];
        }
	};
}
