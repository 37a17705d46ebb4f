/*
 * Reads search result pages with BolomeApi and wraps each catalog in a CatalogCellModel. The
 * constructor builds page 0 from the raw url, and getNextPageUrl rebuilds it at the next offset.
 * getItemsFromResponse stores each reply in mBuckets, copies the first page's tags, search id and
 * tip, and updates the count and title from every page.
 */
package me.bolo.android.client.model.home;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * Paged search results (one query, order and nation), 20 items per page, each as a cell model;
 * the first page brings the tags that narrow the search and the search's id.
 */
public class SearchCatalogList extends CatalogList<SearchCatalogList.SearchResponse, CatalogCellModel> {

    /** A page of search results. */
    public static class SearchResponse extends BlockResponse {
        public List<String> tags;
        public String transactionId;
        public String headTip;
    }

    /** The tip shown over the list, from the first page. */
    public String headTip;

    public SearchCatalogList(BolomeApi api, String url, boolean autoLoadNextPage) {
        // Offset 0 and page size 20; mUrl keeps the url without paging for later pages.
        super(api.generatePageBuilder(url, 0, 20), autoLoadNextPage);
        mBolomeApi = api;
        mUrl = url;
    }

    @Override
    protected List<CatalogCellModel> getItemsFromResponse(SearchResponse response) {
        mBuckets.add(response);
        // True only while currentPageOffset is still 0; getNextPageUrl raises it before each later
        // page, so these fields keep the first page's values.
        if (currentPageOffset == 0) {
            tags = response.tags;
            transactionId = response.transactionId;
            headTip = response.headTip;
        }
        // Taken from every page, even one with no block, so the latest reported total wins.
        mCount = response.count;
        List<CatalogCellModel> list = new ArrayList<>();
        if (response.block != null) {
            // Unlike CategoryList, a null or empty title here overwrites the earlier one.
            mTitle = response.block.title;
            if (response.block.catalogs != null) {
                for (Catalog catalog : response.block.catalogs) {
                    list.add(new CatalogCellModel(catalog));
                }
            }
        }
        return list;
    }

    @Override
    protected String getNextPageUrl() {
        // Advanced before use, because the constructor already built offset 0.
        currentPageOffset++;
        return mBolomeApi.generatePageBuilder(mUrl, currentPageOffset, 20);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        return mBolomeApi.getSearchCatalogs(url, this, this);
    }
}
