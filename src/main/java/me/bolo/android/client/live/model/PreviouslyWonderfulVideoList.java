/*
 * Pages through the PREVIOUSLY_WONDERFUL list. Each page URL is built from a parameter map, and
 * items are taken from the pastShows field of each response.
 */
package me.bolo.android.client.live.model;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class PreviouslyWonderfulVideoList extends
		BucketedList<PreviouslyWonderfulLiveResponse, PreviouslyWonderfulVideoModel> {

	/**
	 * Held by reference, so the page_num that getNextPageUrl writes also lands in the caller's
	 * map.
	 */
	private HashMap<String, String> parameterMap;
	
	public PreviouslyWonderfulVideoList(BolomeApi api, HashMap<String, String> parameters) {
		super(api.makeListUrl(BolomeApi.ListType.PREVIOUSLY_WONDERFUL, parameters), true);
		this.mListType = BolomeApi.ListType.PREVIOUSLY_WONDERFUL;
		this.mBolomeApi = api;
		this.parameterMap = parameters;
	}

    /**
     * Swaps the query map and resets the URL list to a single entry at offset 0, so loading
     * restarts from the new first page URL.
     */
    public void setParameters(HashMap<String, String> parameterMap) {
        this.parameterMap = parameterMap;
        this.mUrlOffsetList.clear();
        this.mUrlOffsetList.add(new PaginatedList.UrlOffsetPair(0, mBolomeApi.makeListUrl(BolomeApi.ListType.PREVIOUSLY_WONDERFUL,this.parameterMap)));
    }
    
	@Override
	protected List<PreviouslyWonderfulVideoModel> getItemsFromResponse(
			PreviouslyWonderfulLiveResponse response) {
		return response.pastShows;
	}

	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getPastShows(url, this, this);
	}

	@Override
	protected String getNextPageUrl() {
		// Advances the page counter and rebuilds the URL from the map. If mInitialPage is 1, the
		// next request carries page_num=2.
		mInitialPage++;
		parameterMap.remove("page_num");
		parameterMap.put("page_num", String.valueOf(mInitialPage));
		return mBolomeApi.makeListUrl(mListType,parameterMap);
	}	
}
