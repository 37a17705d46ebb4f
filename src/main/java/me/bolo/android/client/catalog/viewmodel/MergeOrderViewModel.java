/*
 * Loads and presents the merge-order product list. The Bundle overload of loadListData lazily
 * creates a ProductModelList that reports data changes, errors and block updates back here; the
 * boolean overload then chooses between showing cached data, refreshing, or starting the first
 * load. preparePurchase fetches one catalog's SKU list and opens the add-to-cart window with the
 * SKU that SkuApiExt picks. Every view call is guarded by isViewAttached, so results that arrive
 * after detach are dropped.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.databinding.Bindable;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.swagger.client.model.Sku;
import io.swagger.client.model.SkuList;

import me.bolo.android.client.catalog.event.MergeOrderEventHandler;
import me.bolo.android.client.catalog.view.MergeOrderView;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.MergeOrderConstant;
import me.bolo.android.client.model.catalog.ProductModelList;
import me.bolo.android.client.model.catalog.ProductsBlock;
import me.bolo.android.client.model.catalog.SkuCellModel;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.swagger.SkuApiExt;
import me.bolo.android.client.remoting.swagger.SwaggerApiFactory;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class MergeOrderViewModel extends MvvmListBindingViewModel<ProductModelList, MergeOrderView> implements ProductModelList.DataSubscriber{
    private MergeOrderEventHandler eventHandler;
    private Bundle bundle;
    private int classTabPosition;
    private boolean titleTipHidden;

    @Bindable
    public int getClassTabPosition() {
        return classTabPosition;
    }

    public void setClassTabPosition(int classTabPosition) {
        this.classTabPosition = classTabPosition;
        notifyPropertyChanged(28);
    }

    public MergeOrderEventHandler getEventHandler() {
        return eventHandler;
    }

    @Bindable
    public boolean isTitleTipHidden() {
        return titleTipHidden;
    }

    public void setTitleTipHidden(boolean titleTipHidden) {
        this.titleTipHidden = titleTipHidden;
        notifyPropertyChanged(193);
    }

    public void setEventHandler(MergeOrderEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * The list is built once, from the first bundle. Later calls store the new bundle, which
     * needsToRefresh reads, but do not rebuild the list. A new list and an explicit refresh both
     * set the need-refresh flag before loading.
     */
    public void loadListData(Bundle bundle, boolean isRefresh, boolean onlyOnePage) {
        this.bundle=bundle;
        if (mList == null) {
            mList = new ProductModelList(mBolomeApi, BolomeApi.ListType.MERGE_ORDER,bundle, onlyOnePage);
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);
            mList.subscribe(this);
            mList.setNeedRefresh(true);
        }
        if(isRefresh){
            mList.setNeedRefresh(true);
        }
        loadListData(isRefresh);
    }
    @Override
    public void loadListData(boolean isRefresh) {
        // Does nothing until the Bundle overload has created the list.
        if (mList != null) {
            // Loaded data is shown at once, then refreshed from the first page when the merge
            // order type asks for it or the caller forces it. With type MERGE_ORDER_TYPE_1, every
            // call re-pulls the data.
            if (isDataReady()) {
                if (isViewAttached()) {
                    getView().setData(mList);
                    getView().updateView(mList.getBlock());
                    getView().showContent();
                }
                if (needsToRefresh() || isRefresh) {
                    mList.resetCurrentPageOffset();
                    mList.pullToRefreshItems();
                    if (isViewAttached()) {
                        getView().showLoading(true);
                    }
                }
            } else {
                // With no data yet, a refresh restarts from the first page while a plain load
                // calls startLoadItems. The loading indicator is shown in refresh mode only for
                // refreshes.
                if (isRefresh) {
                    mList.resetCurrentPageOffset();
                    mList.pullToRefreshItems();
                } else {
                    mList.startLoadItems();
                }
                if (isViewAttached()) {
                    getView().showLoading(isRefresh);
                }
            }
        }
    }

    @Override
    public void onDataChanged() {
        if(isViewAttached()){
            // Ends the pull-to-refresh indicator before the default handling; while detached,
            // neither runs.
            if (mList != null && mList.isPullToRefresh()) {
                getView().onRefreshComplete();
            }
            super.onDataChanged();
        }

    }

    @Override
    public boolean needsToRefresh() {
        // Needs bundle, which is assigned before the list is created, so calls made through
        // loadListData never see a null bundle.
        return bundle.getInt("mergeOrderType")== MergeOrderConstant.MERGE_ORDER_TYPE_1;
    }

    @Override
    public boolean needsClearState() {
        return false;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The handler is cleared on detach and has to be set again after reattaching.
        eventHandler = null;
    }

    @Override
    public void notifyDataChanged(ProductsBlock block) {
        if(isViewAttached()){
            getView().updateView(block);
            getView().showContent();
        }
    }

    public void preparePurchase(final Catalog catalogParameter) {
        if(isViewAttached()){
            getView().showDialogView();
        }
        final SkuApiExt skuApiExt = SwaggerApiFactory.getApiFactory().getSkuApiExt();
        // If toBuySku finds no SKU, the dialog is hidden and nothing else is shown; on error the
        // dialog is only hidden.
        skuApiExt.preparePurchase(catalogParameter.getId(), String.valueOf(0), "0", catalogParameter.from,catalogParameter.tck,
                new Response.Listener<SkuList>() {
                    @Override
                    public void onResponse(SkuList skuList) {
                        Sku buySku = skuApiExt.toBuySku(catalogParameter.getId(), skuList.getSkus());
                        if (isViewAttached()) {
                            getView().hideDialogView();
                            if (buySku != null) {
                                getView().showAddToCartWindow(new SkuCellModel(buySku), skuList);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (isViewAttached()) {
                            getView().hideDialogView();
                        }
                    }
                });
    }


}
