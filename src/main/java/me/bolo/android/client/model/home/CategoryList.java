/*
 * Reads a category's pages with BolomeApi and wraps each catalog in a CatalogCellModel. The raw
 * url is kept so that getNextPageUrl can rebuild it with generatePageBuilder at the next offset,
 * after page 0 is built in the constructor. Each reply is stored in mBuckets and may update the
 * title and the total count.
 */
package me.bolo.android.client.model.home;

import android.text.TextUtils;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * Paged catalogs of a category (one sort order of its class list), 20 items per page, each as a
 * cell model.
 */
public class CategoryList extends CatalogList<BlockResponse, CatalogCellModel> {

    public CategoryList(BolomeApi api, String url, boolean autoLoadNextPage) {
        super(api.generatePageBuilder(url, 0, 20), autoLoadNextPage);
        mBolomeApi = api;
        // The url without paging; each page URL is derived from it.
        mUrl = url;
    }

    @Override
    protected List<CatalogCellModel> getItemsFromResponse(BlockResponse response) {
        mBuckets.add(response);
        List<CatalogCellModel> list = new ArrayList<>();
        if (response.block != null) {
            // An empty title leaves the earlier one in place, so a later page cannot blank it.
            if (!TextUtils.isEmpty(response.block.title)) {
                mTitle = response.block.title;
            }
            if (response.block.catalogs != null) {
                // The count is taken only from a page that has a catalog list.
                mCount = response.count;
                for (Catalog catalog : response.block.catalogs) {
                    list.add(new CatalogCellModel(catalog));
                }
            }
        }
        return list;
    }

    @Override
    protected String getNextPageUrl() {
        // Advanced before use, because the constructor already built offset 0 itself.
        currentPageOffset++;
        return mBolomeApi.generatePageBuilder(mUrl, currentPageOffset, 20);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        return mBolomeApi.getClassBlockCatalogs(url, this, this);
    }
}
