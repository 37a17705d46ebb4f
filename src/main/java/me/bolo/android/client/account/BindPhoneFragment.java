/*
 * Links a third-party account to a phone number. The third-party identifiers come from
 * newInstance, are saved and restored through recordState and restoreState, and are sent with the
 * phone number and code in thirdpartLinkPhone. Code requests go through the view model, which
 * calls back into the BindPhoneView methods here. A successful request starts a two-minute
 * countdown on the request button, and an error resets the button. After a successful bind the
 * account is saved, broadcasts are sent, and the back stack is changed, with the result depending
 * on userToc.next and mOriginType.
 */
package me.bolo.android.client.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.VolleyError;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.dialog.VoiceVerCodeDialog;
import me.bolo.android.client.account.event.BindPhoneEventHandler;
import me.bolo.android.client.account.listener.VoiceVerCodeListener;
import me.bolo.android.client.account.view.BindPhoneView;
import me.bolo.android.client.account.viewmodel.BindPhoneViewModel;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.comment.ImageVerifyCodeDialog;
import me.bolo.android.client.comment.listener.ImageVerifyCodeListener;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.databinding.BindPhoneFragmentBinding;
import me.bolo.android.client.fragments.BoloDialogFragment;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.utils.TextValidator;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.MvvmEditPageFragment;

public class BindPhoneFragment extends MvvmEditPageFragment<Profile,BindPhoneView, BindPhoneViewModel> implements BindPhoneView,BindPhoneEventHandler,BoloDialogFragment.Listener,VoiceVerCodeListener {
	/**
	 * 2 * 60 * 1000 = 120000 ms. It is the length of the countdown in both startCodeCountDown
	 * calls, and the timer ticks once a second.
	 */
	private static final int MAX_WAIT_TIME = 2 * 60 * 1000;
	private BindPhoneFragmentBinding mBindPhoneFragmentBinding;
	private CountDownTimer mCountDownTimer;

	private InputMethodManager mInputMethodManager;
	
	/**
	 * The openId, unionId, usId and type fields are forwarded unchanged to thirdpartLinkPhone.
	 * accessToken and isSelected are read only on the "weibo" branch of bindPhoneSuccess.
	 */
	private String openId;
	private String unionId;
	private String usId;
	private String type;
	private String accessToken;
	private boolean isSelected;
	private VoiceVerCodeDialog mVoiceVerCodeDialog;
	public static final int REQUEST_CODE_BIND_PHONE = 1;
	/**
	 * When userToc.next is false, a value of 1 sends the user to the aggregated home "profile"
	 * page, and any other value pops back. The value is also passed to goToBindPhoneSuccess.
	 */
	private int mOriginType;
	
	@Override
	protected int getLayoutRes() {
		return R.layout.bind_phone_fragment;
	}

	@Override
	public Class<BindPhoneViewModel> getViewModelClass() {
		return BindPhoneViewModel.class;
	}
	
	/**
	 * The values are written straight into fields rather than a Bundle, so they outlive a
	 * recreation only through recordState and restoreState.
	 */
	public static BindPhoneFragment newInstance(int originType,String openId,String unionId,String usId,String type,String accessToken,boolean isSelected){
		BindPhoneFragment fragment = new BindPhoneFragment();
		fragment.mOriginType = originType;
		fragment.openId = openId;
		fragment.unionId = unionId;
		fragment.type = type;
		fragment.usId = usId;
		fragment.accessToken = accessToken;
		fragment.isSelected = isSelected;
		return fragment;
	}

	@Override
	protected void recordState() {
		// Empty identifiers are skipped. isSelected is stored only together with accessToken, and
		// restoreState reads it only when the "accessToken" key is present.
		if(mSavedInstanceState == null) return;
		mSavedInstanceState.putInt("originType", mOriginType);
		mSavedInstanceState.putString("type", type);
		if(!TextUtils.isEmpty(accessToken)){
			mSavedInstanceState.putBoolean("isSelected", isSelected);
			mSavedInstanceState.putString("accessToken", accessToken);
		}
		if(!TextUtils.isEmpty(openId)){
			mSavedInstanceState.putString("openId", openId);
		}
		if(!TextUtils.isEmpty(unionId)){
			mSavedInstanceState.putString("unionId", unionId);
		}
		if(!TextUtils.isEmpty(usId)){
			mSavedInstanceState.putString("usId", usId);
		}
	}

	@Override
	protected void restoreState() {
		if(mSavedInstanceState == null) return;
		// getInt returns 0 when the key is missing, and 0 takes the pop-back path in
		// bindPhoneSuccess.
		mOriginType = mSavedInstanceState.getInt("originType");
		type = mSavedInstanceState.getString("type");
		if(mSavedInstanceState.containsKey("accessToken")){
			accessToken = mSavedInstanceState.getString("accessToken");
			isSelected = mSavedInstanceState.getBoolean("isSelected");
		}
		if(mSavedInstanceState.containsKey("openId")){
			openId = mSavedInstanceState.getString("openId");
		}
		if(mSavedInstanceState.containsKey("unionId")){
			unionId = mSavedInstanceState.getString("unionId");
		}
		if(mSavedInstanceState.containsKey("usId")){
			usId = mSavedInstanceState.getString("usId");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindActionBar();
		mInputMethodManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mBindPhoneFragmentBinding = (BindPhoneFragmentBinding) mDataBinding;
		viewModel.setEventHandler(this);
		mBindPhoneFragmentBinding.setViewModel(viewModel);
		// Only the left padding is set, and the top, right and bottom are set to 0.
		mBindPhoneFragmentBinding.phoneNumber.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
		seListener();
	}

	private void seListener() {
		mBindPhoneFragmentBinding.phoneNumber.addTextChangedListener(phoneNumberTextWatcher);
		// Focus alone shows the clear button only when the code field already has text. Losing
		// focus always hides it, even though the text watcher shows it whenever the text is
		// non-empty.
		mBindPhoneFragmentBinding.etVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(!TextUtils.isEmpty(mBindPhoneFragmentBinding.etVerificationCode.getText())){
						mBindPhoneFragmentBinding.codeClearBtn.setVisibility(View.VISIBLE);
					}
				}else{
					mBindPhoneFragmentBinding.codeClearBtn.setVisibility(View.GONE);
				}
			}
		});
		mBindPhoneFragmentBinding.etVerificationCode.addTextChangedListener(verificationCodeTextWatcher);
		
	}
	
	private TextWatcher phoneNumberTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The watcher formats the number as 3-4-4 digits. For example, "12345678901" (11
			// chars, no space) becomes "123 4567 8901" (13 chars). The setText call fires this
			// watcher again, and length 13 matches neither branch, so it does not loop.
			if(!TextUtils.isEmpty(s)){
				if(s.length() == 11 && !s.toString().contains(" ")){
					String temp = s.toString();
					StringBuilder sb = new StringBuilder();
					sb.append(temp.substring(0,3));
					sb.append(" ");
					sb.append(temp.substring(3,7));
					sb.append(" ");
					sb.append(temp.substring(7));
					mBindPhoneFragmentBinding.phoneNumber.setText(sb.toString());
					mBindPhoneFragmentBinding.phoneNumber.setSelection(sb.length());
				}else if(s.length() == 12 && s.toString().contains(" ")){
					mBindPhoneFragmentBinding.phoneNumber.setText(s.toString().replace(" ", ""));
					mBindPhoneFragmentBinding.phoneNumber.setSelection(mBindPhoneFragmentBinding.phoneNumber.getText().toString().length());
				}
				mBindPhoneFragmentBinding.phoneClearBtn.setVisibility(View.VISIBLE);
			}else{
				mBindPhoneFragmentBinding.phoneClearBtn.setVisibility(View.GONE);
			}
			setBindingPhoneButtonEnable();
		}
	};
	
	private TextWatcher verificationCodeTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(!TextUtils.isEmpty(s)){
				mBindPhoneFragmentBinding.codeClearBtn.setVisibility(View.VISIBLE);
			}else{
				mBindPhoneFragmentBinding.codeClearBtn.setVisibility(View.GONE);
			}
			setBindingPhoneButtonEnable();
		}
	};
	
	private void setBindingPhoneButtonEnable(){
		// Only emptiness is checked here, and the phone format is validated later in
		// onClickBindPhone.
		if(!TextUtils.isEmpty(mBindPhoneFragmentBinding.phoneNumber.getText()) && !TextUtils.isEmpty(mBindPhoneFragmentBinding.etVerificationCode.getText())){
			mBindPhoneFragmentBinding.tvBindPhone.setEnabled(true);
		}else{
			mBindPhoneFragmentBinding.tvBindPhone.setEnabled(false);
		}
	}
	
	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.updateBreadcrumb(getString(R.string.bind_phone_title));
		mPageFragmentHost.showCustomView(false);
		mPageFragmentHost.toggleActionBar(true);
		// An alpha of 255 makes the action bar fully opaque.
		mActionBarController.setActionBarAlpha(255, false);
		mActionBarController.disableActionBarOverlay();
		mLiveRoomController.disableLiveRoomOverlay();
	}
	
	@Override
	public boolean onBackPressed() {
		showExitBindPhoneDialog();
		return true;
	}
	
	public void showExitBindPhoneDialog() {
		BoloDialogFragment.Builder dialogBuilder = new BoloDialogFragment.Builder();
		// Request code 1 is matched in onNegativeClick. The positive button, labelled cancel, has
		// an empty handler, so it leaves the page in place.
		dialogBuilder.setCallback(this,1,null);
		dialogBuilder.setCanceledOnTouchOutside(false);
		dialogBuilder.setLayoutId(R.layout.bolo_alert_dialog);
		Bundle bundle = new Bundle();
		bundle.putInt("message_id",R.string.bind_phone_dialog_message);
		bundle.putInt("positive_id",R.string.cancel);
		bundle.putInt("positive_color_id",R.color.btn_grey_text_color);
		bundle.putInt("negative_id",R.string.bind_phone_dialog_close);
		bundle.putInt("negative_color_id",R.color.btn_grey_text_color);
		dialogBuilder.setViewConfiguration(bundle, 1);
		dialogBuilder.build().show(getActivity().getSupportFragmentManager(), "bind_phone_dialog");
	}
	
	@Override
	public void onNegativeClick(int requestCode,Bundle arguments) {
		switch(requestCode){
		case 1:
			mNavigationManager.popBackStack();
			break;
		}
	}

	@Override
	public void onPositiveClick(int requestCode,Bundle arguments) {
		
	}
	
	@Override
	public void onClickRequestVerificationCode(View view) {
		requestCode();
	}
	
	void requestCode() {
		// The spaces inserted by phoneNumberTextWatcher are removed before the mobile-number
		// check.
		String phoneNumbers = mBindPhoneFragmentBinding.phoneNumber.getText().toString().replace(" ", "");
		if (TextUtils.isEmpty(phoneNumbers)) {
			Utils.showToast(getString(R.string.enter_a_phone_number));
			return;
		}
		TextValidator validator = new TextValidator();
		boolean result = validator.validInput(phoneNumbers,
				TextValidator.InputValidType.InputValidTypeMobile);
		if (!result) {
			Toast.makeText(mContext, validator.getErrorMessageID(), Toast.LENGTH_SHORT).show();
			return;
		}

		// request get verification code
		mBindPhoneFragmentBinding.reacquireVerificationCode.setText(getString(R.string.acquiring_passcode));
		
		// The same "3" argument is passed to VoiceVerCodeDialog in onClickRequestVoiceVerCode.
		viewModel.getCode(phoneNumbers,"3");
		// The switch status is fetched on every code request, and requestVoiceSwitchStatusSuccess
		// shows the voice-code link only for "1".
		viewModel.getVoiceSwitchStatus();
	}
	
	@Override
	public void requestVerificationCodeSuccess(String object) {
		startCodeCountDown(MAX_WAIT_TIME);
	}
	
	@Override
	public void bindPhoneSuccess(String messages,UserToc userToc) {
		UserManager.getInstance().save(userToc);
		// Any type other than "weibo" sends the "bindWechatSuccess" broadcast.
		if ("weibo".equals(type)) {
			if (isSelected) {
				String message = userToc.message;
				String imagePath = userToc.image;
				mBolomeApi.shareToSina(mContext, accessToken, message, imagePath);
			}
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("bindWeiboSuccess"));
		} else {
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("bindWechatSuccess"));
		}
		if (userToc != null && userToc.couponAmount > 0) {
			((MainActivity) mContext).showCouponDialog(userToc.couponAmount);
		}
		mBolomeApi.uploadUmengToken();
		mBolomeApi.updateQuotesCount();
		// When next is true, two back-stack entries are popped before the success page is opened.
		// Otherwise a login-status broadcast is sent and the user is navigated according to
		// mOriginType.
		if(userToc.next){
			mNavigationManager.popBackStack();
			mNavigationManager.popBackStack();
			if(BolomeApp.get().gotoRegisterFromWeb){
				BolomePreferences.newUser.put(true);
			}
			mNavigationManager.goToBindPhoneSuccess("",mOriginType);
		} else {
			Intent intent = new Intent("me.bolo.android.client.login.status.change");
			LocalBroadcastManager.getInstance(BolomeApp.get()).sendBroadcast(intent);
			if(mOriginType == 1){
				mNavigationManager.gotoAggregatedHome("profile");
			}else{
				mNavigationManager.popBackStack();
			}
		}
	}
	
	@Override
	public void requestVerificationCodeFail(VolleyError error) {
		// Only the server code "400201007" is handled here, and other failures are ignored by this
		// method. The dialog cannot be cancelled, and once its image code passes it is dismissed
		// and requestCode runs again.
		if(error instanceof BolomeBadError && TextUtils.equals( ((BolomeBadError) error).getCode(),"400201007")){
			Utils.showToast(error.getMessage());
			dialog = ImageVerifyCodeDialog.newInstance(new ImageVerifyCodeListener() {
				
				@Override
				public void verifyCodeSuccess() {
					dialog.dismiss();
					requestCode();
				}
			});
			dialog.setCancelable(false);
			dialog.show(getFragmentManager(), "ImageVerifyCodeDialog");
		}
	}
	/**
	 * The dialog is held in a field so that the anonymous listener above can dismiss it.
	 */
	ImageVerifyCodeDialog dialog;
	
	@Override
	public void requestVoiceSwitchStatusSuccess(String object) {
		if("1".equals(object)){
			mBindPhoneFragmentBinding.tvVoiceVerCodeLink.setVisibility(View.VISIBLE);
		}else{
			mBindPhoneFragmentBinding.tvVoiceVerCodeLink.setVisibility(View.GONE);
		}
	}

	@Override
	public void showError(VolleyError error) {
		// This undoes the "acquiring" label set by requestCode, so the user can request again.
		mBindPhoneFragmentBinding.reacquireVerificationCode.setEnabled(true);
		mBindPhoneFragmentBinding.reacquireVerificationCode.setText(R.string.acquire_passcode);
		handleEventError(error);
	}
	
	@Override
	public void onClickBindPhone(View view) {
		String phoneNumbers = mBindPhoneFragmentBinding.phoneNumber.getText().toString().replace(" ", "");
		if (TextUtils.isEmpty(phoneNumbers)) {
			Utils.showToast(getString(R.string.enter_a_phone_number));
			return;
		}
		TextValidator validator = new TextValidator();
		boolean result = validator.validInput(phoneNumbers, TextValidator.InputValidType.InputValidTypeMobile);
		if (!result) {
			Toast.makeText(mContext, validator.getErrorMessageID(), Toast.LENGTH_SHORT).show();
			return ;
		}
		// The code is trimmed, while the phone number only has its spaces removed.
		String validationCode = mBindPhoneFragmentBinding.etVerificationCode.getText().toString().trim();
		if (TextUtils.isEmpty(validationCode)) {
			Utils.showToast(getString(R.string.enter_a_passcode));
			return ;
		}
		if (mInputMethodManager != null) {
			mInputMethodManager.hideSoftInputFromWindow(
					mBindPhoneFragmentBinding.phoneNumber.getWindowToken(), 0);
		}
		// cancel() does not run onFinish, so the request button keeps its disabled state and its
		// last countdown label.
		stopCodeCountdown();
		viewModel.thirdpartLinkPhone(phoneNumbers, validationCode, openId, unionId, usId, type);
	}
	
	@Override
	public void onClickPhoneClear(View view) {
		mBindPhoneFragmentBinding.phoneNumber.setText("");
	}
	
	@Override
	public void onClickVerificationCodeClear(View view) {
		mBindPhoneFragmentBinding.etVerificationCode.setText("");
	}
	
	@Override
	public void onClickRequestVoiceVerCode(View view) {
		String phone = mBindPhoneFragmentBinding.phoneNumber.getText().toString().replace(" ", "");
		if(TextUtils.isEmpty(phone)){
			Utils.showToast(getString(R.string.enter_a_phone_number));
			return ;
		}
		// A new dialog is built when none exists or the old one is not attached. The phone number
		// is fixed when the dialog is created.
		if(mVoiceVerCodeDialog == null || !mVoiceVerCodeDialog.isAdded()){
			mVoiceVerCodeDialog = VoiceVerCodeDialog.newInstance(phone,"3",this);
			mVoiceVerCodeDialog.setCancelable(false);
		}
		// The dialog is shown after 100 ms, and the isAdded check skips showing it when it is
		// already attached.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!mVoiceVerCodeDialog.isAdded()){
					mVoiceVerCodeDialog.show(getFragmentManager(), "VoiceVerCodeDialog");
				}
			}
		}, 100);
	}

	/**
	 * The parameter shadows the constant of the same name. Any running timer is cancelled first,
	 * so only one countdown updates the button.
	 */
	private void startCodeCountDown(long MAX_WAIT_TIME) {
		mBindPhoneFragmentBinding.reacquireVerificationCode.setEnabled(false);
		mBindPhoneFragmentBinding.reacquireVerificationCode.setTextColor(mContext.getResources().getColor(R.color.light_grey));
		stopCodeCountdown();
		mCountDownTimer = new CountDownTimer(MAX_WAIT_TIME, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// Integer division shows whole seconds, for example 119999 ms shows 119.
				mBindPhoneFragmentBinding.reacquireVerificationCode
						.setText(String.format(mContext.getResources()
								.getString(R.string.reacquire_s_pop_code),
								String.valueOf(millisUntilFinished / 1000)));

			}

			@SuppressWarnings("deprecation")
			@Override
			public void onFinish() {
				// The button text, colour and enabled state are restored so a new code can be
				// requested.
				mBindPhoneFragmentBinding.reacquireVerificationCode.setText(mContext.getResources()
						.getString(R.string.reacquire_s_get_code));
				mBindPhoneFragmentBinding.reacquireVerificationCode.setTextColor(mContext.getResources()
						.getColor(R.color.bolo_black));
				mBindPhoneFragmentBinding.reacquireVerificationCode.setEnabled(true);
			}
		};
		mCountDownTimer.start();
	}

	private void stopCodeCountdown() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroyView() {
		// The timer callbacks write through mBindPhoneFragmentBinding, so the timer is stopped
		// before the binding is set to null below.
		stopCodeCountdown();
		if(mVoiceVerCodeDialog != null){
			mVoiceVerCodeDialog.dismiss();
		}
		
		if(mBindPhoneFragmentBinding != null){
			mBindPhoneFragmentBinding.phoneNumber.removeTextChangedListener(phoneNumberTextWatcher);
			mBindPhoneFragmentBinding.etVerificationCode.setOnFocusChangeListener(null);
			mBindPhoneFragmentBinding.etVerificationCode.removeTextChangedListener(verificationCodeTextWatcher);
			mBindPhoneFragmentBinding.setViewModel(null);
			mBindPhoneFragmentBinding.unbind();
			mBindPhoneFragmentBinding = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Clearing the event handler stops view model callbacks from reaching this fragment after
		// it is destroyed.
		if(viewModel != null){
			viewModel.setEventHandler(null);
			viewModel.unregisterAll();
			viewModel = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onRequestCountDown(boolean action) {
		if(action){
			mBindPhoneFragmentBinding.reacquireVerificationCode.setEnabled(false);
			mBindPhoneFragmentBinding.reacquireVerificationCode.setText(getString(R.string.acquiring_passcode));
			mBindPhoneFragmentBinding.reacquireVerificationCode.setTextColor(mContext.getResources().getColor(R.color.light_grey));
			startCodeCountDown(MAX_WAIT_TIME);
		}
	}

}
