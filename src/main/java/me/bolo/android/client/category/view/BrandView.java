/*
 * Only declares calls; a brand screen must answer Mosby's LCE calls for a BrandBucket plus these.
 */
package me.bolo.android.client.category.view;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.category.model.Brand;
import me.bolo.android.client.category.model.BrandBucket;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;

/**
 * View for the brand screen; its loaded content is a BrandBucket.
 */
public interface BrandView extends MvpLceView<BrandBucket> {

	/**
	 * A no-argument overload, separate from the showLoading(boolean) that MvpLceView declares.
	 */
	void showLoading();

	void loadBrandDescription(Brand brand);

	void closeLoading();

    /**
     * Replaces the catalog list shown for the brand with the given bucketed list.
     */
    void rebindCatalogList(BucketedList<BrandBucket, Catalog> catalogList);

}
