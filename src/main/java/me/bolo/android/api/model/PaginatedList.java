/*
 * Keeps a growing item list fed by successive requests. Subclasses build the request for a URL,
 * pull the items out of a response and report the next URL. onResponse appends the items and
 * records the next page in mUrlOffsetList. mCurrentRequest is the single request under way and
 * blocks parallel loads. getItem, startLoadItems and retryLoadItems all go through
 * requestNextPage, which always asks for the last recorded URL. onErrorResponse clears the pending
 * request so that a retry can start.
 */
package me.bolo.android.api.model;

import android.os.Parcel;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.viewmodel.BaseViewModel;

/**
 * A list loaded page by page from the server. Each page is a response of type T whose items,
 * of type D, are appended; the URL of the next page comes from {@link #getNextPageUrl()}, and
 * the list ends when a page brings no more. With auto-loading on, reading one of the last items
 * asks for the next page. Listeners hear of new data and of errors.
 */
public abstract class PaginatedList<T, D> extends BaseViewModel implements Response.Listener<T> {

    /** How close to the end a read item must be to load the next page. */
    private static final int AUTO_LOAD_DISTANCE = 5;

    /** A page: its URL and the number of items before it. */
    public static class UrlOffsetPair {
        public final int offset;
        public final String url;

        public UrlOffsetPair(int offset, String url) {
            this.offset = offset;
            this.url = url;
        }
    }

    /**
     * The first entry is the start URL, and each later entry pairs a next-page URL with the item
     * count before it. Example: a first page of 20 items that names a next URL leaves (0, start)
     * and (20, next). pullToRefreshItems and resetItems read entry 0, so the list must not be
     * empty when they run; the no-argument constructor leaves it empty.
     */
    protected List<UrlOffsetPair> mUrlOffsetList = new ArrayList<>();

    protected List<D> mItems = new ArrayList<>();

    protected boolean mAutoLoadNextPage;

    /**
     * Non-null from makeRequest until onResponse, onErrorResponse or cancelRequest, and while it
     * is set requestNextPage starts nothing.
     */
    protected Request<?> mCurrentRequest;

    /**
     * The latest page response. Together with mItems it decides isReady and keeps startLoadItems
     * from loading twice.
     */
    protected T mLastResponse;

    /**
     * Becomes false once a page brings no next URL, which stops getItem from auto-loading;
     * retryLoadItems and the refresh and reset paths set it back to true.
     */
    private boolean mMoreAvailable;

    /**
     * Makes the next response replace the items instead of appending them; it is cleared after any
     * response or error.
     */
    private boolean mPullToRefresh;

    protected PaginatedList() {
    }

    protected PaginatedList(String url, boolean autoLoadNextPage) {
        mUrlOffsetList.add(new UrlOffsetPair(0, url));
        mAutoLoadNextPage = autoLoadNextPage;
        // Starts true, so the first getItem can already ask for the start URL.
        mMoreAvailable = true;
    }

    /**
     * Restores a list from its saved pages; its items load again from the first page.
     */
    protected PaginatedList(List<UrlOffsetPair> urlOffsetList, int currentCount, boolean autoLoadNextPage) {
        // An empty saved list adds no URL, and requestNextPage then never sends anything.
        if (!urlOffsetList.isEmpty()) {
            mUrlOffsetList.add(urlOffsetList.get(0));
        }
        mAutoLoadNextPage = autoLoadNextPage;
        mMoreAvailable = true;
    }

    /**
     * The returned request is stored as the one under way. Until onResponse or onErrorResponse
     * runs for it, no other page is requested.
     */
    protected abstract Request<?> makeRequest(String url);

    protected abstract List<D> getItemsFromResponse(T response);

    /**
     * @return the next page's URL, or null or "" when there is none
     */
    protected abstract String getNextPageUrl();

    /**
     * Whether a next page may follow the page that brought these items.
     */
    protected boolean isNextRequestEnabled(List<D> items) {
        // A page with no items ends the list, and getNextPageUrl is then not even called.
        return !items.isEmpty();
    }

    public int getCount() {
        return mItems.size();
    }

    public D getItem(int position) {
        // Prefetch rule: with 20 items loaded, reading position 15 or later (20 - 5) asks for the
        // next page. Repeated reads send only one request, because requestNextPage ignores calls
        // while one is under way. The item itself always comes from the current list.
        if (mAutoLoadNextPage && position >= mItems.size() - AUTO_LOAD_DISTANCE
                && mMoreAvailable && !inErrorState()) {
            requestNextPage();
        }
        return mItems.get(position);
    }

    public List<D> getItems() {
        return mItems;
    }

    @Override
    public boolean isReady() {
        // An empty first page still counts as ready, because a response has arrived.
        return mLastResponse != null || !mItems.isEmpty();
    }

    public boolean isMoreAvailable() {
        return mMoreAvailable;
    }

    public boolean isAutoLoadNextPage() {
        return mAutoLoadNextPage;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    /**
     * Loads the first page unless the list has items or a request is running.
     */
    public void startLoadItems() {
        // Because mLastResponse counts as loaded, an empty first page is not fetched again.
        if (mItems.isEmpty() && mLastResponse == null) {
            requestNextPage();
        }
    }

    /**
     * Loads the first page again; its items replace the list's when they come.
     */
    public void pullToRefreshItems() {
        // Cancelling first keeps a late reply for an old page from arriving after the refreshed
        // one.
        cancelRequest();
        clearErrors();
        mPullToRefresh = true;
        mMoreAvailable = true;
        UrlOffsetPair first = mUrlOffsetList.get(0);
        mUrlOffsetList.clear();
        mUrlOffsetList.add(first);
        // The old items stay in mItems until onResponse clears them, so the list keeps showing
        // them during the refresh.
        mCurrentRequest = makeRequest(first.url);
    }

    /**
     * Asks again for the page that failed.
     */
    public void retryLoadItems() {
        // Does nothing unless an error is recorded. A failed page never adds an entry, so the last
        // recorded URL is the page that failed, and requestNextPage asks for it again.
        if (inErrorState()) {
            clearErrors();
            mMoreAvailable = true;
            requestNextPage();
        }
    }

    /**
     * Forgets the items and the pages after the first.
     */
    public void resetItems() {
        cancelRequest();
        // Afterwards isReady is false, and startLoadItems will fetch the first page again.
        mItems.clear();
        mLastResponse = null;
        mMoreAvailable = true;
        mPullToRefresh = false;
        UrlOffsetPair first = mUrlOffsetList.get(0);
        mUrlOffsetList.clear();
        mUrlOffsetList.add(first);
    }

    /**
     * Cancels the running request and forgets the last error.
     */
    public void clearTransientState() {
        cancelRequest();
        clearErrors();
    }

    private void cancelRequest() {
        if (mCurrentRequest != null) {
            mCurrentRequest.cancel();
            mCurrentRequest = null;
        }
    }

    private void requestNextPage() {
        // With no recorded URL nothing happens.
        if (mCurrentRequest == null && !mUrlOffsetList.isEmpty()) {
            mCurrentRequest = makeRequest(mUrlOffsetList.get(mUrlOffsetList.size() - 1).url);
        }
    }

    /**
     * Writes the pages, the item count and the auto-load flag, as the lists' CREATORs read them.
     */
    protected void writeTo(Parcel dest, int flags) {
        // The order is the format: the page count, then an offset and URL for each page, then the
        // item count, then the flag as 1 or 0. A reader must follow the same order.
        dest.writeInt(mUrlOffsetList.size());
        for (UrlOffsetPair pair : mUrlOffsetList) {
            dest.writeInt(pair.offset);
            dest.writeString(pair.url);
        }
        dest.writeInt(getCount());
        dest.writeInt(mAutoLoadNextPage ? 1 : 0);
    }

    @Override
    public void onResponse(T response) {
        // getNextPageUrl takes no argument, so the response is stored first; a subclass can then
        // read the current page from mLastResponse.
        clearErrors();
        mCurrentRequest = null;
        mLastResponse = response;
        List<D> items = getItemsFromResponse(response);
        if (mPullToRefresh) {
            mItems.clear();
        }
        mItems.addAll(items);
        // Null and "" both end the list. Example: a page of 20 items naming "p2" adds (20, "p2").
        // A later page of 0 items skips getNextPageUrl and ends the list.
        String nextUrl = isNextRequestEnabled(items) ? getNextPageUrl() : null;
        mMoreAvailable = nextUrl != null && !nextUrl.isEmpty();
        if (mMoreAvailable) {
            mUrlOffsetList.add(new UrlOffsetPair(mItems.size(), nextUrl));
        }
        // Listeners are told after the items and the next page are updated. mPullToRefresh is
        // still set at that point, so isPullToRefresh tells them whether the data came from a
        // refresh.
        notifyDataSetChanged();
        mPullToRefresh = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Cleared before the base class reports the error, so a listener can call retryLoadItems
        // at once and get a new request.
        mCurrentRequest = null;
        super.onErrorResponse(error);
        mPullToRefresh = false;
    }
}
