/*
 * Pages through a block's catalogs with BolomeApi. The constructor builds the page-0 URL.
 * getNextPageUrl advances mInitialPage and rebuilds the URL from the same list type and
 * parameters. Each reply is stored in mBuckets before its catalogs are taken.
 */
package me.bolo.android.client.model.home;

import android.os.Bundle;

import com.android.volley.Request;

import java.util.Collections;
import java.util.List;

import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.remoting.api.BolomeApi;

/**
 * Paged catalogs of a block of the list type given, with its parameters, 20 items per page.
 */
public class BlockCatalogList extends BucketedList<BlockResponse, Catalog> {

	public BlockCatalogList(BolomeApi api, BolomeApi.ListType listType, Bundle parameters,
			boolean autoLoadNextPage) {
		// Page 0 with page size 20; the same 20 is used for every later page.
		super(api.makeListUrl(listType, parameters, 0, 20), 20, autoLoadNextPage);
		mBolomeApi = api;
		mListType = listType;
		mParameters = parameters;
	}

	@Override
	protected List<Catalog> getItemsFromResponse(BlockResponse response) {
		// The reply is stored even when it has no catalogs, so mBuckets gets one entry per page
		// received.
		mBuckets.add(response);
		if (response.block == null || response.block.catalogs == null) {
			// A missing block or catalog list yields an immutable empty list instead of null.
			return Collections.emptyList();
		}
		return response.block.catalogs;
	}

	@Override
	protected String getNextPageUrl() {
		mInitialPage++;
		return mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, 20);
	}

	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getClassBlockCatalogs(url, this, this);
	}
}
