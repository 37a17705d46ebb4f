package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.session.AnonymousLoginModel;

/**
 * Settings page. It also receives the logout response and the logout dialog's button callbacks.
 */
public class SettingFragment extends PageFragment implements
		View.OnClickListener, Response.Listener<UserToc>, BoloDialogFragment.Listener {

	private TextView mLogout;
	private TextView mUserProtocol;
	private TextView mCheckUpdate;
	private TextView mUpdatePwd;

	public static SettingFragment newInstance() {
		SettingFragment fragment = new SettingFragment();
		return fragment;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.setting_fragment;
	}

	@Override
	protected void onInitViewBinders() {

	}

	@Override
	protected boolean isDataReady() {
		return true;
	}

	@Override
	public void rebindActionBar() {
		super.rebindActionBar();
		mPageFragmentHost.updateCurrentBackendId(0);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.toggleActionBar(true);
		mPageFragmentHost.updateBreadcrumb(getString(R.string.setting_frag_title));
		mPageFragmentHost.showCustomView(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindActionBar();
		rebindViews();
	}

	@Override
	protected void rebindViews() {
		mUpdatePwd = (TextView) mDataView.findViewById(R.id.setting_change_pwd);
		mLogout = (TextView) mDataView.findViewById(R.id.setting_logout);
		mUserProtocol = (TextView) mDataView.findViewById(R.id.setting_user_protocol);
		mCheckUpdate = (TextView) mDataView.findViewById(R.id.setting_check_update);

		mLogout.setOnClickListener(this);
		mUserProtocol.setOnClickListener(this);
		mUpdatePwd.setOnClickListener(this);
		mCheckUpdate.setOnClickListener(this);	
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_about_us:
			mNavigationManager.goToCommonWebFragment(BolomeApi.ABOUT_US.toString(), getResources().getString(R.string.setting_about_us));
			break;
		case R.id.setting_change_pwd:
			// Changing the password needs a login token. Without one the user is sent to the login
			// page.
			if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
				mNavigationManager.goToModifyPassword();
			} else {
				mNavigationManager.goToProfileLogin(0);
			}
			break;
		case R.id.setting_check_update:
			((MainActivity) getActivity()).getSelfUpdateScheduler().checkForSelfUpdate(false);
			break;
		case R.id.setting_logout:
			showLoginOutDialog();
			break;
		case R.id.setting_user_protocol:
			// This has the same token check as changing the password.
			if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
				mNavigationManager.goToUserProtocol(mContext);
			} else {
				mNavigationManager.goToProfileLogin(0);
			}
			break;

		default:
			break;
		}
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
	public void onResponse(UserToc response) {
		// A result of 0 is only logged. The local logout below runs whatever the result is.
		if (response.result == 0) {
			VolleyLog.d("Login out successfully.");
		}
		handleLoginOut();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The local logout also runs when the request fails, so the user is always signed out on
		// this device.
		handleLoginOut();
		VolleyLog.e("Login out error [%s].", error.getMessage());
	}

	// Clears the user session and logs in anonymously before returning home
	private void handleLoginOut() {
		BolomePreferences.tourId.put(null);
		BolomeApp.get().getSession().clearUserInfo();
		AnonymousLoginModel anonymousLoginModel = new AnonymousLoginModel();
		anonymousLoginModel.anonymousLogin(new Response.Listener<Integer>() {

			@Override
			public void onResponse(Integer response) {
				// The session is marked changed and home is opened only after the anonymous login
				// responds.
				BolomeApp.get().getSession().setChanged();
				mNavigationManager.gotoAggregatedHome("home");
			}
		}, null);

	}

	@Override
	public void onNegativeClick(int requestCode, Bundle configArguments) {
		switch (requestCode) {
		// Must match the request code given to the builder in showLoginOutDialog.
		case 403:
			// The negative button is the "quit" action, so logout starts here. The positive button
			// is "cancel" and does nothing.
			mBolomeApi.logout(this, this);
			Toast.makeText(mContext, R.string.logout_info, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public void showLoginOutDialog() {
		BoloDialogFragment.Builder builder = new BoloDialogFragment.Builder();
		builder.setCallback(this, 403, null);
		// The user must pick a button. Touching outside does not dismiss the dialog.
		builder.setCanceledOnTouchOutside(false);
		builder.setLayoutId(R.layout.bolo_alert_dialog);
		Bundle configArguments = new Bundle();
		configArguments.putInt("title_id", R.string.login_out_title);
		configArguments.putInt("message_id", R.string.login_out_message);
		configArguments.putInt("positive_id", R.string.cancel);
		configArguments.putInt("positive_color_id", R.color.btn_grey_text_color);
		configArguments.putInt("negative_id", R.string.quit);
		configArguments.putInt("negative_color_id", R.color.btn_grey_text_color);
		builder.setViewConfiguration(configArguments, 403);
		BoloDialogFragment dialog = builder.build();
		dialog.show(getActivity().getSupportFragmentManager(), "login_out");
	}

	@Override
	public void onPositiveClick(int requestCode, Bundle configArguments) {
	}

}
