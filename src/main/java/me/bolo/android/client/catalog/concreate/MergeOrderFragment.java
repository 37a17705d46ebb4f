/*
 * Shows a pull-to-refresh list of merge-order products, loaded by MergeOrderViewModel from the
 * arguments Bundle given to newInstance. The view model calls back into this fragment through
 * MergeOrderView to update the header, run the progress dialog, end a refresh and open the SKU
 * picker. Taps on a product cell open its details, and add-to-cart taps start a purchase through
 * the view model. Both kinds of tap are also reported to CartTrackerDispatcher, and the report
 * depends on the Bundle's "mergeOrderType". A successful add from the picker reloads the first
 * page.
 */
package me.bolo.android.client.catalog.concreate;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import io.swagger.client.model.SkuList;

import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.analytics.dispatcher.CartTrackerDispatcher;
import me.bolo.android.client.base.view.BackToTopView;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.catalog.event.MergeOrderEventHandler;
import me.bolo.android.client.catalog.event.OnBuyClickAdapter;
import me.bolo.android.client.catalog.view.BuyCatalogPopupWindow;
import me.bolo.android.client.catalog.view.MergeOrderView;
import me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel;
import me.bolo.android.client.databinding.CatalogSkuSelectorBinding;
import me.bolo.android.client.databinding.MergeOrderLayoutBinding;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.MergeOrderConstant;
import me.bolo.android.client.model.catalog.ProductCellModel;
import me.bolo.android.client.model.catalog.ProductModelList;
import me.bolo.android.client.model.catalog.ProductsBlock;
import me.bolo.android.client.model.catalog.SkuCellModel;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.RefreshRecyclerFragment;

public class MergeOrderFragment extends
		RefreshRecyclerFragment<ProductModelList, MergeOrderView, MergeOrderViewModel>
		implements MergeOrderView, MergeOrderEventHandler, LoginResultListener {
	private Bundle bundle;
	private BuyCatalogPopupWindow mPopupWindow;
	private String mBreadcrumb;

	/**
	 * The Bundle is kept as the fragment's only input; loadData and both click trackers read
	 * "mergeOrderType", "id" and "type" from it, and recordState/restoreState carry it across
	 * recreation under "merge_bundle".
	 */
	public static MergeOrderFragment newInstance(Bundle bundle) {
		MergeOrderFragment fragment = new MergeOrderFragment();
		fragment.bundle = bundle;
		return fragment;
	}

	@Override
	protected View getEmptyView() {
		// A blank View is returned, so an empty result shows nothing in place of an empty-state
		// message.
		return new View(mContext);
	}

	@Override
	protected BackToTopView getUpToView() {
		return ((MergeOrderLayoutBinding) mDataBinding).upToTop;
	}

	@Override
	protected RecyclerView getRecyclerView() {
		return ((MergeOrderLayoutBinding) mDataBinding).pullToRefreshLayout
				.getRefreshableView();
	}

	@Override
	protected BoloPullToRefreshLayout getSwipeRefreshLayout() {
		return ((MergeOrderLayoutBinding) mDataBinding).pullToRefreshLayout;
	}

	@Override
	protected BindingRecyclerAdapter createAdapter(ProductModelList list) {
		return new MergeOrderAdapter(mContext, mNavigationManager, list,
				viewModel);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewModel.setEventHandler(this);
		// The first page is requested before the breadcrumb is chosen, so mList is read in
		// whatever state the load has left it; with no block title yet, a single space is used as
		// the breadcrumb.
		loadData(false);

		if (mList != null && mList.getBlock() != null
				&& !TextUtils.isEmpty(mList.getBlock().title)) {
			mBreadcrumb = mList.getBlock().title;
		} else {
			mBreadcrumb = " ";
		}

		rebindActionBar();
	}

	@Override
	public void loadData(boolean loadMore) {
		// The last argument is true for every merge type except MERGE_ORDER_TYPE_1, e.g. type 2
		// gives true and type 1 gives false.
		viewModel.loadListData(bundle, loadMore,
				bundle.getInt("mergeOrderType") != MergeOrderConstant.MERGE_ORDER_TYPE_1);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.merge_order_layout;
	}

	@Override
	protected void recordState() {
		mSavedInstanceState.putBundle("merge_bundle", bundle);
	}

	@Override
	protected void restoreState() {
		bundle = mSavedInstanceState.getBundle("merge_bundle");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAdapter != null) {
			// The adapter is released and cleared so a later view-recreation path builds a new one
			// through createAdapter.
			mAdapter.onDestroyView();
			mAdapter = null;
		}
	}

	@Override
	public Class<MergeOrderViewModel> getViewModelClass() {
		return MergeOrderViewModel.class;
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
		mPageFragmentHost.showCustomView(false);
		mPageFragmentHost.toggleActionBar(true);
		// 255 is full opacity, and the overlay is turned off so the action bar does not sit over
		// the list.
		mActionBarController.setActionBarAlpha(255, false);
		mActionBarController.disableActionBarOverlay();
	}

	@Override
	public void updateView(ProductsBlock product) {
		if (product != null) {
			// Once a block arrives, the breadcrumb switches from the block title to the fixed
			// merge-order string, and the head tip text goes into titleTip.
			mBreadcrumb = getString(R.string.merger_order);
			((MergeOrderLayoutBinding) mDataBinding).titleTip
					.setText(product.headTip);
			rebindActionBar();
		}
	}

	@Override
	public void onAddedSuccessfully() {
		// The check skips the reload when the callback arrives after the fragment has been
		// detached.
		if (isAdded()) {
			loadData(false);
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
		((MergeOrderLayoutBinding) mDataBinding).pullToRefreshLayout
				.onRefreshComplete();
	}

	@Override
	public void onMergeOrderCellClick(View v) {
		ProductCellModel model = (ProductCellModel) v.getTag();
		mNavigationManager.goToCatalogDetails(model.getData().catalogId,
				model.getData().from, model.getData().isPromotion(),
				model.getData().tck);

		// Tracking needs "mergeOrderType". Type 2 reports with the Bundle's id and type only when
		// both keys exist, and type 1 reports the catalog id alone. Any other type, or a type 2
		// Bundle that lacks a key, sends no event, but navigation has already happened.
		if (bundle != null && bundle.containsKey("mergeOrderType")) {
			if (bundle.getInt("mergeOrderType") == MergeOrderConstant.MERGE_ORDER_TYPE_2
					&& bundle.containsKey("id")
					&& bundle.containsKey("type")) {
				CartTrackerDispatcher.tracMergeOrderActivity(
						model.getData().catalogId,
						String.valueOf(bundle.getInt("id")),
						String.valueOf(bundle.get("type")));
			} else if (bundle.getInt("mergeOrderType") == MergeOrderConstant.MERGE_ORDER_TYPE_1) {
				CartTrackerDispatcher.tracMergeOrderPostage(model.getData().catalogId);
			}
		}
	}

	@Override
	public void onAddToCartClick(View v) {
		ProductCellModel model = (ProductCellModel) v.getTag();
		if (bundle != null && bundle.containsKey("mergeOrderType")) {
			if (bundle.getInt("mergeOrderType") == MergeOrderConstant.MERGE_ORDER_TYPE_2
					&& bundle.containsKey("id")
					&& bundle.containsKey("type")) {
				CartTrackerDispatcher.tracMergeOrderActivityAddCart(
						model.getData().catalogId,
						String.valueOf(bundle.getInt("id")),
						String.valueOf(bundle.getInt("type")));
			} else if (bundle.getInt("mergeOrderType") == MergeOrderConstant.MERGE_ORDER_TYPE_1) {
				CartTrackerDispatcher.tracMergeOrderPostageAddCart(
						model.getData().catalogId);
			}
		}
		// Tracking runs first, and then the product cell is converted to a Catalog for the view
		// model's purchase flow.
		Catalog catalog = model.product2Catalog();
		viewModel.preparePurchase(catalog);
	}

	private void showBuyPopView(SkuCellModel sku, SkuList skuList) {
		// A new binding and popup are built on each call, and mPopupWindow is replaced so the buy
		// callback dismisses the current one.
		CatalogSkuSelectorBinding mShareBinding = CatalogSkuSelectorBinding.inflate(LayoutInflater.from(mContext));
		mPopupWindow = new BuyCatalogPopupWindow(mShareBinding, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true, mContext, mNavigationManager, mBolomeApi);
		mPopupWindow.setAttachedPage(1);
		mPopupWindow.setOnBuyClickListener(new OnBuyClickAdapter() {
			@Override
			public void onBuyClick(String type) {
				// After a successful add, the list is reloaded from page one, then the popup is
				// closed if it is still showing, and a success toast is shown.
				onAddedSuccessfully();
				if (mPopupWindow !=null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				Utils.showToast(R.string.add_to_cart_success);
			}
			@Override
			public void onBuyError(VolleyError error) {
				handleEventError(error);
			}
		});
		mPopupWindow.setData(sku, skuList);
		mPopupWindow.showPop(getView());
	}

	@Override
	public void onLoginResult(boolean settled, boolean cancelled) {
	}
}
