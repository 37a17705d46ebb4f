/*
 * Only declares calls, so a screen implementing it must answer both the generic filter-list calls
 * over ProductModelList and these extra ones.
 */
package me.bolo.android.client.catalog.view;

import com.android.volley.VolleyError;

import io.swagger.client.model.SkuList;
import me.bolo.android.client.base.view.CommonFilterListView;
import me.bolo.android.client.model.catalog.ProductModelList;
import me.bolo.android.client.model.catalog.ProductsBlock;
import me.bolo.android.client.model.catalog.SkuCellModel;

/**
 * View of the filterable merge-order list: besides the filter list's calls, it takes the block
 * heading the list, its refreshed head tip, and the steps of adding a catalog to the cart.
 */
public interface MergeOrderView2 extends CommonFilterListView<ProductModelList> {

    void setHeadTips(String headTips);

    void handleError(VolleyError error);

    void updateView(ProductsBlock block);

    void onAddedSuccessfully();

    /**
     * Gets the same pair of values that BuyCatalogPopupWindow.setData takes: the chosen SKU cell
     * and the catalog's SKU list.
     */
    void showAddToCartWindow(SkuCellModel skuCellModel, SkuList skuList);

    void showDialogView();

    void hideDialogView();
}
