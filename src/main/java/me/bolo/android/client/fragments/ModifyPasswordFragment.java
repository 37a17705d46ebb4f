/*
 * Screen for changing the login password, with fields for the old, new and confirmed password.
 * Each field has a clear button and a show/hide checkbox. Text watchers keep the clear buttons and
 * the done button in step with the input. Done is enabled only when the old password is non-empty
 * and both new fields hold at least 6 characters. Tapping it checks that the new and confirmed
 * values match and then sends an updatePassword request; a response of 1 shows a toast and pops
 * the back stack. No data is fetched, so onActivityCreated binds the views directly.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.utils.TextValidator;
import me.bolo.android.utils.Utils;

public class ModifyPasswordFragment extends PageFragment implements View.OnClickListener{

	private EditText mOldPassword;
	private EditText mPassword;
	private EditText mConfirmPassword;
	
	private CheckBox mOldPasswordShowHide;
	private CheckBox mPasswordShowHide;
	private CheckBox mCPasswordShowHide;

	private ImageView mOldPasswordClearBtn;
	private ImageView mPasswordClearBtn;
	private ImageView mCPasswordClearBtn;
	
	private TextView mSettingDone;

	private String mBreadcrumb;

	public static ModifyPasswordFragment newInstance(){
		ModifyPasswordFragment fragment = new ModifyPasswordFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		// The breadcrumb must be set before rebindViews, because rebindViews calls
		// rebindActionBar, which shows mBreadcrumb.
		mBreadcrumb = getString(R.string.update_login_pwd);
		rebindViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.modify_password;
	}

	@Override
	protected void onInitViewBinders() {
	}

	@Override
	protected boolean isDataReady() {
		return false;
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected void recordState() {
	}

	@Override
	protected void restoreState() {
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
	}

	@Override
	protected void rebindViews() {
		// Nothing is requested for this screen, so the data view is shown right away.
		switchToData();
		rebindActionBar();
		mOldPassword = (EditText)mDataView.findViewById(R.id.old_password);
		mPassword = (EditText)mDataView.findViewById(R.id.password);
		// The new and confirmed fields are capped at 32 characters, and the done check needs at
		// least 6, so accepted lengths are 6 to 32; no cap is set on the old password here.
		TextValidator.setEditTextMaxLength(mPassword, 32);
		mConfirmPassword = (EditText)mDataView.findViewById(R.id.confirm_password);
		TextValidator.setEditTextMaxLength(mConfirmPassword, 32);

		mOldPasswordClearBtn = (ImageView)mDataView.findViewById(R.id.old_password_clear_btn);
		mPasswordClearBtn = (ImageView)mDataView.findViewById(R.id.password_clear_btn);
		mCPasswordClearBtn = (ImageView)mDataView.findViewById(R.id.confirm_password_clear_btn);
		
		mOldPasswordShowHide = (CheckBox)mDataView.findViewById(R.id.old_password_show_hide);
		mPasswordShowHide = (CheckBox)mDataView.findViewById(R.id.password_show_hide);
		mCPasswordShowHide = (CheckBox)mDataView.findViewById(R.id.confirm_password_show_hide);
		
		mSettingDone = (TextView)mDataView.findViewById(R.id.setting_done);

		// Left and right padding come from dimension resources, and the top and bottom padding is
		// zero.
		mPassword.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0,
						 	 getResources().getDimensionPixelSize(R.dimen.edit_text_padding_right),  0);
		mConfirmPassword.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0,
								    getResources().getDimensionPixelSize(R.dimen.edit_text_padding_right),  0);
		mOldPassword.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0,
				    getResources().getDimensionPixelSize(R.dimen.edit_text_padding_right),  0);
		// Must run after every view above is found, since the listeners read these fields.
		seListener();
	}
	
	private void seListener(){
		// On focus the clear button appears only if the field has text, and losing focus hides it.
		// The text watcher shows it whenever the text is non-empty, whatever the focus.
		mOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(!TextUtils.isEmpty(mOldPassword.getText())){
						mOldPasswordClearBtn.setVisibility(View.VISIBLE);
					}
				}else{
					mOldPasswordClearBtn.setVisibility(View.GONE);
				}
				
			}
		});
		mOldPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the field, for example with the clear button, hides the button again.
				if(!TextUtils.isEmpty(s)){
					mOldPasswordClearBtn.setVisibility(View.VISIBLE);
				}else{
					mOldPasswordClearBtn.setVisibility(View.GONE);
				}
				// Every edit in any of the three fields re-evaluates the done button.
				updateDoneBtnStatus();
			}
		});
		
		mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(!TextUtils.isEmpty(mPassword.getText())){
						mPasswordClearBtn.setVisibility(View.VISIBLE);
					}
				}else{
					mPasswordClearBtn.setVisibility(View.GONE);
				}
				
			}
		});
		mPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s)){
					mPasswordClearBtn.setVisibility(View.VISIBLE);
				}else{
					mPasswordClearBtn.setVisibility(View.GONE);
				}
				updateDoneBtnStatus();
			}
		});
		
		mConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(!TextUtils.isEmpty(mConfirmPassword.getText())){
						mCPasswordClearBtn.setVisibility(View.VISIBLE);
					}
				}else{
					mCPasswordClearBtn.setVisibility(View.GONE);
				}
				
			}
		});
		mConfirmPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s)){
					mCPasswordClearBtn.setVisibility(View.VISIBLE);
				}else{
					mCPasswordClearBtn.setVisibility(View.GONE);
				}
				updateDoneBtnStatus();
			}
		});
		
		// When checked, the password is shown as plain text through
		// HideReturnsTransformationMethod; when unchecked, PasswordTransformationMethod masks it
		// again.
		mOldPasswordShowHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					mOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					mOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				Utils.setEditTextLastSelect(mOldPassword);
			}
		});
		
		mPasswordShowHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				Utils.setEditTextLastSelect(mPassword);
			}
		});
		
		mCPasswordShowHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					mConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					mConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				Utils.setEditTextLastSelect(mConfirmPassword);
			}
		});
		
		// The clear buttons and the done button share this fragment's onClick, which dispatches by
		// view id.
		mOldPasswordClearBtn.setOnClickListener(this);
		mPasswordClearBtn.setOnClickListener(this);
		mCPasswordClearBtn.setOnClickListener(this);
		
		mSettingDone.setOnClickListener(this);		
	}
	
	private void updateDoneBtnStatus() {
		// Length is checked here but equality is not. For example, old "a", new "abcdef", confirm
		// "abcdeg" enables the button, and the mismatch is caught only in modifyPassword.
		setDoneEnabled((!TextUtils.isEmpty(mOldPassword.getText()) && mPassword.getText().length() >= 6 && mConfirmPassword.getText().length() >= 6));
	}

	private void setDoneEnabled(boolean enabled){
		mSettingDone.setEnabled(enabled);
		// The label is reset to the done text on every state change.
		mSettingDone.setText(R.string.setting_done);
	}

	private void modifyPassword() {
		mOldPassword.getText().toString();
		String pwd = mPassword.getText().toString();
		String confirmPwd = mConfirmPassword.getText().toString();
		// On a mismatch only a toast is shown and no request is sent; the button stays enabled.
		if(!pwd.equals(confirmPwd)){
			Toast.makeText(mContext, R.string.register_failed_invalid_confirm_password, Toast.LENGTH_SHORT).show();
		}else{
			showProgressDialog(mContext.getString(R.string.handle_in_progres));
			// Done is disabled while the request is pending and re-enabled in both the response
			// and error listeners.
			setDoneEnabled(false);
			// Sends the stored user id with the raw text of the old and new fields.
			mBolomeApi.updatePassword(BolomePreferences.userId.get(), mOldPassword.getText().toString(), mPassword.getText().toString(), new Response.Listener<Integer>(){

				@Override
				public void onResponse(Integer response) {
					setDoneEnabled(true);
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					// Only a response of 1 counts as success; any other value shows the
					// unknown-error toast and keeps the user on this screen.
					if (response == 1) {
						Toast
								.makeText(mContext, R.string.password_modify_success, Toast.LENGTH_SHORT)
								.show();			
						mNavigationManager.popBackStack();
						VolleyLog.d("Modify password success[%s].", response.toString());
					} else {
						Toast.makeText(mContext, R.string.unknow_error, Toast.LENGTH_SHORT).show();
					}
										
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					setDoneEnabled(true);
					if (mProgressDialog != null)
						mProgressDialog.dismiss();				
					// Error handling is left to handleEventError after the button and dialog are
					// restored.
					handleEventError(error);
					VolleyLog.e("Modify password error [%s].", error.getMessage());
				}

			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.old_password_clear_btn:
				// Clearing through setText fires the text watcher, which hides the clear button
				// and re-checks done.
				mOldPassword.setText("");
				break;
			case R.id.password_clear_btn:
				mPassword.setText("");
				break;
			case R.id.confirm_password_clear_btn:
				mConfirmPassword.setText("");
				break;
			case R.id.setting_done:
				modifyPassword();
				break;
		}
		
	}


}
