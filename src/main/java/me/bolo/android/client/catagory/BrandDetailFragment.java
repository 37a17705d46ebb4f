/*
 * Shows one brand's catalog list inside a pull-to-refresh layout and fetches it through a
 * presenter keyed by the brand id given to newInstance. The view callbacks loadBrandDescription
 * and rebindCatalogList set the breadcrumb title and build the adapter once. Later loadData calls
 * reuse that adapter instead of fetching again. mIsAdapterSet stops the adapter from being
 * rebuilt, and onRefresh clears it so the next rebind creates a fresh one. A back-to-top label
 * appears once the list has scrolled past a configured row count.
 */
package me.bolo.android.client.catagory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyLog;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BoloMvpFragment;
import me.bolo.android.client.catagory.model.Brand;
import me.bolo.android.client.catagory.model.BrandBucket;
import me.bolo.android.client.catagory.presenter.BrandPresenter;
import me.bolo.android.client.catagory.presenter.BrandPresenterImpl;
import me.bolo.android.client.catagory.ui.BrandCatalogAdapter;
import me.bolo.android.client.catagory.view.BrandView;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.model.Catalog;

public class BrandDetailFragment extends BoloMvpFragment<SwipeRefreshLayout, BrandBucket, BrandView, BrandPresenter> implements BrandView, SwipeRefreshLayout.OnRefreshListener {

	private static final String BRAND_IS_ADAPTER_SET = "BrandDetailFragment.set";
	private static final String BRAND_INFO = "BrandDetailFragment.brand";

	private BrandPresenter mPresenter;
	/**
	 * True after rebindCatalogList attaches an adapter; while it is true, later rebinds keep that
	 * adapter.
	 */
	private boolean mIsAdapterSet = false;

	@InjectView(R.id.brand_list) RecyclerView mCatalogList; 
	@InjectView(R.id.up_to_top) TextView mUpView;

	private BrandCatalogAdapter mCatalogAdapter;

	private int upOffset;
	private BrandBucket mBrandBucket = new BrandBucket();

	private View.OnClickListener mUpListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Does nothing until an adapter holding at least one item is attached.
			if (mCatalogList != null && mCatalogList.getAdapter() != null) {
				if (mCatalogList.getAdapter().getItemCount() > 0) {
					mCatalogList.smoothScrollToPosition(0);
				}
			}
		}
	};

	private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			// The child under point (0, 0) is the top visible row, and its adapter position
			// decides the label. With upOffset 10, row 11 at the top shows the label and row 10
			// hides it. If no child lies at that point, nothing changes.
			View currentView = mCatalogList.findChildViewUnder(0, 0);
			if (currentView != null) {
				int index = mCatalogList.getChildAdapterPosition(currentView);
				if (index > upOffset) {
					if (mUpView.getVisibility() != View.VISIBLE) {
						mUpView.setVisibility(View.VISIBLE);
					}
				} else {
					if (mUpView.getVisibility() != View.GONE) {
						mUpView.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	/**
	 * Only the brand id is set here. The name arrives through loadBrandDescription, and the id is
	 * what loadData and onRefresh pass to the presenter.
	 */
	public static BrandDetailFragment newInstance(String brandid) {
		BrandDetailFragment fragment = new BrandDetailFragment();
		fragment.mBrandBucket.brand = new Brand();
		fragment.mBrandBucket.brand.id = brandid;
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		errorView.setVisibility(View.GONE);
		rebindActionBar();
		loadData(false);
		contentView.setOnRefreshListener(this);

		int[] colors = getActivity().getResources().getIntArray(R.array.loading_colors);
		contentView.setColorSchemeColors(colors);

		// Row index above which the scroll listener shows the back-to-top label.
		this.upOffset = getResources().getInteger(R.integer.up_to_top_count);
		mUpView.setOnClickListener(mUpListener);
		mCatalogList.setOnScrollListener(mScrollListener);
		mCatalogList.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.toggleActionBar(true);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.showCustomView(false);
		// Uses a default title until a brand with a name has been stored.
		if (!TextUtils.isEmpty(mBrandBucket.brand.name)) {
			mPageFragmentHost.updateBreadcrumb(mBrandBucket.brand.name);
		} else {
			mPageFragmentHost.updateBreadcrumb(mContext.getResources().getString(R.string.brand_detail_default));
		}
	}

	@Override
	protected void recordState() {
		mSavedInstanceState.putBoolean(BRAND_IS_ADAPTER_SET, mIsAdapterSet);
		mSavedInstanceState.putParcelable(BRAND_INFO, mBrandBucket);
	}

	@Override
	protected void restoreState() {
		if (mSavedInstanceState.containsKey(BRAND_IS_ADAPTER_SET)) {
			// The saved flag counts only while an adapter still exists in this instance. Otherwise
			// it becomes false, so the next rebind creates an adapter.
			mIsAdapterSet = mSavedInstanceState.getBoolean(BRAND_IS_ADAPTER_SET) && mCatalogAdapter != null;
		}
		if (mSavedInstanceState.containsKey(BRAND_INFO)) {
			mBrandBucket = (BrandBucket) mSavedInstanceState.getParcelable(BRAND_INFO);
		}
	}


	@Override
	protected BrandPresenter createPresenter() {
		mPresenter = new BrandPresenterImpl(mContext, mBolomeApi);
		return mPresenter;
	}

	@Override
	public void setData(BrandBucket data) {
		contentView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		mBrandBucket = data;
	}

	@Override
	public void loadData(boolean pullToRefresh) {
		// A held adapter is reattached without a new request, for example when the view is
		// rebuilt. pullToRefresh only matters on the presenter path.
		if (mCatalogAdapter != null) {
			setData(mBrandBucket);
			mCatalogList.setAdapter(mCatalogAdapter);
		} else {
			mPresenter.loadData(mBrandBucket.brand.id, pullToRefresh);
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.brand_detail_layout;
	}

	@Override
	public void rebindCatalogList(BucketedList<BrandBucket, Catalog> list) {
		contentView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);

		if (contentView.isRefreshing()) {
			contentView.setRefreshing(false);
		}

		if (mCatalogList == null) {
			VolleyLog.d("List view null, ignoring.");
		} else if (!mIsAdapterSet) {
			mCatalogAdapter = new BrandCatalogAdapter(mContext, mNavigationManager, list);
			mIsAdapterSet = true;
			if (mCatalogList != null && mCatalogAdapter != null) {
				mCatalogList.setAdapter(mCatalogAdapter);
			}
		}
	}

	@Override
	public void loadBrandDescription(Brand brand) {
		mBrandBucket.brand = brand;
		rebindActionBar();
	}

	@Override
	public void showLoading() {
		contentView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}


	@Override
	public void closeLoading() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Clearing the flag before the request makes the response rebuild the adapter in
		// rebindCatalogList. catalogs is emptied after the request has been issued.
		mPresenter.clearList();
		mIsAdapterSet = false;
		mPresenter.loadData(mBrandBucket.brand.id, true);
		mBrandBucket.catalogs = null;
	}
}
