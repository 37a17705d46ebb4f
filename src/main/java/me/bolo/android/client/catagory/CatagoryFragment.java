/*
 * Hosts a two-tab pager, one tab titled search and one titled brand, under a search field that
 * opens rich search. onViewCreated builds the two BrowseTab descriptors and hands them to
 * CategoryBrandAdapter together with a shared ObjectMap. It then links the pager to the tab strip.
 * Page changes are forwarded to both the tab strip and the adapter. Loading is left to the
 * adapter: loadData asks it to reload both pages, and the presenter-driven list callbacks do
 * nothing here.
 */
package me.bolo.android.client.catagory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.List;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.CategoryBrandAdapter;
import me.bolo.android.client.base.view.BoloMvpFragment;
import me.bolo.android.client.catagory.model.Catagory;
import me.bolo.android.client.catagory.presenter.CatagoryPresenter;
import me.bolo.android.client.catagory.presenter.CatagoryPresenterImpl;
import me.bolo.android.client.catagory.view.CatagoryView;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.utils.ObjectMap;

public class CatagoryFragment extends BoloMvpFragment<LinearLayout, List<Catagory>, CatagoryView, CatagoryPresenter>
		implements CatagoryView, OnDataChangedListener, View.OnClickListener, ViewPager.OnPageChangeListener {

	private CatagoryPresenter mPresenter;

	@InjectView(R.id.search_input_content) TextView mContent;
	@InjectView(R.id.search_input_icon) ImageView mIcon;

	@InjectView(R.id.viewpager) ViewPager mViewPager;
	@InjectView(R.id.pager_tab_container) PlayTabContainer mTabContainer;

	private CategoryBrandAdapter mViewAdapter;
	private BrowseTab[] mBrowseTab;
	/**
	 * Shared map passed to the adapter; this fragment never reads it itself.
	 */
	private ObjectMap mFragmentObjectMap = new ObjectMap();

	public static CatagoryFragment newInstance() {
		return new CatagoryFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Each tab's templet equals its position in the array: tab 0 uses templet 0 and tab 1 uses
		// templet 1.
		mBrowseTab = new BrowseTab[2];
		mBrowseTab[0] = new BrowseTab();
		mBrowseTab[0].templet = 0;
		mBrowseTab[0].title = mContext.getResources().getString(R.string.tab_title_search);

		mBrowseTab[1] = new BrowseTab();
		mBrowseTab[1].templet = 1;
		mBrowseTab[1].title = mContext.getResources().getString(R.string.tab_title_brand);

		mTabContainer.setTabStripTextColor(getResources().getColor(R.color.darkgrey));
		mTabContainer.setSelectedTextColor(getResources().getColor(R.color.bolo_red));
		mTabContainer.setUnselectedTextColor(getResources().getColor(R.color.darkgrey));
		mTabContainer.setSelectedIndicatorColor(getResources().getColor(R.color.bolo_red));

		mViewAdapter = new CategoryBrandAdapter(mContext,
				this,
				getActivity().getLayoutInflater(),
				mBolomeApi,
				mNavigationManager,
				mBrowseTab,
				0,
				mFragmentObjectMap);
		mViewPager.setAdapter(mViewAdapter);

		mContent.setOnClickListener(this);
		mIcon.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		mTabContainer.setViewPager(mViewPager);
		mTabContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// No loading state is shown on entry; the content view is made visible straight away.
		rebindActionBar();
		closeLoadng();
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		// Unlike BrandDetailFragment, this screen hides the action bar and enables the overlay.
		mPageFragmentHost.toggleActionBar(false);
		mActionBarController.enableActionBarOverlay();
	}

	@Override
	public void clearList() {
	}

	@Override
	public void showLoading() {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	@Override
	public void closeLoadng() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError(Throwable error, boolean pullToRefresh) {
		super.showError(error, pullToRefresh);
		errorView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	protected CatagoryPresenter createPresenter() {
		mPresenter = new CatagoryPresenterImpl(mContext, mBolomeApi);
		return mPresenter;
	}

	@Override
	public void setData(List<Catagory> data) {

	}

	@Override
	public void loadData(boolean pullToRefresh) {
		// Checks only that the presenter exists, then reloads page 0 and page 1, one per
		// BrowseTab.
		if (mPresenter != null) {
			mViewAdapter.reloadData(0);
			mViewAdapter.reloadData(1);
		}
	}

	@Override
	public void bindCatagory(List<Catagory> catagories) {
	}

	@Override
	public void onDataChanged() {
	}

	/**
	 * Both the search text and the icon route here. The view is not checked, so any click opens
	 * rich search with a null first argument.
	 */
	@Override
	public void onClick(View view) {
		mNavigationManager.goToRichSearch(null, false);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.category_brand_layout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	/**
	 * Notifies the strip first, then the adapter, then moves the pager to the selected page.
	 */
	@Override
	public void onPageSelected(int position) {
		mTabContainer.onPageSelected(position);
		mViewAdapter.onPageSelected(position);
		mViewPager.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mTabContainer.onPageScrollStateChanged(state);
	}

	@Override
	public void rebindSubList(List<Catagory> subCatagories) {
	}

	/**
	 * The no-argument record and restore hooks keep nothing; state goes through
	 * restoreState(Bundle) and recoveryState instead.
	 */
	@Override
	protected void recordState() {
	}

	@Override
	protected void restoreState() {
	}

	private static final String SELECTED = "selected";

	/**
	 * Copies only the selected entry from extras into the saved state under a separate key.
	 * recoveryState returns that same bundle.
	 */
	@Override
	public void restoreState(Bundle extras) {
		if (extras.containsKey(SELECTED)) {
			mSavedInstanceState.putParcelable("Catagory.selected", extras.getParcelable(SELECTED));
		}
	}

	@Override
	public Bundle recoveryState() {
		return mSavedInstanceState;
	}

}
