/*
 * Loads a promotions catalog list and prepares the purchase of a chosen catalog for the view.
 * loadData creates the CatalogModelList on its first call and registers this object for
 * data-change and error callbacks. It then hands off to the inherited loadListData with the
 * refresh flag. Purchase preparation sends the caller's batch count and reports failures to the
 * view as event errors.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.os.Bundle;

import com.android.volley.VolleyError;

import io.swagger.client.model.Sku;
import io.swagger.client.model.SkuList;

import me.bolo.android.client.catalog.event.PromotionsEventHandler;
import me.bolo.android.client.catalog.view.PromotionsView;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.model.catalog.SkuCellModel;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.swagger.SkuApiExt;
import me.bolo.android.client.remoting.swagger.SwaggerApiFactory;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class PromotionsViewModel extends MvvmListBindingViewModel<CatalogModelList, PromotionsView> {
    private PromotionsEventHandler eventHandler;

    public void loadData(Bundle parameter, boolean refresh){
        // The list is built only once, so the Bundle passed on later calls is ignored and the
        // existing list is reused.
        if(mList == null) {
            mList = new CatalogModelList(mBolomeApi, BolomeApi.ListType.PROMOTIONS, parameter, true);
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);
        }
        loadListData(refresh);
    }


    public PromotionsEventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(PromotionsEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void preparePurchase(Catalog catalog, int batchCount) {
        final SkuApiExt skuApiExt = SwaggerApiFactory.getApiFactory().getSkuApiExt();
        // batchCount is sent as its decimal string, for example 3 becomes "3". When toBuySku finds
        // no SKU, the view is simply not told.
        skuApiExt.preparePurchase(catalog.getId(), String.valueOf(batchCount), "0",
                catalog.from, catalog.tck,
                skuListWrapper -> {
                    Sku sku = skuApiExt.toBuySku(catalog.getId(), skuListWrapper.getSkus());
                    if (isViewAttached() && sku != null) {
                        getView().prepareSuccess(new SkuCellModel(sku), skuListWrapper);
                    }
                },
                error -> {
                    if (isViewAttached()) {
                        getView().showEventError(error);
                    }
                });
    }
    @Override
    public boolean needsToRefresh() {
        // Both overrides return false, so the base class is never asked to refresh or clear state
        // on its own.
        return false;
    }

    @Override
    public boolean needsClearState() {
        return false;
    }

    @Override
    public void onDataChanged() {
        // The base class handles the change first, and the refresh indicator is closed only when
        // the view is attached and the list came from a pull-to-refresh.
        super.onDataChanged();
        if(mList != null && mList.isPullToRefresh() && isViewAttached()) {
            getView().onRefreshComplete();
        }
    }

}
