/*
 * Adds one catalog cell's product to the cart. addCart wraps the cell's rule5Mode, from and tck,
 * the context, the navigation manager and this view model in an IAddCartCaseAdapter. It then packs
 * the cell's fields plus that adapter into AddCartCase.RequestValues and runs the view model's
 * single AddCartCase through UseCaseHandler.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.content.Context;

import me.bolo.android.client.base.viewholder.CommonFilterListBindingViewModel;
import me.bolo.android.client.cart.addCart.AddCartCase;
import me.bolo.android.client.cart.addCart.IAddCartCaseAdapter;
import me.bolo.android.client.catalog.view.TaxFreeView;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.executor.UseCaseHandler;

public class TaxFreeViewModel extends CommonFilterListBindingViewModel<SearchCatalogList,TaxFreeView> {


    /**
     * Created once per view model and reused by every addCart call; the same instance goes to the
     * adapter and to UseCaseHandler.
     */
    private AddCartCase cartCase = new AddCartCase();

    /*
        商品加入购物车
     */
    public void addCart(final Context mContext,  final CatalogCellModel catalogCellModel, NavigationManager mNavigationManager) {

        // The cell's data must be a Catalog, or each of these reads throws ClassCastException.
        IAddCartCaseAdapter dialogAdapter = new IAddCartCaseAdapter(catalogCellModel.getData().rule5Mode, cartCase, mContext, mNavigationManager, this);
        // The adapter gets the same from and tck values that are also passed in RequestValues
        // below.
        dialogAdapter.setInfo(catalogCellModel.getData().from, catalogCellModel.getData().tck);

        AddCartCase.RequestValues params = new AddCartCase.RequestValues(
                catalogCellModel.getData().catalogId,
                catalogCellModel.getData().buyType,
                catalogCellModel.getData().rule5Mode,
                catalogCellModel.getData().from,
                catalogCellModel.getData().tck,
                dialogAdapter);

        // The callback argument is null, so this method itself does nothing with the outcome; the
        // adapter inside params is what the use case receives.
        UseCaseHandler.getInstance().execute(cartCase, params, null);

    }

}
