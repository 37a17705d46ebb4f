/*
 * Filterable coupon catalog list view model that adds a tapped catalog to the cart through an
 * AddCartCase run on the shared UseCaseHandler.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.content.Context;

import me.bolo.android.client.base.viewholder.CommonFilterListBindingViewModel;
import me.bolo.android.client.cart.addCart.AddCartCase;
import me.bolo.android.client.cart.addCart.IAddCartCaseAdapter;
import me.bolo.android.client.catalog.view.CouponCatalogView;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.executor.UseCaseHandler;

public class CouponCatalogViewModel extends CommonFilterListBindingViewModel<SearchCatalogList, CouponCatalogView> {
    /**
     * One case instance serves every addCart call made by this view model.
     */
    private AddCartCase cartCase = new AddCartCase();

    public void addCart(Context mContext, CatalogCellModel catalogCellModel, NavigationManager mNavigationManager) {

        // The adapter gets the catalog's rule5Mode, this case, the context, the navigation manager
        // and this view model, and is itself placed in the request values. execute is given a null
        // callback, so this method observes no result.
        IAddCartCaseAdapter adapter = new IAddCartCaseAdapter(catalogCellModel.getData().rule5Mode,cartCase,mContext,mNavigationManager, this);
        adapter.setInfo(catalogCellModel.getData().from,catalogCellModel.getData().tck);
        AddCartCase.RequestValues requestValues =new AddCartCase.RequestValues(catalogCellModel.getData().catalogId,catalogCellModel.getData().buyType,catalogCellModel.getData().rule5Mode,catalogCellModel.getData().from,catalogCellModel.getData().tck,adapter);
        UseCaseHandler.getInstance().execute(cartCase, requestValues,null);
    }
}
