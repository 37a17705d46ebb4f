/*
 * View for the merge-order product list. MergeOrderViewModel wraps each prepare-purchase request
 * in showDialogView and hideDialogView, opens the add-to-cart window with the picked SKU, and
 * passes product blocks to updateView.
 */
package me.bolo.android.client.catalog.view;

import io.swagger.client.model.SkuList;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.home.BoloRefreshListener;
import me.bolo.android.client.model.catalog.ProductModelList;
import me.bolo.android.client.model.catalog.ProductsBlock;
import me.bolo.android.client.model.catalog.SkuCellModel;

public interface MergeOrderView extends MvvmLceView<ProductModelList>, BoloRefreshListener {



    void showAddToCartWindow(SkuCellModel skuCellModel, SkuList skuList);

    void showDialogView();
    void hideDialogView();

    void updateView(ProductsBlock block);

    void onAddedSuccessfully();
}
