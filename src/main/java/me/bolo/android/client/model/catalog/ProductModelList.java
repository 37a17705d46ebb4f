package me.bolo.android.client.model.catalog;

import android.os.Bundle;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * A merge-order list: the catalogs (as ProductCellModel) and the block heading them, 20 a page or
 * only one page. Its subscribers hear of each block that comes.
 */
public class ProductModelList extends BucketedList<ProductModelList.ProductBucket, ProductCellModel> {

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
        super(api.makeListUrl(listType, parameters, 0, PAGE_SIZE), PAGE_SIZE, !onlyOnePage);
        mBolomeApi = api;
        mListType = listType;
        mParameters = parameters;
        mOnlyOnePage = onlyOnePage;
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
        return mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, PAGE_SIZE);
    }

    @Override
    protected Request<?> makeRequest(String url) {
        return mBolomeApi.getMergeOrderProducts(url, this, this);
    }
}
