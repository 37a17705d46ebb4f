/*
 * Shows a paged, filterable catalog list identified by an lp string, reusing the coupon list's
 * handler interface for item clicks and add-to-cart taps. The base filter fragment calls
 * generateBaseUrl and generateConditionUrl, which are both built from mLp. It then creates a
 * SearchCatalogList for the URL and renders it with a TaxFreeAdapter. Here the breadcrumb title
 * comes from the loaded data rather than from an argument. It is therefore set when the action bar
 * is rebound, if data has already arrived, and again each time setData delivers new data. mLp is
 * saved to the state bundle and restored from it.
 */
package me.bolo.android.client.catalog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.analytics.dispatcher.CatalogFilterTrackerDispatcher;
import me.bolo.android.client.base.CommonFilterFragment;
import me.bolo.android.client.catalog.adapter.TaxFreeAdapter;
import me.bolo.android.client.catalog.event.CouponCatalogHandler;
import me.bolo.android.client.catalog.view.TaxFreeView;
import me.bolo.android.client.catalog.viewmodel.TaxFreeViewModel;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

public class TaxFreeFragment extends
		CommonFilterFragment<SearchCatalogList, TaxFreeView, TaxFreeViewModel>
		implements CouponCatalogHandler {

	/**
	 * Set by newInstance or restoreState, and used as the only input to both URL builders.
	 */
	private String mLp;

	public static TaxFreeFragment newInstance(String lp) {
		TaxFreeFragment mergeOrderFragment = new TaxFreeFragment();
		mergeOrderFragment.mLp = lp;
		return mergeOrderFragment;
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.toggleActionBar(true);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.showCustomView(false);
		// Data may not have loaded yet when the action bar is rebound. setData sets the same
		// breadcrumb once the data arrives.
		if (getData() != null
				&& !TextUtils.isEmpty(getData().mTitle)) {
			mPageFragmentHost.updateBreadcrumb(getData().mTitle);
		}
	}

	@Override
	protected String getTrackCategory() {
		// Shares the coupon list's tracking category string.
		return "coupon_result_list";
	}

	@Override
	public void setData(SearchCatalogList data) {
		super.setData(data);
		if (!TextUtils.isEmpty(data.headTip)) {
			getCommonFilterLayoutBinding().titleTip.setVisibility(View.VISIBLE);
			getCommonFilterLayoutBinding().titleTip.setText(data.headTip);
		}
		if (!TextUtils.isEmpty(data.mTitle)) {
			mPageFragmentHost.updateBreadcrumb(data.mTitle);
		}
		// With a tip, the text is stored in mHeadTips and shown. The adapter is then refreshed so
		// rows redraw, but only if it has already been created.
		if (!TextUtils.isEmpty(data.headTip)) {
			mHeadTips = data.headTip;
			showHeadTips();
			if(mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}else {
			// Without a tip, the swipe-refresh layout's top margin drops to 0. The cast requires
			// that layout's parameters to be RelativeLayout.LayoutParams.
			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) getSwipeRefreshLayout().getLayoutParams();
			mLayoutParams.topMargin = 0;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getCommonFilterLayoutBinding().filterHead.setHidePaddingBottom(true);
	}

	@Override
	protected String generateBaseUrl() {
		// The API returns a URL object here, which is turned into a string for the base class.
		return BolomeApp.get().getBolomeApi().generateTaxFreeUrl(mLp).toString();
	}

	@Override
	protected String generateConditionUrl() {
		return mBolomeApi.generateTaxFreeConditionUrl(mLp).toString();
	}

	@Override
	public void onCatalogItemClick(View view) {
		// Uses getId() rather than the catalogId field, for both navigation and tracking.
		CatalogCellModel model = (CatalogCellModel) view.getTag();
		mNavigationManager.goToCatalogDetails(model.getData().getId(),
				model.getData().from, model.getData().isPromotion(),
				model.getData().tck);
		CatalogFilterTrackerDispatcher.trackCatalog(getTrackCategory(), model
				.getData().getId());
	}

	@Override
	public CatalogList generateCatalogList(String url) {
		return new SearchCatalogList(BolomeApp.get().getBolomeApi(), url, true);
	}

	@Override
	protected BindingRecyclerAdapter createAdapter(SearchCatalogList data) {
		return new TaxFreeAdapter(mContext, mNavigationManager, data,
				mCommonFilterManager, this);
	}

	@Override
	public Class<TaxFreeViewModel> getViewModelClass() {
		return TaxFreeViewModel.class;
	}

	@Override
	public void addShopCart(View view) {
		CatalogCellModel catalogCellModel = (CatalogCellModel) view.getTag();
		viewModel.addCart(mContext, catalogCellModel, mNavigationManager);
	}

	@Override
	protected void recordState() {
		super.recordState();
		// Saved under the "lp" key, which is the key restoreState reads back.
		mSavedInstanceState.putString("lp", mLp);
	}

	@Override
	protected void restoreState() {
		super.restoreState();
		mLp = mSavedInstanceState.getString("lp");
	}
}
