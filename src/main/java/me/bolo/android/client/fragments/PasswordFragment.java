/*
 * Lets a signed-in user change their login password through three fields: the current password,
 * the new one and a confirmation. Each field has a clear icon and a checkbox that switches its
 * masking. The finish button validates the input and then calls the password update API. A reply
 * of 1 on this fragment's listener counts as success and navigates back, while request errors go
 * to the anonymous errorListener. The last submitted pair is kept in mOldPwd and mNewPwd, which
 * recordState copies into mSavedInstance and restoreState copies back.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.utils.Utils;

public class PasswordFragment extends PageFragment implements
		Response.Listener<Integer>, Response.ErrorListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {


	private EditText mSource;
	private EditText mConfirm;
	private EditText mOrigin;
	private Button mFinish;

	private CheckBox mOriginChk;
	private CheckBox mSourceChk;
	private CheckBox mConfirmChk;
	private ImageView mOriginClear;
	private ImageView mSourceClear;
	private ImageView mConfirmClear;

	private String mOldPwd = "'";
	private String mNewPwd = "";
	/**
	 * Guards rebindViews so the views are looked up and listeners attached only once.
	 * onActivityCreated resets it to false so that a newly created view is bound again.
	 */
	private boolean mIsInitialized = false;
	// Error listener used for the password update request
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		
		@Override
		public void onErrorResponse(VolleyError error) {
			// A BolomeServerError carries a message from the server, which is shown as is; any
			// other failure gets the generic change-failed text.
			if(error instanceof BolomeServerError){
				Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(mContext, R.string.change_pwd_failed, Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Holds the password pair between recordState and restoreState. It is kept only in memory on
	 * this fragment instance.
	 */
	private Bundle mSavedInstance = new Bundle();

	public static PasswordFragment newInstance() {
		PasswordFragment fragment = new PasswordFragment();
		return fragment;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.pwd_layout;
	}

	@Override
	protected boolean isDataReady() {
		// The form needs no loaded data before it is shown, so the page always reports itself
		// ready.
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reset first so that rebindViews, called two lines later, finds the views of the current
		// layout rather than keeping stale references.
		mIsInitialized = false;
		rebindActionBar();
		rebindViews();
		switchToData();
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateBreadcrumb(getString(R.string.update_login_pwd));

	}

	@Override
	protected void onInitViewBinders() {
	}

	@Override
	protected void rebindViews() {
		if (!mIsInitialized) {
			mSource = (EditText) mDataView.findViewById(R.id.pwd_source_code);
			mConfirm = (EditText) mDataView.findViewById(R.id.pwd_confirm_code);
			mOrigin = (EditText) mDataView.findViewById(R.id.pwd_origin_code);

			mOriginChk = (CheckBox) mDataView.findViewById(R.id.pwd_origin_show);
			mSourceChk = (CheckBox) mDataView.findViewById(R.id.pwd_source_show);
			mConfirmChk = (CheckBox) mDataView.findViewById(R.id.pwd_confirm_show);
			mOriginClear = (ImageView) mDataView.findViewById(R.id.pwd_origin_clear);
			mSourceClear = (ImageView) mDataView.findViewById(R.id.pwd_source_clear);
			mConfirmClear = (ImageView) mDataView.findViewById(R.id.pwd_confirm_clear);
			
			mFinish = (Button) mDataView.findViewById(R.id.pwd_finish);

			mOriginClear.setOnClickListener(this);
			mSourceClear.setOnClickListener(this);
			mConfirmClear.setOnClickListener(this);
			mFinish.setOnClickListener(this);

			mOriginChk.setOnCheckedChangeListener(this);
			mSourceChk.setOnCheckedChangeListener(this);
			mConfirmChk.setOnCheckedChangeListener(this);

			mIsInitialized = true;
		}

	}

	@Override
	protected void requestData() {

		switchToData();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The fields and the stored pair are emptied before the optional server message is shown.
		// Errors of any other type produce no toast here.
		clearState();
		if(error instanceof BolomeServerError){
			Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
		}

		switchToData();
	}

	@Override
	public void onResponse(Integer arg0) {
		clearState();
		// Only the value 1 means success. For example, a reply of 0 shows the unknown-error text
		// and stays on the page, with the fields already cleared by clearState.
		if(arg0.intValue() == 1){
			Toast.makeText(mContext, R.string.pwd_success, Toast.LENGTH_LONG).show();
			mNavigationManager.goBack();
		}
		else
			Toast.makeText(mContext, R.string.unknow_error, Toast.LENGTH_LONG).show();
		

		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pwd_origin_clear:
			if (mOrigin.getText() != null) {
				mOrigin.getText().clear();
			}
			break;
		case R.id.pwd_source_clear:
			if (mSource.getText() != null) {
				mSource.getText().clear();
			}
			break;
		case R.id.pwd_confirm_clear:
			if (mConfirm.getText() != null) {
				mConfirm.getText().clear();
			}
			break;
		case R.id.pwd_finish:
			// The current password is captured before any check, so mOldPwd holds what was typed
			// even when a later check rejects the form.
			mOldPwd =mOrigin.getText().toString();
			if (mSource.getText() == null || mConfirm.getText() == null || mOrigin.getText() == null) {
				Toast.makeText(mContext, R.string.enter_a_password, Toast.LENGTH_LONG).show();
				break;
			}
			// All three entries must pass Utils.isPasswordValided. If any one fails, a single
			// toast is shown and no request is sent.
			if (!Utils.isPasswordValided(mSource.getText().toString())
					|| !Utils.isPasswordValided(mConfirm.getText().toString())
					|| !Utils.isPasswordValided(mOrigin.getText().toString())) {
				Toast.makeText(mContext, R.string.invalid_pwd_pop, Toast.LENGTH_LONG).show();
				break;
			}
			// The new password and its confirmation must match exactly; for example, "abc123"
			// against "abc124" is rejected.
			if (!mSource.getText().toString().equals(mConfirm.getText().toString())) {
				Toast.makeText(mContext, R.string.register_failed_invalid_confirm_password, Toast.LENGTH_LONG).show();
				break;
			}

			mNewPwd = mSource.getText().toString();

			// Success replies arrive in this fragment's onResponse. Failures go to the
			// errorListener field, not to this class's own onErrorResponse.
			mBolomeApi.updatePassword(BolomePreferences.userId.get(), mOldPwd, mNewPwd, this, errorListener);

			break;
		}

	}

	private void clearState() {
		// Clears the contents of all three fields in place.
		mSource.getEditableText().clear();
		mOrigin.getEditableText().clear();
		mConfirm.getEditableText().clear();
		mOldPwd = "";
		mNewPwd = "";

	}

	@Override
	protected void recordState() {
		mSavedInstance.putString("PasswordFragment.OldPwd", mOldPwd);
		mSavedInstance.putString("PasswordFragment.newPwd", mNewPwd);
	}

	@Override
	protected void restoreState() {
		// The containsKey checks leave the current values untouched if recordState has never run.
		if (mSavedInstance.containsKey("PasswordFragment.OldPwd")) {
			mOldPwd = mSavedInstance.getString("PasswordFragment.OldPwd");
		}

		if (mSavedInstance.containsKey("PasswordFragment.newPwd")) {
			mNewPwd = mSavedInstance.getString("PasswordFragment.newPwd");
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		switch (view.getId()) {
		case R.id.pwd_source_show:
			// Unchecked masks the characters. Checked uses HideReturnsTransformationMethod, which
			// shows the text in plain form; the other two cases follow the same rule.
			if (false == checked) {
				mSource.setTransformationMethod(PasswordTransformationMethod.getInstance());
				
			} else {
				mSource.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}

			break;
		case R.id.pwd_confirm_show:
			if (false == checked) {
				mConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				mConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}

			break;
		case R.id.pwd_origin_show:
			if (false == checked) {
				mOrigin.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				mOrigin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			break;
		}

	}

}
