/*
 * Pages a user's orders of one OrderStep through BucketedList, 16 per request, and filters the
 * loaded orders by text. The constructor builds the URL for page 0. Each next page comes from
 * getNextPageUrl, which advances mInitialPage, and each response passes through
 * getItemsFromResponse. filerOrder keeps the unfiltered orders aside in mUnfilteredItems and
 * rebuilds mItems from them, so clearing the filter brings them all back.
 */
package me.bolo.android.client.model.order;

import android.text.TextUtils;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * A user's orders of one step, 16 a page, the newest first.
 */
public class OrderList extends BucketedList<List<Reservation>, Reservation> {

    /**
     * Orders per page, used for the first URL and for every next one.
     */
    private static final int PAGE_SIZE = 16;

    private final String mUserId;
    private final OrderStep mStep;
    /** The orders loaded before a filter, while one is applied. */
    private List<Reservation> mUnfilteredItems;

    public OrderList(BolomeApi bolomeApi, String userId, OrderStep step, boolean autoLoadNextPage) {
        // The first request is for page 0; getNextPageUrl builds the later pages.
        super(bolomeApi.makeOrderListUrl(userId, step, 0, PAGE_SIZE), autoLoadNextPage);
        mBolomeApi = bolomeApi;
        mUserId = userId;
        mStep = step;
        mListType = BolomeApi.ListType.ORDER;
    }

    public OrderStep getStep() {
        return mStep;
    }

    @Override
    protected List<Reservation> getItemsFromResponse(List<Reservation> response) {
        if (mInitialPage == 0) {
            // The first page, loaded again on a refresh, starts the kept orders afresh.
            mUnfilteredItems = null;
        } else if (mUnfilteredItems != null && response != null) {
            // While a filter is applied, each new page also goes into the unfiltered store, so the
            // orders are still there when the filter is cleared.
            mUnfilteredItems.addAll(response);
        }
        // A null response gives an empty page instead of null.
        return response == null ? new ArrayList<Reservation>() : response;
    }

    @Override
    protected String getNextPageUrl() {
        // Increments before building, so the first call after page 0 asks for page 1, the next for
        // page 2. Every call advances the page.
        mInitialPage++;
        return mBolomeApi.makeOrderListUrl(mUserId, mStep, mInitialPage, PAGE_SIZE);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        return mBolomeApi.getOrders(mUserId, url, this, this);
    }

    /**
     * Keeps only the loaded orders whose number or a line's name holds keyWords; empty keyWords
     * bring every loaded order back.
     */
    public void filerOrder(String keyWords) {
        // The first filter takes a snapshot of the current items. Later filters reuse that
        // snapshot instead of filtering a list that is already filtered.
        if (mUnfilteredItems == null) {
            mUnfilteredItems = new ArrayList<>(mItems);
        }
        // Rebuilds mItems in place from the snapshot, keeping the order the orders were loaded in.
        mItems.clear();
        for (Reservation reservation : mUnfilteredItems) {
            // Null or empty keyWords keep every order. Otherwise Reservation.matches decides,
            // case-sensitively.
            if (TextUtils.isEmpty(keyWords) || reservation.matches(keyWords)) {
                mItems.add(reservation);
            }
        }
    }
}
