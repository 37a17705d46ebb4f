/*
 * Shows a brand's catalogs in a pull-to-refresh RecyclerView and puts the brand's name in the
 * breadcrumb. newInstance stores only the brand id, onViewCreated asks the presenter to load, and
 * the BrandView callbacks loadBrandDescription and rebindCatalogList then fill the title and the
 * list. An adapter that already exists is reattached instead of loading again, while a pull
 * refresh clears the presenter's list and forces a new adapter. An up button appears once the top
 * visible item passes a count from resources and scrolls back to the start.
 */
package me.bolo.android.client.category;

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
import me.bolo.android.client.category.model.Brand;
import me.bolo.android.client.category.model.BrandBucket;
import me.bolo.android.client.category.presenter.BrandPresenter;
import me.bolo.android.client.category.presenter.BrandPresenterImpl;
import me.bolo.android.client.category.ui.BrandCatalogAdapter;
import me.bolo.android.client.category.view.BrandView;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;

public class BrandDetailFragment extends
		BoloMvpFragment<SwipeRefreshLayout, BrandBucket, BrandView, BrandPresenter> implements
		BrandView, SwipeRefreshLayout.OnRefreshListener{
	@InjectView(R.id.brand_list) RecyclerView mCatalogList;
	@InjectView(R.id.up_to_top) TextView mUpView;

	private BrandPresenter mPresenter;
	private BrandCatalogAdapter mCatalogAdapter;
	/**
	 * Saved and restored with the state; false makes rebindCatalogList build a new adapter.
	 */
	private boolean mIsAdapterSet = false;
	/**
	 * Adapter position past which the up button shows, read from a resource in onViewCreated.
	 */
	private int upOffset;

	private View.OnClickListener mUpListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Skips the scroll when the list has no adapter or no items.
			if (mCatalogList != null && mCatalogList.getAdapter() != null && mCatalogList.getAdapter().getItemCount() > 0) {
				mCatalogList.smoothScrollToPosition(0);
			}
		}
	};
	private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			// The child under the top-left corner is the first visible row. Example: with upOffset
			// 5, position 6 shows the button and position 5 hides it.
			View currentView = (mCatalogList
					.findChildViewUnder(0, 0));

			if (currentView != null) {
				int index = mCatalogList.getChildAdapterPosition(currentView);
				if (index > upOffset) {
					if (mUpView.getVisibility() != View.VISIBLE) {
						mUpView.setVisibility(View.VISIBLE);
					}
				} else if (mUpView.getVisibility() != View.GONE) {
					mUpView.setVisibility(View.GONE);
				}
			}

		}
	};

	/**
	 * Holds only the brand id from newInstance until the loaded brand replaces it.
	 */
	private BrandBucket mBrandBucket = new BrandBucket();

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
		int[] colors = mContext.getResources().getIntArray(R.array.loading_colors);
		contentView.setColorSchemeColors(colors);
		upOffset = getResources().getInteger(R.integer.up_to_top_count);
		mUpView.setOnClickListener(mUpListener);
		mCatalogList.setOnScrollListener(mScrollListener);
		mCatalogList.setLayoutManager(new LinearLayoutManager(mContext));
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.toggleActionBar(true);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.showCustomView(false);
		// Until a brand with a name arrives, the default title is shown.
		if(!TextUtils.isEmpty(mBrandBucket.brand.name))
			mPageFragmentHost.updateBreadcrumb(mBrandBucket.brand.name);
		else
			mPageFragmentHost.updateBreadcrumb(mContext.getResources().getString(R.string.brand_detail_default));
	}

	@Override
	protected void recordState() {
		mSavedInstanceState.putBoolean("BrandDetailFragment.set", mIsAdapterSet);
		mSavedInstanceState.putParcelable("BrandDetailFragment.brand", mBrandBucket);
	}

	@Override
	protected void restoreState() {
		if (mSavedInstanceState.containsKey("BrandDetailFragment.set")) {
			mIsAdapterSet = mSavedInstanceState.getBoolean("BrandDetailFragment.set");
		}
		if (mSavedInstanceState.containsKey("BrandDetailFragment.brand")) {
			// Replaces the bucket created in newInstance, so the brand id survives recreation.
			mBrandBucket = mSavedInstanceState.getParcelable("BrandDetailFragment.brand");
		}
	}

	@Override
	public BrandPresenter createPresenter() {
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
		// An existing adapter means catalogs are already loaded, so it is reattached to the new
		// list view instead of requesting again.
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
		if (mCatalogList == null) {
			VolleyLog.d("List view null, ignoring.");
			return;
		}
		contentView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		if (contentView.isRefreshing())
			contentView.setRefreshing(false);
		// Later calls with an adapter in place leave it as is; only after a refresh resets
		// mIsAdapterSet is a new adapter built from the new list.
		if (!mIsAdapterSet || mCatalogAdapter == null) {
			mCatalogAdapter = new BrandCatalogAdapter(mContext, mNavigationManager, list,
					this.mBrandBucket.brand.id);
			mIsAdapterSet = true;
			if (mCatalogList != null && mCatalogAdapter != null)
				mCatalogList.setAdapter(mCatalogAdapter);
		}
	}

	@Override
	public void loadBrandDescription(Brand brand) {
		// Replaces the id-only brand, so the breadcrumb switches from the default to the brand's
		// name.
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
		// Clears the presenter's data and the adapter flag before reloading so the reloaded list
		// gets a fresh adapter.
		mPresenter.clearList();
		mIsAdapterSet = false;
		mPresenter.loadData(mBrandBucket.brand.id, true);
		mBrandBucket.catalogs = null;
	}
}
