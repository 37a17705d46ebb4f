/*
 * Drives a filterable product list screen by subscribing to a ProductModelList and pushing the
 * list and its products block to the attached view. setBucketedList must run before any load,
 * because it subscribes this object to the list and flags it for refresh. loadListData then
 * chooses between showing data already loaded and fetching it. preparePurchase asks the SKU API
 * for a buyable SKU and opens an add-to-cart window, while refreshTips fetches a products block
 * only to update the header tips. Every callback checks that the view is still attached before it
 * touches it.
 */
package me.bolo.android.client.catalog.viewmodel;

import android.databinding.Bindable;

import com.android.volley.VolleyError;

import io.swagger.client.model.Sku;
import io.swagger.client.model.SkuList;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.base.viewholder.CommonFilterListBindingViewModel;
import me.bolo.android.client.catalog.event.MergeOrderEventHandler;
import me.bolo.android.client.catalog.view.MergeOrderView2;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.ProductModelList;
import me.bolo.android.client.model.catalog.ProductsBlock;
import me.bolo.android.client.model.catalog.SkuCellModel;
import me.bolo.android.client.remoting.swagger.SkuApiExt;
import me.bolo.android.client.remoting.swagger.SwaggerApiFactory;

public class MergeOrderViewModel2 extends CommonFilterListBindingViewModel<ProductModelList, MergeOrderView2> implements ProductModelList.DataSubscriber {
    /**
     * Cleared in detachView, so it is only non-null between setEventHandler and the next detach.
     */
    private MergeOrderEventHandler eventHandler;

    private int classTabPosition;
    private boolean titleTipHidden;

    @Bindable
    public int getClassTabPosition() {
        return classTabPosition;
    }

    public void setClassTabPosition(int classTabPosition) {
        this.classTabPosition = classTabPosition;
        // Notifies data binding observers so views bound to getClassTabPosition re-read it.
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
     * When autoRefresh is set, the list is flagged for refresh first, and the same flag then
     * reaches the one-argument overload as pullToRefresh.
     */
    public void loadListData(boolean autoRefresh, boolean autoLoadMore) {
        if (autoRefresh) {
            mList.setNeedRefresh(true);
        }
        loadListData(autoRefresh);
    }

    @Override
    public void setBucketedList(ProductModelList model) {
        super.setBucketedList(model);
        // Subscribing routes block updates from the list to notifyDataChanged below.
        mList.subscribe(this);
        mList.setNeedRefresh(true);
    }

    @Override
    public void loadListData(boolean pullToRefresh) {
        if(mList != null) {
            // With data ready, the cached list is shown at once. Because needsToRefresh is fixed
            // to false here, a reload only happens on an explicit pull-to-refresh, and the spinner
            // is shown as a refresh.
            if (isDataReady()) {
                if(isViewAttached()) {
                    getView().setData(mList);
                    getView().updateView(mList.getBlock());
                    getView().showContent();
                }
                if (needsToRefresh() || pullToRefresh) {
                    mList.resetCurrentPageOffset();
                    mList.pullToRefreshItems();
                    if(isViewAttached()) {
                        getView().showLoading(true);
                    }
                }
            } else {
                // Without data, a pull resets the page offset and refetches, and anything else
                // starts a normal load. For example, a first open with pullToRefresh false calls
                // startLoadItems and showLoading(false).
                if (pullToRefresh) {
                    mList.resetCurrentPageOffset();
                    mList.pullToRefreshItems();
                } else {
                    mList.startLoadItems();
                }
                if(isViewAttached()) {
                    getView().showLoading(pullToRefresh);
                }
            }
        }
    }

    @Override
    public void onDataChanged() {
        if(isViewAttached()){
            // The pull-to-refresh indicator is closed before the base class handles the change. A
            // change that arrives while detached is ignored entirely here.
            if(mList != null && mList.isPullToRefresh()) {
                getView().onRefreshComplete();
            }
            super.onDataChanged();
        }
    }

    @Override
    public boolean needsToRefresh() {
        return false;
    }

    @Override
    public boolean needsClearState() {
        return false;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        this.eventHandler = null;
    }

    @Override
    public void notifyDataChanged(ProductsBlock block) {
        if(isViewAttached()){
            getView().updateView(block);
            getView().showContent();
        }
    }

    public void preparePurchase(Catalog parameter){
        if(isViewAttached()){
            getView().showDialogView();
        }
        final SkuApiExt skuApiExt = SwaggerApiFactory.getApiFactory().getSkuApiExt();
        // A progress dialog is shown first, and the request then goes out with a count of 0. On
        // success toBuySku picks one SKU from the returned list. A null result only hides the
        // dialog, and errors likewise just hide it.
        skuApiExt.preparePurchase(parameter.getId(), String.valueOf(0), "0",
                parameter.from, parameter.tck,
                skuListWrapper -> {
                    Sku sku = skuApiExt.toBuySku(parameter.getId(), skuListWrapper.getSkus());
                    if (isViewAttached()) {
                        getView().hideDialogView();
                        if (sku != null) {
                            getView().showAddToCartWindow(new SkuCellModel(sku), skuListWrapper);
                        }
                    }
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideDialogView();
                    }
                });
    }

    public void refreshTips(String url){
        // Only the headTip of the response is used, and a failure is passed to the view's
        // handleError.
        BolomeApp.get().getBolomeApi().getProductsBlock(url, response -> {
            if(isViewAttached()){
                getView().setHeadTips(response.headTip);
            }
        }, error -> {
            if(isViewAttached()){
                getView().handleError(error);
            }
        });
    }
}
