/*
 * Loads the recommended catalogs of one URL as a single page through BolomeApi, and turns a
 * missing reply into an empty list.
 */
package me.bolo.android.client.model.catalog;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * The catalogs recommended on a page (a URL of BolomeApi.generateRecommendUrl), one page.
 */
public class RecommendCatalogList extends BucketedList<List<Catalog>, Catalog> {

    public RecommendCatalogList(BolomeApi api, String url, boolean autoLoadNextPage) {
        super(url, autoLoadNextPage);
        mBolomeApi = api;
    }

    @Override
    protected List<Catalog> getItemsFromResponse(List<Catalog> response) {
        // A null reply becomes a fresh empty list, so this method never returns null.
        return response == null ? new ArrayList<Catalog>() : response;
    }

    @Override
    protected String getNextPageUrl() {
        // Null here means there is no further page URL to build.
        return null;
    }

    @Override
    protected Request<?> makeRequest(String url) {
        // The shared api builds the request, with this list passed for both callback arguments.
        return mBolomeApi.getRecommendCatalogs(url, this, this);
    }
}
