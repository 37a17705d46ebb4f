/*
 * Loads catalogs page by page for a list type: each reply is kept as a bucket and its catalogs are
 * wrapped as CatalogCellModel. The first URL asks for page 0, and each getNextPageUrl call raises
 * mInitialPage first, so the second request asks for page 1.
 */
package me.bolo.android.client.model.catalog;

import android.os.Bundle;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * A list of catalogs (as CatalogCellModel) of the given list type and parameters, 20 a page or
 * only one page.
 */
public class CatalogModelList extends BucketedList<CatalogModelList.CatalogBucket, CatalogCellModel> {

    /** A page of the reply. */
    public static class CatalogBucket {
        public List<Catalog> catalogs;
    }

    private static final int PAGE_SIZE = 20;

    private final boolean mOnlyOnePage;

    public CatalogModelList(BolomeApi api, BolomeApi.ListType listType, Bundle parameters, boolean onlyOnePage) {
        // With onlyOnePage, auto loading is turned off here and getNextPageUrl returns null, so no
        // second page is asked for.
        super(api.makeListUrl(listType, parameters, 0, PAGE_SIZE), PAGE_SIZE, !onlyOnePage);
        mBolomeApi = api;
        mListType = listType;
        mParameters = parameters;
        mOnlyOnePage = onlyOnePage;
    }

    @Override
    protected List<CatalogCellModel> getItemsFromResponse(CatalogBucket response) {
        mBuckets.add(response);
        List<CatalogCellModel> items = new ArrayList<>();
        // A page with no catalogs array yields no items but still counts as a bucket.
        if (response.catalogs != null) {
            for (Catalog catalog : response.catalogs) {
                items.add(new CatalogCellModel(catalog));
            }
        }
        return items;
    }

    @Override
    protected String getNextPageUrl() {
        if (mOnlyOnePage) {
            return null;
        }
        mInitialPage++;
        return mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, PAGE_SIZE);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        return mBolomeApi.getCatalogModels(url, this, this);
    }
}
