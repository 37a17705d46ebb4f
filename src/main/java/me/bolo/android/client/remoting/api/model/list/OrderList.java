/*
 * Loads a user's reservations for one OrderStep page by page through BolomeApi, 16 per page, and
 * keeps each response bucket as well as its reservations. The constructor builds the page-0 url
 * and tags the list type as ORDER. getNextPageUrl advances a page counter to build later urls, and
 * makeRequest fetches whatever url it is given.
 */
package me.bolo.android.client.remoting.api.model.list;

import com.android.volley.Request;
import com.android.volley.VolleyLog;

import java.util.List;

import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.model.Reservation;
import me.bolo.android.client.remoting.api.model.ReservationBucket;

public class OrderList extends BucketedList<ReservationBucket, Reservation> {

    private int mPageNum;
    private BolomeApi mBolomeApi;
    private String mUserId;
    private OrderStep mStep;

    public OrderList(BolomeApi bolomeApi, String userid,OrderStep storeid, boolean autoLoadNextPage) {
    	super(bolomeApi.makeOrderListUrl(userid, storeid, 0, 16), autoLoadNextPage);
    	mUserId = userid;
    	mBolomeApi = bolomeApi;
    	mPageNum = 0;
    	mStep = storeid;
    	mListType = BolomeApi.ListType.ORDER;
    }

    @Override
    protected List<Reservation> getItemsFromResponse(ReservationBucket response) {

    	// A null response adds no bucket and yields null items.
    	if(response == null){
    		VolleyLog.d("response is null");
    		return null;
    	}
    	// Buckets accumulate in arrival order, one per non-null page.
    	mBuckets.add(response);
        return response.reservations;
    }

	@Override
	protected String getNextPageUrl() {
		VolleyLog.d("get nextpage");
		// Incremented before building the url, so the first next page is 1.
		mPageNum +=1;
		String url = mBolomeApi.makeOrderListUrl(mUserId, mStep, mPageNum, 16);
		VolleyLog.d("url %s",url);
		return url;
	}

	@Override
	protected Request<?> makeRequest(String url) {
		VolleyLog.d("make request");
		return mBolomeApi.getOrders(mUserId, url, this, this);
	}

}
