/*
 * Shows the paged, filterable list of catalog items that one coupon applies to. newInstance stores
 * the coupon in a field. The base filter fragment then asks this class for the list URL and the
 * filter-condition URL, both built from the coupon id, for a SearchCatalogList to load, and for a
 * CouponCatalogAdapter to render it. The adapter calls back into this fragment as its
 * CouponCatalogHandler for item clicks and add-to-cart taps. The coupon is written to the
 * saved-state bundle and read back so it survives recreation. rebindActionBar and both URL
 * builders dereference it, so it must be set before any of them runs.
 */
package me.bolo.android.client.catalog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.analytics.dispatcher.CatalogFilterTrackerDispatcher;
import me.bolo.android.client.base.CommonFilterFragment;
import me.bolo.android.client.catalog.adapter.CouponCatalogAdapter;
import me.bolo.android.client.catalog.event.CouponCatalogHandler;
import me.bolo.android.client.catalog.view.CouponCatalogView;
import me.bolo.android.client.catalog.viewmodel.CouponCatalogViewModel;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

public class CouponCatalogFragment extends CommonFilterFragment<SearchCatalogList, CouponCatalogView, CouponCatalogViewModel>
		implements CouponCatalogHandler {

	/**
	 * Set only by newInstance or restoreState, and read for the breadcrumb title and for the
	 * coupon id used in both URLs.
	 */
	private Coupon mCoupon;

	public static CouponCatalogFragment newInstance(Coupon coupon) {
		CouponCatalogFragment mergeOrderFragment = new CouponCatalogFragment();
		mergeOrderFragment.mCoupon = coupon;
		return mergeOrderFragment;
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.toggleActionBar(true);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.showCustomView(false);
		// The breadcrumb uses the coupon title, so mCoupon must already be non-null when the
		// action bar is rebound.
		mPageFragmentHost.updateBreadcrumb(mCoupon.title);
	}

	@Override
	protected String getTrackCategory() {
		return "coupon_result_list";
	}

	@Override
	public void setData(SearchCatalogList data) {
		super.setData(data);
		// The tip view is made visible only when the list carries a tip. A null or empty tip
		// leaves its visibility as the layout or an earlier call left it.
		if(!TextUtils.isEmpty(data.headTip)) {
			getCommonFilterLayoutBinding().titleTip.setVisibility(View.VISIBLE);
			getCommonFilterLayoutBinding().titleTip.setText(data.headTip);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getCommonFilterLayoutBinding().filterHead.setHidePaddingBottom(true);
	}

	@Override
	protected String generateBaseUrl() {
		return BolomeApp.get().getBolomeApi().generateCouponCatalogUrl(mCoupon.couponId);
	}

	@Override
	protected String generateConditionUrl() {
		return BolomeApp.get().getBolomeApi().generateCouponCatalogConditionUrl(mCoupon.couponId);
	}

	@Override
	public void onCatalogItemClick(View view) {
		// The clicked view's plain tag must hold the CatalogCellModel attached when its row was
		// bound. Any other tag makes this cast throw.
		CatalogCellModel model = (CatalogCellModel) view.getTag();
		mNavigationManager.goToCatalogDetails(model.getData().catalogId, model.getData().from,
				model.getData().isPromotion(), model.getData().tck);
		// The click is tracked under this fragment's category, with the same catalog id that was
		// used for navigation.
		CatalogFilterTrackerDispatcher.trackCatalog(getTrackCategory(), model.getData().catalogId);
	}

	@Override
	public CatalogList generateCatalogList(String url) {
		return new SearchCatalogList(BolomeApp.get().getBolomeApi(), url,true);
	}

	@Override
	protected BindingRecyclerAdapter createAdapter(SearchCatalogList data) {
		return new CouponCatalogAdapter(mContext, mNavigationManager, data, mCommonFilterManager, this);
	}

	@Override
	public Class<CouponCatalogViewModel> getViewModelClass() {
		return CouponCatalogViewModel.class;
	}

	@Override
	public void addShopCart(View view) {
		// Reads the cell model from the view's plain tag and hands the add-to-cart work to the
		// view model, passing the context and navigation manager along.
		CatalogCellModel catalogCellModel = (CatalogCellModel) view.getTag();
		viewModel.addCart(mContext, catalogCellModel, mNavigationManager);
	}

	@Override
	protected void recordState() {
		super.recordState();
		// Stored under the "coupon" key, which restoreState must read back with the same name.
		mSavedInstanceState.putParcelable("coupon", mCoupon);
	}

	@Override
	protected void restoreState() {
		super.restoreState();
		mCoupon = mSavedInstanceState.getParcelable("coupon");
	}
}
