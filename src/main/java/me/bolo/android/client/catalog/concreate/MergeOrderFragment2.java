/*
 * Shows a filterable list of merge-order or rule products, built on CommonFilterFragment and
 * extended with a horizontal row of price filters. The Bundle given to newInstance picks the
 * request path in generateBaseUrl, whose result the base class uses; the condition URL adds
 * "/condition" to it. The filter conditions reach setFilterCondition, which builds the price row.
 * The view model's ProductsBlock reaches updateView, which sets the title and head tip and marks
 * the price matching the block's searchQuery. A tap on a price stores its index in the filter
 * manager and reloads. Cell and add-to-cart taps are reported to CartTrackerDispatcher or
 * CatalogDetailDispatcher according to the merge type.
 */
package me.bolo.android.client.catalog.concreate;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;

import io.swagger.client.model.SkuList;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.analytics.dispatcher.CartTrackerDispatcher;
import me.bolo.android.client.analytics.dispatcher.CatalogDetailDispatcher;
import me.bolo.android.client.base.CommonFilterFragment;
import me.bolo.android.client.catalog.event.MergeOrderEventHandler;
import me.bolo.android.client.catalog.event.OnBuyClickAdapter;
import me.bolo.android.client.catalog.view.BuyCatalogPopupWindow;
import me.bolo.android.client.catalog.view.MergeOrderView2;
import me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel2;
import me.bolo.android.client.databinding.CatalogSkuSelectorBinding;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.MergeOrderConstant;
import me.bolo.android.client.model.catalog.ProductCellModel;
import me.bolo.android.client.model.catalog.ProductModelList;
import me.bolo.android.client.model.catalog.ProductsBlock;
import me.bolo.android.client.model.catalog.SkuCellModel;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.home.Price;
import me.bolo.android.client.model.serach.CatalogFilterCollection;
import me.bolo.android.client.remoting.api.ApiUri;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

public class MergeOrderFragment2 extends
        CommonFilterFragment<ProductModelList, MergeOrderView2, MergeOrderViewModel2>
        implements MergeOrderView2, MergeOrderEventHandler, LoginResultListener {
    private Bundle bundle;
    private BuyCatalogPopupWindow mPopupWindow;
    private String mBreadcrumb;
    /**
     * The adapter is created once, on the first non-empty price list, and reused after that; later
     * price lists do not replace its data there.
     */
    private PriceFilterAdapter adapter;
    private Price catalogPrice;
    /**
     * This is the last non-empty price list from the filter conditions, and catalogPrice2index
     * searches it for the block's price.
     */
    private List<Price> filterPirces;

    public static MergeOrderFragment2 newInstance(Bundle bundle) {
        MergeOrderFragment2 fragment = new MergeOrderFragment2();
        fragment.bundle = bundle;
        return fragment;
    }

    @Override
    public void handleError(VolleyError error) {
        handleEventError(error);
    }

    @Override
    public void setHeadTips(String headTips) {
        mHeadTips = headTips;
        showHeadTips();
    }

    @Override
    protected String getTrackCategory() {
        int mergeOrderType = bundle.getInt("mergeOrderType");
        // MERGE_ORDER_TYPE_2 is tracked under the cart activity category, and every other type
        // under the plain activity category.
        return mergeOrderType == MergeOrderConstant.MERGE_ORDER_TYPE_2 ? "cart_activity_catalog_list" : "activity_catalog_list";
    }

    @Override
    public void setData(ProductModelList data) {
        super.setData(data);
        // After each data load, the price row is shown again and the existing adapter is
        // reattached whenever the view model's filter collection has prices; the row is never
        // hidden here.
        if (viewModel.getFilterCollection() != null) {
            if (!Utils.isListEmpty(viewModel.getFilterCollection().prices)) {
                getCommonFilterLayoutBinding().priceLayout.priceLayoutRoot.setVisibility(View.VISIBLE);
                getCommonFilterLayoutBinding().priceLayout.rvPriceLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                getCommonFilterLayoutBinding().priceLayout.rvPriceLayout.setAdapter(adapter);
            }

        }
    }

    private void showPriceFilter(CatalogFilterCollection filterCollection) {
        if (filterCollection == null) return;
        if (!Utils.isListEmpty(filterCollection.prices)) {
            this.filterPirces = filterCollection.prices;
            // On the first call the adapter does not exist yet, so this matching does nothing
            // until a later call or updateView runs it again.
            catalogPrice2index();
            getCommonFilterLayoutBinding().priceLayout.priceLayoutRoot.setVisibility(View.VISIBLE);
            getCommonFilterLayoutBinding().priceLayout.rvPriceLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            if (adapter == null) {
                adapter = new PriceFilterAdapter(filterCollection.prices);
                // A price tap saves only its position in the selected-filter manager, and reLoad
                // then fetches the list with that selection applied.
                adapter.setonPriceSelectLietener((price, position) -> {
                    mCommonFilterManager.getSelectedCatalogFilterManager().setSelectedPricesIndex(position);
                    reLoad();
                });
            }
            getCommonFilterLayoutBinding().priceLayout.rvPriceLayout.setAdapter(adapter);
        } else {
            // The price row is hidden only when the collection has no prices; a null collection
            // returns early and leaves the row as it was.
            getCommonFilterLayoutBinding().priceLayout.priceLayoutRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFilterCondition(CatalogFilterCollection catalogFilterCollection) {
        super.setFilterCondition(catalogFilterCollection);
        showPriceFilter(catalogFilterCollection);
    }

    @Override
    public CatalogList generateCatalogList(String catalogListUrl) {
        // The list model gets the Bundle as well, so paging requests can use the same arguments as
        // the base URL.
        return new ProductModelList(catalogListUrl, true, bundle);
    }

    @Override
    protected String generateBaseUrl() {
        // "type" is read both as an int and as a String, and Bundle returns 0 or null for the form
        // that was not stored, so only one of type and types is meaningful for a given Bundle. For
        // example, type 2 with type=5, ruleType=2 and id=10 gives
        // BASE_API_URI/QUOTE_V2/5/rule/2/10/recommend, and type 3 gives RULE_CATALOGS_V3/2/10.
        int mergeOrderType = bundle.getInt("mergeOrderType");
        int ruleType = bundle.getInt("ruleType");
        int id = bundle.getInt("id");
        int type = bundle.getInt("type");
        String types = bundle.getString("type");
        String rec_type = bundle.getString("recommend_type");
        Uri.Builder builder;
        if (mergeOrderType == MergeOrderConstant.MERGE_ORDER_TYPE_2) {
            builder = Uri.withAppendedPath(ApiUri.BASE_API_URI,
                    ApiUri.QUOTE_V2.buildUpon().appendPath(String.valueOf(type)).appendPath("rule").appendPath(String.valueOf(ruleType)).appendPath(String.valueOf(id)).appendPath("recommend").toString()).buildUpon();
        } else if (mergeOrderType == MergeOrderConstant.MERGE_ORDER_TYPE_3) {
            builder = Uri.withAppendedPath(ApiUri.BASE_API_URI,
                    ApiUri.RULE_CATALOGS_V3.buildUpon().appendPath(String.valueOf(ruleType)).appendPath(String.valueOf(id)).toString()).buildUpon();
        } else {
            // Every type other than 2 and 3 uses the String forms of "type" and "recommend_type"
            // as path segments under QUOTE_V3.
            builder = Uri.withAppendedPath(ApiUri.BASE_API_URI,
                    ApiUri.QUOTE_V3.buildUpon().appendPath(types).appendPath(rec_type).appendPath("recommend").toString()).buildUpon();
        }
        return builder.toString();
    }

    @Override
    protected View getEmptyView() {
        return new View(mContext);
    }

    @Override
    protected String generateConditionUrl() {
        // The condition endpoint is the current common URL with one more path segment,
        // "condition".
        return Uri.parse(mCommonUrl).
                buildUpon().
                appendPath("condition").
                toString();
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(ProductModelList list) {
        return new MergeOrderAdapter2(mContext, mNavigationManager, list,
                viewModel, mCommonFilterManager, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.setEventHandler(this);
        loadData(false);

        if (mList != null && mList.getBlock() != null
                && !TextUtils.isEmpty(mList.getBlock().title)) {
            mBreadcrumb = mList.getBlock().title;
        } else {
            mBreadcrumb = " ";
        }

        rebindActionBar();

        // This runs after the action bar is set up, and it removes the bottom padding of the
        // filter header in this screen.
        getCommonFilterLayoutBinding().filterHead.setHidePaddingBottom(true);
    }

    @Override
    protected void recordState() {
        super.recordState();
        if(adapter != null){
            // The price adapter's state is saved only if the adapter has been created. On restore
            // it is likewise applied only to an adapter that already exists at that time.
            adapter.onSaveInstanceState(mSavedInstanceState);
        }
        mSavedInstanceState.putBundle("merge_bundle", bundle);
    }

    @Override
    protected void restoreState() {
        super.restoreState();
        if(adapter != null){
            adapter.onRestoreInstanceState(mSavedInstanceState);
        }
        bundle = mSavedInstanceState.getBundle("merge_bundle");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onDestroyView();
            mAdapter = null;
        }
    }

    @Override
    public Class<MergeOrderViewModel2> getViewModelClass() {
        return MergeOrderViewModel2.class;
    }

    @Override
    public void rebindActionBar() {
        super.rebindActionBar();
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.setActionBarAlpha(255, false);
        mActionBarController.disableActionBarOverlay();
    }

    @Override
    public void updateView(ProductsBlock block) {
        if (block != null) {
            // The block's searchQuery is the price range the server applied, and it is stored so
            // it can be matched against the filter list again when the price row is rebuilt.
            catalogPrice = block.searchQuery;
            catalogPrice2index();
            mBreadcrumb = block.title;
            rebindActionBar();
            if(mAdapter !=null){
                mAdapter.notifyDataSetChanged();
            }

            // A non-empty head tip is shown through the base class. With no tip, the refresh
            // layout's top margin is set to zero on its existing LayoutParams object.
            if (!TextUtils.isEmpty(block.headTip)) {
                mHeadTips = block.headTip;
                showHeadTips();
                mBreadcrumb = block.title;
                if(mAdapter !=null){
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getSwipeRefreshLayout().getLayoutParams();
                lp.topMargin = 0;
            }
        }
    }

    private void catalogPrice2index() {
        // All three inputs must be present. A price matches only when both its maxPrice and
        // minPrice equal those of catalogPrice, e.g. a query of 100 to 200 against [0 to 100, 100
        // to 200] selects index 1. Each match is marked selected and the last match becomes the
        // adapter's position. Prices marked earlier are not cleared.
        if (catalogPrice != null && !Utils.isListEmpty(filterPirces) && adapter != null) {
            for (int i = 0; i < filterPirces.size(); i++) {
                Price p = filterPirces.get(i);
                if (catalogPrice.maxPrice == p.maxPrice && catalogPrice.minPrice == p.minPrice) {
                    p.setSelect(true);
                    adapter.setLastPostion(i);
                }
            }
            adapter.updateData(filterPirces);
        }
    }

    private boolean isActivityMerge() {
        return bundle != null && bundle.getInt("mergeOrderType") == MergeOrderConstant.MERGE_ORDER_TYPE_2;
    }

    @Override
    public void onAddedSuccessfully() {
        if (isAdded()) {
            // After an add succeeds, only the activity type (MERGE_ORDER_TYPE_2) refreshes its
            // tips from the common URL, and the product list is not reloaded.
            if (isActivityMerge()) {
                viewModel.refreshTips(mCommonUrl);
            }

        }
    }

    @Override
    public void showAddToCartWindow(SkuCellModel sku, SkuList skuList) {
        showBuyPopView(sku, skuList);
    }

    @Override
    public void showDialogView() {
        showProgressDialog(null);
    }

    @Override
    public void hideDialogView() {
        dismissLoadingDialog();
    }

    @Override
    public void onRefreshComplete() {
        getSwipeRefreshLayout().onRefreshComplete();
    }

    @Override
    public void onCatalogItemClick(View v) {

    }

    @Override
    public void onMergeOrderCellClick(View v) {
        ProductCellModel model = (ProductCellModel) v.getTag();
        mNavigationManager.goToCatalogDetails(model.getData().catalogId,
                model.getData().from, model.getData().isPromotion(),
                model.getData().tck);

        // Tracking needs both "id" and "ruleType". The activity type reports to the cart tracker
        // and every other type reports as a rule catalog, both after navigation has started.
        if (bundle != null && bundle.containsKey("id") && bundle.containsKey("ruleType")) {
            if (isActivityMerge()) {
                CartTrackerDispatcher.tracMergeOrderActivity(
                        model.getData().catalogId,
                        String.valueOf(bundle.getInt("id")),
                        String.valueOf(bundle.get("ruleType")));
            } else {
                CatalogDetailDispatcher.trackRuleCatalog(
                        model.getData().catalogId,
                        String.valueOf(bundle.getInt("id")),
                        String.valueOf(bundle.getInt("ruleType")));
            }
        }
    }

    @Override
    public void onAddToCartClick(View v) {
        ProductCellModel model = (ProductCellModel) v.getTag();
        if (bundle != null && bundle.containsKey("mergeOrderType")) {
            // The activity event also needs "id" and "type". Without them, or for any other type,
            // the rule-catalog add-cart event is sent, and a missing id or type goes in as 0.
            if (isActivityMerge() && bundle.containsKey("id") && bundle.containsKey("type")) {
                CartTrackerDispatcher.tracMergeOrderActivityAddCart(
                        model.getData().catalogId,
                        String.valueOf(bundle.getInt("id")),
                        String.valueOf(bundle.getInt("type")));
            } else {
                CatalogDetailDispatcher.trackRuleCatalogAddCart(
                        model.getData().catalogId,
                        String.valueOf(bundle.getInt("id")),
                        String.valueOf(bundle.getInt("type")));
            }
        }
        Catalog catalog = model.product2Catalog();
        viewModel.preparePurchase(catalog);
    }

    private void showBuyPopView(SkuCellModel sku, SkuList skuList) {
        CatalogSkuSelectorBinding mShareBinding = CatalogSkuSelectorBinding.inflate(LayoutInflater.from(mContext));
        // A fresh popup replaces mPopupWindow on each call. A successful buy runs
        // onAddedSuccessfully and then closes the popup, and errors go through handleError.
        mPopupWindow = new BuyCatalogPopupWindow(mShareBinding, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true, mContext, mNavigationManager, mBolomeApi);
        mPopupWindow.setAttachedPage(1);
        mPopupWindow.setOnBuyClickListener(new OnBuyClickAdapter() {
            @Override
            public void onBuyClick(String type) {
                onAddedSuccessfully();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Utils.showToast(R.string.add_to_cart_success);
            }

            @Override
            public void onBuyError(VolleyError error) {
                handleError(error);
            }
        });
        mPopupWindow.setData(sku, skuList);
        mPopupWindow.showPop(getView());
    }

    @Override
    public void onLoginResult(boolean settled, boolean cancelled) {
    }
}
