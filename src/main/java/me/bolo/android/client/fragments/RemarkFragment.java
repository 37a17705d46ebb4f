/*
 * A page that now shows only its layout: rebindViews switches to the data view and pushes the
 * breadcrumb and backend id to the host. The breadcrumb, backend id and current tab are kept in
 * mSavedInstanceState under "StoreBrowseFragment.*" keys. recordState writes them when the view is
 * destroyed or the instance is saved, and restoreFromBundle reads them back when onActivityCreated
 * finds the list-data key.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.layout.play.PlayTabContainer;
import me.bolo.android.client.remoting.api.model.Remark;

public class RemarkFragment extends PageFragment implements Response.Listener<List<Remark>>, ViewPager.OnPageChangeListener, View.OnClickListener {

	private String mBreadcrumb;

	private int mBackendId;

	BolomeTabbedAdapter mTabbedAdapter;
	ViewPager mViewPager;
	PlayTabContainer mTabContainer;

	/**
	 * Survives view recreation because the instance is retained; onActivityCreated swaps it for
	 * the system bundle when one is given.
	 */
	private Bundle mSavedInstanceState = new Bundle();

	/**
	 * Tab index read back from the bundle by restoreFromBundle.
	 */
	private int mRestoreSelectedPanel;

	private String mMerchantId;


	public RemarkFragment newInstance(String merchantId) {
		RemarkFragment fragment = new RemarkFragment();
		fragment.mMerchantId = merchantId;

		return fragment;
	}

	private Bundle mSaveInstance = new Bundle();
	@Override
	protected void recordState() {
		// isDataReady is always true here, so the breadcrumb (when set) and the backend id are
		// always saved; the tab is saved only while a pager exists.
		if (isDataReady()) {
			if (mBreadcrumb != null) {
				mSavedInstanceState.putString("StoreBrowseFragment.Breadcrumb", mBreadcrumb);
			}
			mSavedInstanceState.putInt("StoreBrowseFragment.BackendId", mBackendId);
			if (mViewPager != null) {
				mSavedInstanceState.putInt("StoreBrowseFragment.CurrentTab", mViewPager.getCurrentItem());
			}
		}
	}


	/**
	 * Copies each key only if it is present, then calls onDataChanged, which clears the pager
	 * state.
	 */
	private void restoreFromBundle(boolean restoredFromDisk) {
		if (mSavedInstanceState.containsKey("StoreBrowseFragment.Breadcrumb")) {
			mBreadcrumb = mSavedInstanceState.getString("StoreBrowseFragment.Breadcrumb");
		}
		if (mSavedInstanceState.containsKey("StoreBrowseFragment.BackendId")) {
			mBackendId = mSavedInstanceState.getInt("StoreBrowseFragment.BackendId");
		}
		if (mSavedInstanceState.containsKey("StoreBrowseFragment.CurrentTab")) {
			mRestoreSelectedPanel = mSavedInstanceState.getInt("StoreBrowseFragment.CurrentTab");
		}
		onDataChanged();
		if (!isDataReady()) {
			switchToLoading();
		}
	}

	private void clearState() {
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
			mViewPager.setAdapter(null);
			mViewPager = null;
			mTabContainer = null;
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.remark_layout;

	}

	@Override
	protected boolean isDataReady() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			mSavedInstanceState = savedInstanceState;
		}
		// Restoring runs only when the bundle holds the "StoreBrowseFragment.ListData" key; the
		// argument only records which bundle it came from.
		if (mSavedInstanceState.containsKey("StoreBrowseFragment.ListData")) {
			if (savedInstanceState != null) {
				restoreFromBundle(true);  // restore from onSaveInstanceState()
			} else {
				restoreFromBundle(false); // restore from recordState()
			}
		}
		rebindViews();
	}

	@Override
	public void onResponse(List<Remark> remarks) {

	}

	@Override
	public void onDataChanged() {
		if (isDataReady()) {
			clearState();    // remove previous views
			super.onDataChanged();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Because isDataReady returns true here, errors are not passed to the superclass.
		if (!isDataReady() && isAdded()) {
			super.onErrorResponse(error);
		}
	}

	@Override
	public void onDestroyView() {
		// recordState must run before clearState, because it reads the pager's current item and
		// clearState nulls the pager.
		recordState();
		clearState();
		super.onDestroyView();
	}

	@Override
	protected void onInitViewBinders() { }

	@Override
	public void onSaveInstanceState(Bundle inOutState) {
		recordState();
		// Refreshes the retained bundle first, so the outgoing bundle gets the latest breadcrumb,
		// backend id and tab.
		inOutState.putAll(mSavedInstanceState);
		super.onSaveInstanceState(inOutState);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mTabContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		mTabContainer.onPageSelected(position);
		mTabbedAdapter.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mTabContainer.onPageScrollStateChanged(state);
	}


	@Override
	public void rebindActionBar() {
		// The breadcrumb is null unless one was restored from the bundle.
		mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
		mPageFragmentHost.updateCurrentBackendId(mBackendId);
	}

	@Override
	protected void rebindViews() {
		switchToData();
		rebindActionBar();
	}

	@Override
	public void refresh() {
		// With data ready, only the views and action bar are rebound; no state is cleared.
		if (isDataReady()) {
			// Do not clear listview state, but refresh its data
			rebindViews();
		} else {
			super.refresh();
		}
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}


	@Override
	protected void requestData() {

	}

	@Override
	protected void restoreState() {

	}
	}
