/*
 * Pages through the live shows of one category, using the timestamp returned with each response as
 * the cursor for the next request. The first page is requested with a zero cursor. Each response
 * then moves the cursor and replaces the freestyle and guide blocks when it carries them. Paging
 * stops once the cursor is zero or a page comes back empty. The list can be written to a Parcel
 * and rebuilt from it, with the api reattached from the app object on restore.
 */
package me.bolo.android.client.live.bucketedlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.FreeBlock;
import me.bolo.android.client.model.live.GuideBlock;
import me.bolo.android.client.model.live.LiveBlock;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.remoting.api.BolomeApi;

public class LiveBucketedList extends BucketedList<LiveBlock, LiveShow> implements Parcelable {
    private int categoryId;
    /**
     * Cursor for the next page. It is 0 before any response, and a 0 from a response also ends
     * paging.
     */
    public long lastTimestamp;
    /**
     * Kept from the latest response that carried one. Neither block is written to the parcel, so
     * both are null after a restore until a response supplies them.
     */
    public FreeBlock freestyleBlock;
    public GuideBlock guideBlock;

    public LiveBucketedList(BolomeApi api, int categoryId) {
        super(api.buildLiveBlockUrl(categoryId, 0, 20), true);
        this.categoryId = categoryId;
        this.mBolomeApi = api;
    }

    @Override
    protected String getNextPageUrl() {
        // Reads the cursor left by the last getItemsFromResponse call, with the same 20 as the
        // first-page url.
        return mBolomeApi.buildLiveBlockUrl(categoryId,lastTimestamp, 20);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        // The list itself is passed for both callback arguments.
        return mBolomeApi.getLives(url, this, this);
    }

    @Override
    protected List<LiveShow> getItemsFromResponse(LiveBlock response) {
        // Stored before the shows are checked, so an empty page still moves the cursor.
        lastTimestamp = response.timestamp;
        // A response without a block keeps the one from an earlier page.
        if (response.freestyleBlock != null) {
            freestyleBlock = response.freestyleBlock;
        }
        if (response.guideBlock != null) {
            guideBlock = response.guideBlock;
        }

        // A null or empty show list becomes an empty list, so the caller never gets null here.
        return (response.shows == null || response.shows.isEmpty()) ? Collections.<LiveShow>emptyList()
                : response.shows;
    }

    @Override
    protected boolean isNextRequestEnabled(List<LiveShow> items) {
        // Example: a response with timestamp 0, or one with no shows, makes this false and ends
        // paging.
        return (lastTimestamp > 0 && items.size() > 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel exactly: pair count, the offset and url of
        // each pair, item count, the auto-load flag, then the category and the cursor.
        dest.writeInt(mUrlOffsetList.size());
        for (PaginatedList.UrlOffsetPair wrapper : mUrlOffsetList) {
            dest.writeInt(wrapper.offset);
            dest.writeString(wrapper.url);
        }
        dest.writeInt(getCount());
        dest.writeInt(mAutoLoadNextPage ? 1 : 0);
        dest.writeInt(categoryId);
        dest.writeLong(lastTimestamp);
    }

    public static final Parcelable.Creator<LiveBucketedList> CREATOR = new Parcelable.Creator<LiveBucketedList>() {

        @Override
        public LiveBucketedList createFromParcel(Parcel source) {
            int urlMapCount = source.readInt();

            List<PaginatedList.UrlOffsetPair> urls = new ArrayList<>();
            for (int i = 0; i < urlMapCount; ++i) {
                PaginatedList.UrlOffsetPair pair = new PaginatedList.UrlOffsetPair(source.readInt(),
                        source.readString());

                urls.add(pair);
            }

            int count = source.readInt();
            boolean autoLoadNextPage = source.readInt() == 1;

            LiveBucketedList list = new LiveBucketedList(urls, count, autoLoadNextPage);
            // Category and cursor are set after construction because the private constructor takes
            // only the base paging state.
            list.categoryId = source.readInt();
            list.lastTimestamp = source.readLong();
            return list;
        }

        @Override
        public LiveBucketedList[] newArray(int size) {
            return new LiveBucketedList[size];
        }
    };

    /**
     * Used only by CREATOR when restoring from a Parcel; the list pages through the app's api.
     */
    private LiveBucketedList(List<PaginatedList.UrlOffsetPair> urlList, int currentCount,
                           boolean autoLoadNextPage) {
        super(urlList, currentCount, autoLoadNextPage);
        // The api is not parceled, so it is taken from the app object.
        this.mBolomeApi = BolomeApp.get().getBolomeApi();
    }
}
