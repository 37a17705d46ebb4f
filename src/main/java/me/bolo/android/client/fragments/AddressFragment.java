/*
 * Shows a user's addresses in a list and, when opened from an order, reports the chosen address
 * back to the fragment that started it. On start it sets up the action bar and views, shows
 * loading and creates an AddressList that calls back on data change or error. Each data change
 * builds a new AddressAdapter and switches to the data view once the list is ready. When
 * mIsFromOrder is set, picking an address, picking a default or pressing back passes
 * mSelectedAddress to the listener taken from the target fragment in onCreate. The list is kept in
 * a Bundle through recordState and restoreState.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.AddressAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.address.AddressList;

public class AddressFragment extends PageFragment implements
		View.OnClickListener, Response.Listener<Address> {
    /**
     * User whose addresses are loaded and passed to the add-address navigation.
     */
    private String mUserId;

	private TextView mAdd;

	private TextView mActionButton;

	private AddressList mAddressList;

	private ListView mListView;

	private AddressAdapter mAddressAdapter;

	private Address mSelectedAddress;

	private OnAddressChangedListener mListener;

	/**
	 * When false, selections and back presses never report to the listener.
	 */
	private boolean mIsFromOrder;

	/**
	 * Passed straight to AddressAdapter; the two-argument newInstance sets it to true.
	 */
	private boolean mAllowSetDelete;

	public AddressFragment() {
		// Gives recordState and restoreState a Bundle to use even before any state was saved.
		mSavedInstanceState = new Bundle();
	}

	public static AddressFragment newInstance(String userId, boolean isFromOrder) {
		return newInstance(userId, isFromOrder, true);
	}

	public static AddressFragment newInstance(String userId,
			boolean isFromOrder, boolean allowSetDelete) {
		AddressFragment fragment = new AddressFragment();
		fragment.mUserId = userId;
		fragment.mIsFromOrder = isFromOrder;
		fragment.mAllowSetDelete = allowSetDelete;
		return fragment;
	}

	public OnAddressChangedListener getOnAddressChangedListener() {
		return mListener;
	}

	/******* PageFragment Lifecycle *******/

	@Override
	protected int getLayoutRes() {
		return R.layout.address_layout;
	}

	@Override
	protected boolean isDataReady() {
		// Without a list the data counts as not ready, so rebindAdapter does nothing.
		return mAddressList == null ? false : mAddressList.isReady();
	}

	@Override
	protected void onInitViewBinders() {
	}

	public boolean isFromOrder() {
		return mIsFromOrder;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be found before requestData, because rebindAdapter skips its work while
		// mListView is null.
		rebindActionBar();
		rebindViews();
		switchToLoading();
		requestData();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Before data has loaded, the page-wide error is shown via super; once a list is shown, an
		// error only switches the adapter footer into error mode.
		if (!isDataReady() && isAdded()) {
			super.onErrorResponse(error);
		} else if (mAddressAdapter != null) {
			mAddressAdapter.triggerFooterErrorMode();
		}
	}

	public void setSelectedAddress(Address address) {
		mSelectedAddress = address;
	}

	public Address getSelectedAddress() {
		return mSelectedAddress;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearState();
		// clearState has already detached the list's listeners and cleared mAddressList; the
		// adapter is then told to release its own resources.
		if (mAddressAdapter != null) {
			mAddressAdapter.onDestroy();
			mAddressList = null;
		}
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.toggleActionBar(true);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost
				.updateBreadcrumb(getString(R.string.address_action_bar));

		// A new button is built on every call, and setActionBarButton receives that new instance
		// each time.
		mActionButton = new TextView(mContext);
		mActionButton.setText(R.string.add_new_address);
		mActionButton.setTextColor(getResources().getColorStateList(
				R.color.btn_red_text_color));
		mActionButton.setOnClickListener(this);
		mPageFragmentHost.setActionBarButton(mActionButton);
		mPageFragmentHost.showCustomView(true);
	}

	private void rebindAdapter() {
		// Runs only when the list view exists and the data is ready; each call replaces the
		// adapter with a fresh one over the same AddressList.
		if (mListView != null && isDataReady()) {
			mAddressAdapter = new AddressAdapter(mContext, this,
					mNavigationManager, mBolomeApi, mAddressList,
					mAllowSetDelete);
			mListView.setAdapter(mAddressAdapter);
			bindEmptyView();
			// With no addresses the action bar button is hidden, leaving the empty view's add link
			// as the way to add one.
			if (mAddressAdapter.isEmpty()){
				mPageFragmentHost.showCustomView(false);
			} else {
				mPageFragmentHost.showCustomView(true);
			}
			switchToData();
		}
	}

	public void onAddressSelected(int position) {
		if (mIsFromOrder) {
			// The address is looked up by list position, reported, and then the page is left.
			mSelectedAddress = mAddressList.getItem(position);
			feedbackToPurchase(mSelectedAddress);
			mNavigationManager.goBack();
		}
	}

	/**
	 * Same reporting as onAddressSelected, but the page stays open.
	 */
	public void onDefaultAddressSelected(int position) {
		if (mIsFromOrder) {
			mSelectedAddress = mAddressList.getItem(position);
			feedbackToPurchase(mSelectedAddress);
		}
	}

	@Override
	public boolean onBackPressed() {
		boolean handled = false;
		// From an order, back always reports the current selection, which may be null after
		// deleteDefaultAddress, then pops the stack and consumes the press.
		if (mIsFromOrder) {
			feedbackToPurchase(mSelectedAddress);
			mNavigationManager.popBackStack();
			handled = true;
		} else {
			handled = super.onBackPressed();
		}
		return handled;
	}

	protected void bindEmptyView() {
		// The empty view comes from the data layout and is given an image, an add link and a click
		// handler before being set on the list.
		View emptyView = mDataView.findViewById(R.id.no_results_view);
		ImageView resultsImage = (ImageView) emptyView
				.findViewById(R.id.no_results_imageview);
		TextView resultsText = (TextView) emptyView
				.findViewById(R.id.no_results_textview);

		// set up unique listener for this page to go to update addresses
		resultsText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoNewUpdateAddressFragment();
			}
		});

		resultsImage.setImageResource(R.drawable.ic_nullpage_noaddress);

		resultsText.setText(R.string.address_add_new_btn);
		resultsText.setBackgroundResource(R.drawable.btn_grey_highlight);

		resultsImage.setVisibility(View.VISIBLE);
		resultsText.setVisibility(View.VISIBLE);

		mListView.setEmptyView(emptyView);
	}

	public void gotoNewUpdateAddressFragment() {
		gotoNewUpdateAddressFragment(false, null);
	}

	public void gotoNewUpdateAddressFragment(boolean isUpdate, Address address) {
		// launch the Update Address page
		NewUpdateAddressFragment updateFragment = NewUpdateAddressFragment
				.newInstance(BolomePreferences.userId.get(), isUpdate, address);
		// This fragment is the target with request code 100, so the new page can reach it;
		// showPage runs only if navigation is currently allowed.
		updateFragment.setTargetFragment(this, 100);
		if (mNavigationManager.canNavigate()) {
			mNavigationManager.showPage(34, updateFragment);
		}
	}

	@Override
	protected void rebindViews() {
		// Both views come from mDataView, so this needs the data layout inflated first.
		mListView = (ListView) mDataView.findViewById(R.id.bucket_list_view);

		mAdd = (TextView) mDataView.findViewById(R.id.address_add_new);
		mAdd.setOnClickListener(this);
	}

	private void clearState() {
		// Detaching listeners stops callbacks from an old list from reaching this fragment once it
		// is replaced or destroyed.
		if (mAddressList != null) {
			mAddressList.removeDataChangedListener(this);
			mAddressList.removeErrorListener(this);
			mAddressList = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A target fragment that doesn't implement OnAddressChangedListener leaves mListener null,
		// so feedbackToPurchase does nothing.
		if (getTargetFragment() instanceof OnAddressChangedListener) {
			mListener = (OnAddressChangedListener) getTargetFragment();
		}
	}

	@Override
	protected void requestData() {

		// Drops the previous list first so only the new one can trigger onDataChanged or errors.
		clearState();
		mAddressList = new AddressList(mBolomeApi, mUserId, false);
		mAddressList.addDataChangedListener(this);
		mAddressList.addErrorListener(this);
		mAddressList.startLoadItems();
	}

	public void deleteDefaultAddress(String id) {
		// Clears the selection only when the deleted id is non-empty and equal to the selected
		// one; for example deleting id "7" while "7" is selected sets it to null.
		if (mIsFromOrder && mSelectedAddress != null
				&& !TextUtils.isEmpty(mSelectedAddress.id)
				&& TextUtils.equals(id, mSelectedAddress.id)) {
			mSelectedAddress = null;
		}
	}

	@Override
	public void onDataChanged() {
		super.onDataChanged();
		rebindAdapter();
	}

	@Override
	public void onClick(View v) {
		// Both the add view and the action bar button use this same handler, so any click opens a
		// new, empty address form for mUserId.
		mNavigationManager.goToUpdateAdress(mUserId, false, null);

	}

	@Override
	public void onResponse(Address address) {
		// A non-null saved address reloads the whole list from the start; null is ignored.
		if (address != null) {
			requestData();
		}
	}

	public void feedbackToPurchase(Address address) {
		// Without a listener the address is not passed on.
		if (mListener != null) {
			mListener.onChanged(address);
		}
	}

	@Override
	protected void recordState() {
		// Saves the current list under "addressfragment.list"; the same key is read in
		// restoreState.
		mSavedInstanceState.putParcelable("addressfragment.list", mAddressList);
	}

	@Override
	protected void restoreState() {
		// Leaves mAddressList unchanged when nothing was saved under the key.
		if (mSavedInstanceState.containsKey("addressfragment.list")) {
			mAddressList = mSavedInstanceState
					.getParcelable("addressfragment.list");
		}
	}
}
