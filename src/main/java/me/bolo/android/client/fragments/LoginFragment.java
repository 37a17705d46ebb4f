/*
 * Phone-and-password sign-in screen. onActivityCreated calls rebindViews, which sets up the action
 * bar, looks up the views with login disabled, and wires the listeners. The phone watcher regroups
 * an 11-digit number as 3-4-4, and both watchers recompute whether login is allowed. Tapping login
 * validates the number with its spaces removed and calls loginByPhone. On success the fragment
 * navigates according to mOriginType, logs into IM and analytics when a user id is stored, and
 * triggers token upload and a quote count update. Register and forgot-password both open
 * goToProfileRegister, each with its own title.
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

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.utils.TextValidator;
import me.bolo.android.utils.Utils;

public class LoginFragment extends PageFragment implements View.OnClickListener {

    private EditText mPhone;

    private EditText mPassword;

    private ImageView mPasswordClearBtn;

    private ImageView mPhoneClearBtn;

    private CheckBox mPasswordShowHide;

    private TextView mLogin;

    private TextView mRegister;

    private TextView mForgetPassword;

    private String mBreadcrumb;

    /**
     * 1 sends the user to the aggregated home "profile" page after login, and any other value pops
     * the back stack. It is also passed on to the register and forgot-password screens.
     */
    private int mOriginType;

    public static LoginFragment newInstance(String breadcrumb, int originType) {
        LoginFragment fragment = new LoginFragment();
        fragment.mBreadcrumb = breadcrumb;
        fragment.mOriginType = originType;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindViews();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.profile_login;
    }

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
    protected void onInitViewBinders() {

    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.toggleActionBar(true);
        // 255 is full opacity on the 0 to 255 alpha scale.
        mActionBarController.setActionBarAlpha(255, false);
        mActionBarController.disableActionBarOverlay();
    }

    @Override
    protected void rebindViews() {
        switchToData();
        rebindActionBar();

        mPhone = (EditText) mDataView.findViewById(R.id.phone_number);
        mPassword = (EditText) mDataView.findViewById(R.id.password);
        mPhoneClearBtn = (ImageView) mDataView.findViewById(R.id.phone_clear_btn);
        mPasswordClearBtn = (ImageView) mDataView.findViewById(R.id.password_clear_btn);
        mPasswordShowHide = (CheckBox) mDataView.findViewById(R.id.password_show_hide);
        mLogin = (TextView) mDataView.findViewById(R.id.login_action);
        // Login starts disabled and is enabled only through updateLoginBtnStatus once both fields
        // have text.
        mLogin.setEnabled(false);
        mRegister = (TextView) mDataView.findViewById(R.id.register);
        mForgetPassword = (TextView) mDataView.findViewById(R.id.forget_password);

        // The phone field gets left padding only, while the password field also gets right
        // padding.
        mPhone.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
        mPassword.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0,
                getResources().getDimensionPixelSize(R.dimen.edit_text_padding_right), 0);

        seListener();
    }

    private void seListener() {

        mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mPhone.getText())) {
                        mPhoneClearBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPhoneClearBtn.setVisibility(View.GONE);
                }
            }
        });

        mPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // Group an 11-digit number as 3-4-4; strip the spaces again once it is edited
                    if (s.length() == 11 && !s.toString().contains(" ")) {

                        // Example: "13812345678" becomes "138 1234 5678", which is 13 characters.
                        // setText runs this watcher again, and with 13 characters containing
                        // spaces neither branch matches, so the re-entry stops.
                        String temp = s.toString();

                        StringBuilder sb = new StringBuilder();
                        sb.append(temp.substring(0, 3));
                        sb.append(" ");
                        sb.append(temp.substring(3, 7));
                        sb.append(" ");
                        sb.append(temp.substring(7));
                        mPhone.setText(sb.toString());
                        // setText moves the cursor, so it is put back at the end of the formatted
                        // text.
                        mPhone.setSelection(sb.length());
                    } else if (s.length() == 12 && s.toString().contains(" ")) {
                        mPhone.setText(s.toString().replace(" ", ""));
                        mPhone.setSelection(mPhone.getText().toString().length());
                    }

                    mPhoneClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mPhoneClearBtn.setVisibility(View.GONE);
                }
                updateLoginBtnStatus();
            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mPassword.getText())) {
                        mPasswordClearBtn.setVisibility(View.VISIBLE);
                    }
                } else {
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
                if (!TextUtils.isEmpty(s)) {
                    mPasswordClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mPasswordClearBtn.setVisibility(View.GONE);
                }
                updateLoginBtnStatus();
            }
        });

        mPasswordShowHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Utils.setEditTextLastSelect(mPassword);
            }
        });

        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mPhoneClearBtn.setOnClickListener(this);
        mPasswordClearBtn.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    private void updateLoginBtnStatus() {
        // Only emptiness is checked here. The phone format is validated in login.
        mLogin.setEnabled(!TextUtils.isEmpty(mPhone.getText()) && !TextUtils.isEmpty(mPassword.getText()));
    }

    private void login() {
        // The grouping spaces are removed before validation and before the number is sent.
        String phone = mPhone.getText().toString().replace(" ", "");
        String password = mPassword.getText().toString();

        TextValidator valid = new TextValidator();
        // For an invalid mobile number, the validator's own message is shown and no request is
        // made.
        if (!valid.validInput(phone, TextValidator.InputValidType.InputValidTypeMobile)) {
            Toast.makeText(mContext, valid.getErrorMessageID(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled so repeated taps don't send parallel logins. Both callbacks turn it back on.
        mLogin.setEnabled(false);
        showProgressDialog(getString(R.string.login_in_progres));
        mBolomeApi.loginByPhone(phone, password, new Response.Listener<UserToc>() {

            @Override
            public void onResponse(UserToc response) {

                mLogin.setEnabled(true);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                if (mOriginType == 1) {
                    mNavigationManager.gotoAggregatedHome("profile");
                } else {
                    mNavigationManager.popBackStack();
                }

                // The IM login and the analytics login run only when preferences hold a user id.
                String userId = BolomePreferences.userId.get();
                if (userId != null) {
                    BolomeApp.get().getIMRoomManager().login();
                    TalkingDataHelper.onLogin(userId);
                }
                // These two calls run after every successful login, whether or not a user id was
                // found.
                mBolomeApi.uploadUmengToken();
                mBolomeApi.updateQuotesCount();

                VolleyLog.d("Login by phone success[%s].", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mLogin.setEnabled(true);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Error display is left to the inherited handleEventError, and the fields keep
                // their contents.
                handleEventError(error);
                VolleyLog.d("Login by phone error [%s].", error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_action:
                login();
                break;

            case R.id.register:
                // Register and forgot-password use the same navigation call and differ only in the
                // title string passed.
                mNavigationManager.goToProfileRegister(getString(R.string.register), mOriginType);
                break;

            case R.id.phone_clear_btn:
                mPhone.setText("");
                break;

            case R.id.password_clear_btn:
                mPassword.setText("");
                break;

            case R.id.forget_password:
                mNavigationManager.goToProfileRegister(getString(R.string.forgot_password), mOriginType);
                break;

            default:
                break;
        }
    }

    @Override
    protected void recordState() {
    }

    @Override
    protected void restoreState() {
    }

}
