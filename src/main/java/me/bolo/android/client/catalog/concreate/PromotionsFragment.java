/*
 * Fragment that shows a pull-to-refresh list of catalogs belonging to one promotion rule, loaded
 * by PromotionsViewModel with ruleID as the request parameter. A catalog click opens that
 * catalog's details. A promotion click shows a progress dialog and asks the view model to prepare
 * a purchase; prepareSuccess then opens a SKU selector popup, and showEventError dismisses the
 * dialog and handles the error instead. ruleID, source and the promotion flag come from
 * newInstance and are carried across recreation by recordState and restoreState. This fragment
 * acts as the view model's event handler, and it is registered as such before the first load.
 */
package me.bolo.android.client.catalog.concreate;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;

import io.swagger.client.model.SkuList;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BackToTopView;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.catalog.event.PromotionsEventHandler;
import me.bolo.android.client.catalog.view.BuyCatalogPopupWindow;
import me.bolo.android.client.catalog.view.PromotionsView;
import me.bolo.android.client.catalog.viewmodel.PromotionsViewModel;
import me.bolo.android.client.databinding.CatalogSkuSelectorBinding;
import me.bolo.android.client.databinding.PromotionsLayoutBinding;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.model.catalog.SkuCellModel;
import me.bolo.android.client.reuse.divider.HorizontalDividerItemDecoration;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.RefreshRecyclerFragment;

/**
 * The PromotionsFragment shows a list of catalogs.
 */
public class PromotionsFragment extends
        RefreshRecyclerFragment<CatalogModelList, PromotionsView, PromotionsViewModel> implements
        PromotionsView, PromotionsEventHandler {

    private static final String BUNDLE_SOURCE_KEY = "promotions_source";
    private static final String BUNDLE_RULE_ID_KEY = "promotions_rule_id";
    private static final String BUNDLE_IS_GOOD_KEY = "is_promotions_good";

    private String mBreadcrumb;
    private int ruleID;
    private String mSource;

    private LayoutInflater mInflater;
    private BuyCatalogPopupWindow mPopupWindow;

    private boolean isPromotionGood;

    /**
     * Fields are set directly on the new instance rather than through arguments, so recordState
     * and restoreState are what keep them when the fragment is recreated.
     */
    public static PromotionsFragment newInstance(int ruleID, String source, boolean isPromotionGood) {
        PromotionsFragment fragment = new PromotionsFragment();
        fragment.ruleID = ruleID;
        fragment.mSource = source;
        fragment.isPromotionGood = isPromotionGood;
        return fragment;
    }

    @Override
    public void showLoading(boolean activeLoading) {
        super.showLoading(activeLoading);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept for showBuyPopView, which inflates the SKU selector binding with it.
        mInflater = LayoutInflater.from(mContext);

        mBreadcrumb = getString(R.string.promotion_goods);

        rebindActionBar();

        // The handler is registered before loadData so that events raised by the first load reach
        // this fragment.
        viewModel.setEventHandler(this);
        loadData(false);
    }

    @Override
    public void rebindActionBar() {
        super.rebindActionBar();
        // Sets backend id 0 and the promotion breadcrumb as the title, hides the custom view,
        // shows the action bar, makes it fully opaque (alpha 255) and turns off overlay mode.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.toggleActionBar(true);
        mActionBarController.setActionBarAlpha(255, false);
        mActionBarController.disableActionBarOverlay();
    }

    @Override
    public void loadData(boolean fromPullToRefresh) {
        // The same request serves the first load and pull-to-refresh; ruleID is sent as a string
        // under the "ruleID" key and the refresh flag is passed through unchanged.
        Bundle params = new Bundle();
        params.putString("ruleID",
                String.valueOf(ruleID));
        viewModel.loadData(params, fromPullToRefresh);
    }

    @Override
    protected View getEmptyView() {
        return ((PromotionsLayoutBinding) mDataBinding).nullDataLayout;
    }

    @Override
    protected BackToTopView getUpToView() {
        return ((PromotionsLayoutBinding) mDataBinding).upToTop;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return ((PromotionsLayoutBinding) mDataBinding).pullToRefreshLayout.getRefreshableView();
    }

    @Override
    protected BoloPullToRefreshLayout getSwipeRefreshLayout() {
        return ((PromotionsLayoutBinding) mDataBinding).pullToRefreshLayout;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(CatalogModelList data) {
        return new PromotionsAdapter(mContext, mNavigationManager, data, viewModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an adapter that was never created; clearing the field afterwards
        // drops the reference once it has been destroyed.
        if (null != mAdapter) {
            mAdapter.onDestroyView();
            mAdapter = null;
        }
    }

    @Override
    protected void decorateRecyclerView() {
        super.decorateRecyclerView();
        // Adds a separator line under every row, including the last one.
        getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.separator_line).sizeResId(R.dimen.separator_line_height)
                .showLastDivider().build());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.promotions_layout;

    }

    @Override
    protected void recordState() {
        // Stores the three fields that newInstance set, so restoreState can rebuild them.
        mSavedInstanceState.putString(BUNDLE_SOURCE_KEY, mSource);
        mSavedInstanceState.putInt(BUNDLE_RULE_ID_KEY, ruleID);
        mSavedInstanceState.putBoolean(BUNDLE_IS_GOOD_KEY, isPromotionGood);
    }

    @Override
    protected void restoreState() {
        // Reads back the same keys; a missing key yields null, 0 or false.
        mSource = mSavedInstanceState.getString(BUNDLE_SOURCE_KEY);
        ruleID = mSavedInstanceState.getInt(BUNDLE_RULE_ID_KEY);
        isPromotionGood = mSavedInstanceState.getBoolean(BUNDLE_IS_GOOD_KEY);
    }

    @Override
    public Class<PromotionsViewModel> getViewModelClass() {
        return PromotionsViewModel.class;
    }

    @Override
    public void onRefreshComplete() {
        getSwipeRefreshLayout().onRefreshComplete();
    }

    @Override
    public void onClickCatalog(View headView) {
        // The clicked view's tag carries the CatalogCellModel whose data supplies the catalog id,
        // from, the promotion flag and tck.
        CatalogCellModel cellModel = (CatalogCellModel) headView.getTag();
        mNavigationManager.goToCatalogDetails(cellModel.getData().catalogId,
                cellModel.getData().from, cellModel.getData().isPromotion(), cellModel.getData().tck);

    }

    @Override
    public void onClickPromotion(View headView) {
        CatalogCellModel cellModel = (CatalogCellModel) headView.getTag();
        // This dialog is dismissed in prepareSuccess on success or in showEventError on failure.
        showProgressDialog(mContext.getString(R.string.handle_in_progres));
        // Falls back to mode 1 when the catalog has no rule5 mode
        int rule5mode = 1;
        if (cellModel.getData().rule5Mode != null) {
            rule5mode = cellModel.getData().rule5Mode;
        }
        viewModel.preparePurchase(cellModel.getData(),rule5mode);
    }

    /**
     * Builds a new popup on each call, replacing mPopupWindow, and passes it page 1, the promotion
     * flag and the rule id before setting the SKU data and showing it.
     */
    private void showBuyPopView(final SkuCellModel sku_cellModel, final SkuList sku_list, View headView) {
        CatalogSkuSelectorBinding binding = CatalogSkuSelectorBinding.inflate(mInflater);
        mPopupWindow = new BuyCatalogPopupWindow(binding,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true, mContext, mNavigationManager, mBolomeApi);
        mPopupWindow.setAttachedPage(1);
        mPopupWindow.setIsPromotionGoodAdded(isPromotionGood);
        mPopupWindow.setRuleID(ruleID);
        mPopupWindow.setOnBuyClickListener(new BuyCatalogPopupWindow.OnBuyClickListener() {

            @Override
            public void onBuyError(VolleyError error) {
                // Errors from the purchase go through the same handler as other event errors.
                handleEventError(error);
            }

            @Override
            public void onPostChangeListener(String sub_poster) {
                //不需要实现
            }

            @Override
            public void onBuyClick(String poster) {
                // After a successful add, the popup is closed, navigation goes back one page and a
                // success toast is shown.
                mPopupWindow.dismiss();
                mNavigationManager.goBack();
                Toast.makeText(mContext, R.string.add_to_cart_success, Toast.LENGTH_SHORT).show();
            }
        });
        mPopupWindow.setData(sku_cellModel, sku_list);
        mPopupWindow.showPop(headView);
    }

    private void showLoginPopupWindow() {
        mPageFragmentHost.showLoginDialog(null);
    }

    @Override
    public void showEventMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void showEventError(VolleyError exception) {
        // The progress dialog from onClickPromotion is dismissed before the error is handled, so
        // it does not stay on screen.
        dismissLoadingDialog();
        handleEventError(exception);
    }

    @Override
    public void prepareSuccess(SkuCellModel skuCellModel, SkuList skuList) {
        dismissLoadingDialog();
        // The popup is anchored to the fragment's data view.
        showBuyPopView(skuCellModel, skuList, mDataView);
    }
}
