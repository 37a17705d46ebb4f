package me.bolo.android.client.catalog.view;

import me.bolo.android.client.base.view.CommonFilterListView;
import me.bolo.android.client.model.home.SearchCatalogList;

/** The list of the catalogs a coupon applies to, with its sort row and filters. */
public interface CouponCatalogView extends CommonFilterListView<SearchCatalogList> {
}
