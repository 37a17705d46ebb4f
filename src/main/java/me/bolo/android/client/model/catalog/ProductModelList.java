/*
 * Loads merge-order products page by page, either for a list type or from a ready URL plus query
 * parameters. Each reply is kept as a bucket; its block becomes the current one and is passed to
 * every subscriber, and its products are wrapped as ProductCellModel. setNeedRefresh makes the
 * next reply replace everything held rather than add to it. getNextPageUrl raises mInitialPage
 * before building the URL, so after page 0 come pages 1, 2 and so on.
 */
package me.bolo.android.client.model.catalog;

import android.os.Bundle;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * A merge-order list: the catalogs (as ProductCellModel) and the block heading them, 20 a page or
 * only one page, from a list type or from a list's own URL (the filtered merge-order page). Its
 * subscribers hear of each block that comes.
 */
public class ProductModelList extends CatalogList<ProductModelList.ProductBucket, ProductCellModel> {

    /** A page of the reply. */
    public static class ProductBucket {
        public ProductsBlock block;
        public List<Product> products;
    }

    public interface DataSubscriber {
        void notifyDataChanged(ProductsBlock block);
    }

    private static final int PAGE_SIZE = 20;

    private final boolean mOnlyOnePage;
    private final List<DataSubscriber> mSubscribers = new ArrayList<>();
    private ProductsBlock mBlock;
    private boolean mNeedRefresh;

    public ProductModelList(BolomeApi api, BolomeApi.ListType listType, Bundle parameters, boolean onlyOnePage) {
        // With onlyOnePage, auto loading is off and getNextPageUrl returns null.
        super(api.makeListUrl(listType, parameters, 0, PAGE_SIZE), PAGE_SIZE, !onlyOnePage);
        mBolomeApi = api;
        mListType = listType;
        mParameters = parameters;
        mOnlyOnePage = onlyOnePage;
    }

    /**
     * The list at url, with parameters as its query; mUrl keeps url as its filter manager built it,
     * which the manager compares with the next one it builds.
     */
    public ProductModelList(String url, boolean autoLoadNextPage, Bundle parameters) {
        // The first request is page 0 of url with the parameters added as query; autoLoadNextPage
        // false also makes this a one-page list.
        super(BolomeApp.get().getBolomeApi().generatePageBuilder(withQuery(url, parameters), 0, PAGE_SIZE),
                PAGE_SIZE, autoLoadNextPage);
        mBolomeApi = BolomeApp.get().getBolomeApi();
        mUrl = url;
        mParameters = parameters;
        mOnlyOnePage = !autoLoadNextPage;
    }

    private static String withQuery(String url, Bundle parameters) {
        // Example: url "/merge" with a Bundle holding type = 1 gives "/merge?type=1"; each value
        // goes through String.valueOf, and a null Bundle leaves the query as it was.
        android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(parameters.get(key)));
            }
        }
        return builder.toString();
    }

    public ProductsBlock getBlock() {
        return mBlock;
    }

    /** The next reply replaces the items held instead of adding to them. */
    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    public void subscribe(DataSubscriber subscriber) {
        mSubscribers.add(subscriber);
    }

    @Override
    public void onResponse(ProductBucket response) {
        if (mNeedRefresh) {
            // Clearing comes before super.onResponse so the new page lands in the emptied lists;
            // the flag drops back so that only one reply replaces.
            mItems.clear();
            mBuckets.clear();
            mNeedRefresh = false;
        }
        super.onResponse(response);
    }

    @Override
    protected List<ProductCellModel> getItemsFromResponse(ProductBucket response) {
        mBuckets.add(response);
        mBlock = response.block;
        // Subscribers hear of every page's block, null included when a reply has none; a
        // subscriber added later misses earlier blocks.
        for (DataSubscriber subscriber : mSubscribers) {
            subscriber.notifyDataChanged(mBlock);
        }
        List<ProductCellModel> items = new ArrayList<>();
        if (response.products != null) {
            for (Product product : response.products) {
                items.add(new ProductCellModel(product));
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
        // A non-null mUrl picks the URL form built from mUrl and mParameters; otherwise the list
        // type is used.
        return mUrl != null ? mBolomeApi.generatePageBuilder(withQuery(mUrl, mParameters), mInitialPage, PAGE_SIZE)
                : mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, PAGE_SIZE);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        return mBolomeApi.getMergeOrderProducts(url, this, this);
    }
}
