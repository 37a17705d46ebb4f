/*
 * Loads live shows in pages of 50, wrapping each show in a LiveShowTabItemViewModel, and holds
 * recommended banners set from outside. A list is built either from a list type and parameters or
 * from a base URL. Whether mUrl is null decides how getNextPageUrl builds later pages, using
 * currentPageOffset as the offset. The parcel holds the URL/offset pairs, the item count and the
 * auto-load flag. The rebuilt list has no API, URL, type or parameters, and banners are not
 * parcelled.
 */
package me.bolo.android.client.model.home;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.home.viewmodel.LiveShowTabItemViewModel;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.remoting.api.BolomeApi;

public class LiveShowList extends BucketedList<List<LiveShow>, LiveShowTabItemViewModel> implements Parcelable {

    private String mUrl;
    private ArrayList<Banner> mBanners;

    /**
     * Sets the list type and parameters but not mUrl; getNextPageUrl builds later pages from the
     * list type and parameters. Pages hold 50
     * items, starting at offset 0.
     */
    public LiveShowList(BolomeApi api, BolomeApi.ListType listType, Bundle parameters, boolean autoLoadNextPage) {
        super(api.makeListUrl(listType, parameters, 0, 50), 50, autoLoadNextPage);
        mBolomeApi = api;
        mParameters = parameters;
        mListType = listType;
    }

    /**
     * Keeps the base URL, so getNextPageUrl pages through it with generatePageBuilder instead of
     * makeListUrl.
     */
    public LiveShowList(BolomeApi api, String url, boolean autoLoadNextPage) {
        super(api.generatePageBuilder(url, 0, 50), 50, autoLoadNextPage);
        mUrl = url;
        mBolomeApi = api;
    }

    private LiveShowList(List<UrlOffsetPair> urlList, int currentCount, boolean autoLoadNextPage) {
        super(urlList, currentCount, autoLoadNextPage);
    }

    public void setRecBanners(ArrayList<Banner> banners) {
        this.mBanners = banners;
    }

    public ArrayList<Banner> getRecBanners() {
        return mBanners;
    }

    @Override
    protected List<LiveShowTabItemViewModel> getItemsFromResponse(List<LiveShow> response) {
        // Creates one view model per show, in response order; an empty response gives an empty
        // list.
        ArrayList<LiveShowTabItemViewModel> list = new ArrayList<LiveShowTabItemViewModel>();
        for (LiveShow liveShow : response) {
            LiveShowTabItemViewModel item = new LiveShowTabItemViewModel();
            item.liveShow = liveShow;
            list.add(item);
        }
        return list;
    }

    @Override
    protected String getNextPageUrl() {
        // A null mUrl means the list was built from a list type, so the URL comes from the type
        // and parameters at the current offset.
        if (mUrl == null) {
            return mBolomeApi.makeListUrl(mListType, mParameters, currentPageOffset, 50);
        }
        return mBolomeApi.generatePageBuilder(mUrl, currentPageOffset, 50);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        // Unlike AddressList, the request uses the URL passed in, so it follows whatever
        // getNextPageUrl built.
        return mBolomeApi.getLiveShows(url, this, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads these back in the same order: pair count, then offset and URL for each
        // pair, then item count, then the flag as 1 or 0.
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

    public static final Creator<LiveShowList> CREATOR = new Creator<LiveShowList>() {
        @Override
        public LiveShowList createFromParcel(Parcel in) {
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
            return new LiveShowList(urls, count, autoLoadNextPage);
        }

        @Override
        public LiveShowList[] newArray(int size) {
            return new LiveShowList[size];
        }
    };
}
