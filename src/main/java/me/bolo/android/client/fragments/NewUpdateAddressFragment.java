/*
 * Runs a form page that creates a new address or edits an existing one. The form holds name,
 * mobile, postal code and detail text, plus a region chosen on a separate cities page. Views are
 * bound once after the activity is created. From then on, a shared TextWatcher and onCityChanged
 * keep two confirm controls in step: a text button in the action bar and a button in the layout.
 * Confirming validates the input, shows progress and sends an add or update request, with this
 * fragment as both success and error listener. The Address held in mAddress is the shared state,
 * and it is kept across recreation through the saved-state bundle.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.utils.TextValidator;

public class NewUpdateAddressFragment extends PageFragment implements View.OnClickListener,
		Response.Listener<Address>, CityListener {

	private Button mRegion;

	private EditText mDetail;

	private TextView mConfirm;

	private String mUserId;

	private EditText mName;

	private EditText mMobile;

	private EditText mPostal;

	private boolean mIsUpdate;

	private Address mAddress;

	private TextView mActionFinish;

	private boolean mIsInitialized;

	/**
	 * Shared by the four text fields. Each edit reruns updateButtonStatus, so the confirm controls
	 * follow the required fields.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateButtonStatus();
		}
	};

	/**
	 * A null address becomes an empty Address, so later reads of its fields in onClick,
	 * onCityChanged and updateButtonStatus always have an object to work on.
	 */
	public static NewUpdateAddressFragment newInstance(String userid, boolean isUpdate,
			Address address) {
		NewUpdateAddressFragment fragment = new NewUpdateAddressFragment();
		fragment.mUserId = userid;
		fragment.mIsUpdate = isUpdate;
		if (address != null) {
			fragment.mAddress = address;
		} else {
			fragment.mAddress = new Address();
		}
		return fragment;
	}

	public NewUpdateAddressFragment() {
		setTargetFragment(this, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.new_address;
	}

	@Override
	protected boolean isDataReady() {
		return true;
	}

	@Override
	protected void onInitViewBinders() {
		// Do nothing.
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared so that rebindViews binds to the newly created view again instead of keeping
		// references from an earlier one.
		mIsInitialized = false;
		rebindActionBar();
		rebindViews();
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();

		// Disable overlay action bar.
		mPageFragmentHost.updateCurrentBackendId(0);
		mActionBarController.disableActionBarOverlay();

		// Update breadcrumb.
		mPageFragmentHost.updateBreadcrumb(mIsUpdate ? mContext.getString(R.string.update_address)
				: mContext.getString(R.string.add_new_address));

		// Built only once per fragment instance. It shares the id address_confirm with the
		// in-layout button, so onClick treats both the same way.
		if (mActionFinish == null) {
			mActionFinish = new TextView(mContext);
			mActionFinish.setText(mContext.getString(R.string.hint_address_confirm));
			mActionFinish.setTextColor(mContext.getResources().getColorStateList(
					R.color.btn_red_text_color));
			mActionFinish.setId(R.id.address_confirm);
			mActionFinish.setOnClickListener(this);
			mPageFragmentHost.setActionBarButton(mActionFinish);
		}
		mPageFragmentHost.showCustomView(true);
	}

	@Override
	protected void rebindViews() {
		// The guard keeps the watcher and click listeners from being added twice to the same
		// views.
		if (!mIsInitialized) {
			mName = (EditText) mDataView.findViewById(R.id.address_name);
			mName.addTextChangedListener(mTextWatcher);
			// Length caps: name 60, mobile 11, postal code 6 characters.
			TextValidator.setEditTextMaxLength(mName, 60);
			mMobile = (EditText) mDataView.findViewById(R.id.address_mobile);
			mMobile.addTextChangedListener(mTextWatcher);
			TextValidator.setEditTextMaxLength(mMobile, 11);
			mPostal = (EditText) mDataView.findViewById(R.id.address_postal);
			mPostal.addTextChangedListener(mTextWatcher);
			TextValidator.setEditTextMaxLength(mPostal, 6);
			mRegion = (Button) mDataView.findViewById(R.id.address_region);
			mDetail = (EditText) mDataView.findViewById(R.id.address_detail);
			mDetail.addTextChangedListener(mTextWatcher);
			mConfirm = (TextView) mDataView.findViewById(R.id.address_confirm);

			mRegion.setOnClickListener(this);
			mConfirm.setOnClickListener(this);

			if (mAddress != null && !TextUtils.isEmpty(mAddress.getProvinceCityAreaDetailAddress())) {
				mRegion.setTextColor(mContext.getResources().getColor(R.color.bolo_black));
				mRegion.setText(mAddress.getProvinceCityAreaDetailAddress());
			}
			// Each setText inside fires the watcher. This is safe here because rebindActionBar ran
			// first and created mActionFinish.
			updateAddressInfo();
			mIsInitialized = true;
		}
	}

	@Override
	public void onDestroyView() {
		if (mName != null) {
			mName.removeTextChangedListener(mTextWatcher);
		}
		if (mMobile != null) {
			mMobile.removeTextChangedListener(mTextWatcher);
		}
		if (mPostal != null) {
			mPostal.removeTextChangedListener(mTextWatcher);
		}
		if (mDetail != null) {
			mDetail.removeTextChangedListener(mTextWatcher);
		}
		mRegion.setOnClickListener(null);
		mConfirm.setOnClickListener(null);
		super.onDestroyView();
	}

	@Override
	protected void requestData() {
		// Do Nothing
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.address_confirm:
			onConfirmButtonClick();
			break;
		case R.id.address_region:
			CitiesFragment citiesFragment = CitiesFragment.newInstance(mAddress.provinceName,
					mAddress.cityName, mAddress.areaName);
			citiesFragment.setTargetFragment(this, 100);
			// If navigation is not allowed right now, the tap does nothing and no page opens.
			if (mNavigationManager.canNavigate()) {
				mNavigationManager.showPage(7, citiesFragment);
			}
			break;
		default:
			break;
		}
	}

	private void onConfirmButtonClick() {
		if (validate()) {
			// Disabled to block duplicate submissions. Both onResponse and onErrorResponse enable
			// it again.
			mConfirm.setEnabled(false);
			showProgressDialog(getString(R.string.handle_in_progres));
			if (!mIsUpdate) {
				confirmNewAddress();
			} else {
				updateAddress();
			}
		}
	}

	/**
	 * Confirm for new address.
	 */
	private void confirmNewAddress() {
		// Postal code is sent as an empty string when blank, while name, mobile and detail go
		// through fetchValiatedValue and are sent as null when blank.
		mBolomeApi.addAddressList(mUserId, mAddress.areaCode, fetchValiatedValue(mName.getEditableText()),
				fetchValiatedValue(mMobile.getEditableText()), mPostal.getEditableText() == null ? ""
						: mPostal.getEditableText().toString(), fetchValiatedValue(mDetail.getEditableText()), this, this);
	}

	/**
	 * Update address.
	 */
	private void updateAddress() {
		mBolomeApi.updateAddressList(mAddress.id, mAddress.areaCode,
				fetchValiatedValue(mName.getEditableText()), fetchValiatedValue(mMobile.getEditableText()),mPostal.getEditableText() == null ? ""
						: mPostal.getEditableText().toString(),
				fetchValiatedValue(mDetail.getEditableText()), this, this);
	}

	private String fetchValiatedValue(Editable editable) {
		// Example: an empty field gives null, and "Room 5" gives "Room 5".
		return editable != null && editable.length() > 0 ? editable.toString() : null;
	}

	/**
	 * Only the mobile number is always checked, and the postal code is checked only when it is not
	 * empty. The first failure shows the validator's message and returns false. Name and detail
	 * are not checked here; updateButtonStatus gates them instead.
	 */
	private boolean validate() {
		boolean valid = false;
		String name = mName.getText().toString();
		String phone = mMobile.getText().toString();
		String detail = mDetail.getText().toString();
		String postCode = mPostal.getText().toString();
		TextValidator tValidator = new TextValidator();
		if (!tValidator.validInput(phone, TextValidator.InputValidType.InputValidTypeMobile)) {
			Toast.makeText(mContext, tValidator.getErrorMessageID(), Toast.LENGTH_LONG)
					.show();
		} else if (!TextUtils.isEmpty(postCode)
				&& !tValidator.validInput(postCode, TextValidator.InputValidType.InputValidTypePostCode)) {
			Toast.makeText(mContext, tValidator.getErrorMessageID(), Toast.LENGTH_LONG)
					.show();
		} else {
			valid = true;
		}

		return valid;
	}

	/**
	 * Copies the stored contact, mobile, label and postal code into the fields. The region text
	 * turns black only when the address has a region string; otherwise the layout's own text
	 * stays.
	 */
	private void updateAddressInfo() {
		if (mAddress != null) {
			mName.setText(mAddress.contact);
			mMobile.setText(mAddress.mobile);
			mDetail.setText(mAddress.label);
			mPostal.setText(mAddress.postalCode);
			if (!TextUtils.isEmpty(mAddress.getProvinceCityAreaDetailAddress())) {
				mRegion.setTextColor(getResources().getColor(R.color.bolo_black));
				mRegion.setText(mAddress.getProvinceCityAreaDetailAddress());
			}
		}
	}

	@Override
	public void onResponse(Address response) {
		mConfirm.setEnabled(true);
		dismissLoadingDialog();
		if (response != null) {
			if (mIsUpdate) {
				if (response.updated == 1) {
					Toast.makeText(mContext, R.string.reminder_address_sucupt,
							Toast.LENGTH_LONG).show();
					mNavigationManager.goBack();
				}

			} else {
				Toast.makeText(mContext, R.string.reminder_address_success,
						Toast.LENGTH_LONG).show();
				mNavigationManager.goBack();
			}
		}
		switchToData();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		mConfirm.setEnabled(true);
		dismissLoadingDialog();
		// Re-enables confirm and hides progress before handing the error to the shared handler.
		handleEventError(error);
	}

	@Override
	public void onCityChanged(Address address) {
		if (address != null) {
			mAddress.provinceName = address.provinceName;
			mAddress.cityName = address.cityName;
			mAddress.areaCode = address.areaCode;
			mAddress.areaName = address.areaName;
			mRegion.setText(mAddress.getProvinceCityAreaDetailAddress());
			updateButtonStatus();
		}
	}

	@Override
	protected void recordState() {
		if (mAddress != null) {
			mSavedInstanceState.putParcelable("newupdateaddress", mAddress);
		}
	}

	@Override
	protected void restoreState() {
		if (mSavedInstanceState.containsKey("newupdateaddress")) {
			mAddress = (Address) mSavedInstanceState.getParcelable("newupdateaddress");
		}

	}

	/**
	 * Returns early until the views are bound. Example: if name, mobile and detail are filled but
	 * no region has been chosen yet, areaCode is empty and both controls stay disabled. The postal
	 * code is never required.
	 */
	private void updateButtonStatus() {
		if (mName == null || mMobile == null || mAddress == null || mDetail == null) {
			return;
		}
		boolean valid = true;
		if (TextUtils.isEmpty(mName.getText()) || TextUtils.isEmpty(mMobile.getText())
				|| TextUtils.isEmpty(mAddress.areaCode)
				|| TextUtils.isEmpty(mDetail.getText())) {
			valid = false;
		}
		mActionFinish.setEnabled(valid);
		mConfirm.setEnabled(valid);
	}
}
