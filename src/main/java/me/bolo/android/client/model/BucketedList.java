/*
 * Base for server-paged lists that keep every page reply as a bucket next to the items taken from
 * it. Subclasses fill mListType and mParameters, add each reply to mBuckets and build the next
 * page's URL from mInitialPage. isNextRequestEnabled stops paging once a page comes back short.
 * refreshItems clears the items and both page counters before loading again.
 */
package me.bolo.android.client.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * A paged list of the app's server: a list type and its parameters, and the page the next
 * request asks for, which subclasses count in {@link #mInitialPage} or
 * {@link #currentPageOffset}.
 */
public abstract class BucketedList<R, T> extends PaginatedList<R, T> {

    protected BolomeApi.ListType mListType;

    protected Bundle mParameters;

    protected int mInitialPage;

    protected int currentPageOffset;

    /** The number of items a full page holds, or 0 when unknown. */
    private int mPageSize;

    protected BucketedList() {
    }

    /**
     * Leaves mPageSize at 0, so the short-page check in isNextRequestEnabled never stops paging.
     */
    protected BucketedList(String url, boolean autoLoadNextPage) {
        super(url, autoLoadNextPage);
    }

    protected BucketedList(String url, int pageSize, boolean autoLoadNextPage) {
        super(url, autoLoadNextPage);
        mPageSize = pageSize;
    }

    protected BucketedList(List<UrlOffsetPair> urlOffsetList, int currentCount, boolean autoLoadNextPage) {
        super(urlOffsetList, currentCount, autoLoadNextPage);
    }

    /**
     * A page shorter than a full one is the last.
     */
    @Override
    protected boolean isNextRequestEnabled(List<T> items) {
        // Both the superclass rule and the size check must pass. With mPageSize 20, a page of 15
        // items ends paging and a page of 20 asks for more; with mPageSize 0 the size check always
        // passes.
        return super.isNextRequestEnabled(items) && items.size() >= mPageSize;
    }

    public BolomeApi.ListType getListType() {
        return mListType;
    }

    public Bundle getParameters() {
        return mParameters;
    }

    public void resetInitialPage() {
        mInitialPage = 0;
    }

    public void resetCurrentPageOffset() {
        currentPageOffset = 0;
    }

    /** The replies of the pages loaded so far, in order. */
    protected List<R> mBuckets = new ArrayList<>();

    /** The replies of the pages loaded so far: one bucket a page. */
    public List<R> getBucketList() {
        return mBuckets;
    }

    public int getBucketCount() {
        return mBuckets.size();
    }

    /** The number of items a full page (bucket) holds. */
    public int getPageCount() {
        return mPageSize;
    }

    /** Forgets the loaded items and loads the first page again. */
    public void refreshItems() {
        // Clears the items first, then sets mInitialPage and currentPageOffset to 0, so next-page
        // URLs built after this load count from the first page again.
        resetItems();
        resetInitialPage();
        resetCurrentPageOffset();
        startLoadItems();
    }

    /** A hook a list may fill to ready itself (LiveContentList overrides it with nothing to do). */
    protected void prepare() {
    }
}
