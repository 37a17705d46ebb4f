/*
 * Lets a user set a new password for the phone number handed in at creation, using a verification
 * code, and makes them wait two minutes before asking for another code. onActivityCreated binds
 * the views and listeners through rebindViews, then starts the countdown that keeps the reacquire
 * button disabled. Each edit recomputes whether the done button is enabled, and onClick routes
 * taps to resetPassword, getCode or clearing a field. resetPassword and getCode send requests
 * through mBolomeApi. Their callbacks re-enable the buttons, dismiss the progress dialog, and
 * either navigate according to mOriginType or restart the countdown.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.util.Locale;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.utils.TextValidator;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.utils.Utils;

public class ForgetPasswordFragment extends PageFragment implements View.OnClickListener {

    private EditText mPassword;

    private EditText mConfirmPassword;

    private EditText mCode;

    private ImageView mPasswordClearBtn;

    private CheckBox mPasswordShowHide;

    private CheckBox mCPasswordShowHide;

    private ImageView mCPasswordClearBtn;

    private ImageView mCodeClearBtn;

    private TextView mReacquireCode;

    private TextView mSettingDone;

    private String mBreadcrumb;

    /**
     * Phone number sent by both forgetPassword and getCode; it is assigned only in newInstance.
     */
    private String mPhoneNumber;

    /**
     * After a successful reset, 1 sends the user to the aggregated home "profile" page, and any
     * other value pops the back stack.
     */
    private int mOriginType;

    /**
     * 2 * 60 * 1000 = 120000 ms, two minutes of countdown with one tick per second.
     */
    private static final int REACQUIRE_TIME = 2 * 60 * 1000;
    /**
     * At most one live timer: startCodeCountDown cancels the previous one before replacing it, and
     * onDestroyView cancels it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * The three values are written straight into fields rather than into an arguments Bundle.
     */
    public static ForgetPasswordFragment newInstance(String breadcrumb, String phoneNumber, int originType) {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        fragment.mBreadcrumb = breadcrumb;
        fragment.mPhoneNumber = phoneNumber;
        fragment.mOriginType = originType;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindViews();
        // The reacquire button starts disabled with a running countdown, so no new code can be
        // requested during the first two minutes on this screen.
        startCodeCountDown(REACQUIRE_TIME);
    }

    private void startCodeCountDown(long duration) {
        // Cancelling first keeps two timers from writing alternating numbers into the same label.
        stopCodeCountdown();
        mCountDownTimer = new CountDownTimer(duration, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 45999 ms left shows "45".
                setCodeEnabled(false, String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The empty string fills the %s placeholder once the button is usable again.
                setCodeEnabled(true, "");
                VolleyLog.d("startCodeCountDown----onFinish()");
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
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks from updating mReacquireCode after the view has been torn down.
        stopCodeCountdown();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.forget_password;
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
    }

    @Override
    protected void rebindViews() {
        switchToData();
        rebindActionBar();

        mReacquireCode = (TextView) mDataView.findViewById(R.id.reacquire_verification_code);
        mPassword = (EditText) mDataView.findViewById(R.id.password);
        // Both password fields are capped at 32 characters and the code at 6.
        TextValidator.setEditTextMaxLength(mPassword, 32);
        mConfirmPassword = (EditText) mDataView.findViewById(R.id.confirm_password);
        TextValidator.setEditTextMaxLength(mConfirmPassword, 32);
        mCode = (EditText) mDataView.findViewById(R.id.code_ed);
        TextValidator.setEditTextMaxLength(mCode, 6);
        mCPasswordClearBtn = (ImageView) mDataView.findViewById(R.id.confirm_password_clear_btn);
        mPasswordClearBtn = (ImageView) mDataView.findViewById(R.id.password_clear_btn);
        mPasswordShowHide = (CheckBox) mDataView.findViewById(R.id.password_show_hide);
        mCPasswordShowHide = (CheckBox) mDataView.findViewById(R.id.confirm_password_show_hide);
        mCodeClearBtn = (ImageView) mDataView.findViewById(R.id.code_clear_btn);
        mSettingDone = (TextView) mDataView.findViewById(R.id.setting_done);

        mPassword.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0,
                getResources().getDimensionPixelSize(R.dimen.edit_text_padding_right), 0);
        mConfirmPassword.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0,
                getResources().getDimensionPixelSize(R.dimen.edit_text_padding_right), 0);
        // The code field gets left padding only, unlike the two password fields.
        mCode.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);

        // Listeners are attached only after every view is looked up, because each listener reads
        // other view fields.
        seListener();
    }

    private void seListener() {

        // Gaining focus shows the clear button only when the field has text, and losing focus
        // hides it even when text remains. The confirm and code fields follow the same pattern.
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
                // While typing, the clear button follows emptiness alone, then the done button is
                // recomputed from all three fields.
                if (!TextUtils.isEmpty(s)) {
                    mPasswordClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mPasswordClearBtn.setVisibility(View.GONE);
                }
                updateDoneBtnStatus();
            }
        });

        mConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mConfirmPassword.getText())) {
                        mCPasswordClearBtn.setVisibility(View.VISIBLE);
                    }
                } else {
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

                if (!TextUtils.isEmpty(s)) {
                    mCPasswordClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mCPasswordClearBtn.setVisibility(View.GONE);
                }
                updateDoneBtnStatus();
            }
        });

        mCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mCode.getText())) {
                        mCodeClearBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    mCodeClearBtn.setVisibility(View.GONE);
                }
            }
        });

        mCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s)) {
                    mCodeClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mCodeClearBtn.setVisibility(View.GONE);
                }
                updateDoneBtnStatus();
            }
        });

        mPasswordShowHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the password and checked shows it as plain text.
                // Utils.setEditTextLastSelect is then applied to the same field.
                if (!isChecked) {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Utils.setEditTextLastSelect(mPassword);
            }
        });

        mCPasswordShowHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Utils.setEditTextLastSelect(mConfirmPassword);
            }
        });

        // All five clickable views share this fragment's onClick, which dispatches by view id.
        mReacquireCode.setOnClickListener(this);
        mCPasswordClearBtn.setOnClickListener(this);
        mPasswordClearBtn.setOnClickListener(this);
        mCodeClearBtn.setOnClickListener(this);
        mSettingDone.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    /**
     * Enabled only when both passwords have at least 6 characters and the code is non-empty. For
     * example, "abc123", "abc123", "1" enables it, while "abc12" in either field disables it.
     * Whether the two passwords match is checked later, in resetPassword.
     */
    private void updateDoneBtnStatus() {
        setDoneEnabled(mPassword.getText().length() >= 6 && mConfirmPassword.getText().length() >= 6
                && !TextUtils.isEmpty(mCode.getText()));
    }

    private void setDoneEnabled(boolean enabled) {
        mSettingDone.setEnabled(enabled);
        // The label is reset to the same text on every call.
        mSettingDone.setText(R.string.setting_done);
    }

    private void setCodeEnabled(boolean enabled, String what) {
        mReacquireCode.setEnabled(enabled);
        // what is either the remaining seconds from the countdown or "" once it has finished.
        mReacquireCode.setText(String.format(Locale.getDefault(), getString(R.string.reacquire_s_code), what));
    }

    private void resetPassword() {
        String password = mPassword.getText().toString();
        String confirmPassword = mConfirmPassword.getText().toString();
        String code = mCode.getText().toString();

        // A mismatch is caught only on submit: a toast is shown and no request is sent.
        if (!password.equals(confirmPassword)) {
            Toast.makeText(mContext, R.string.register_failed_invalid_confirm_password, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(getString(R.string.handle_in_progres));
        // Disabled so that a second tap can't send another request while this one is pending. Both
        // callbacks turn it back on.
        setDoneEnabled(false);
        mBolomeApi.forgetPassword(mPhoneNumber, password, code, new Response.Listener<UserToc>() {

            @Override
            public void onResponse(UserToc response) {
                setDoneEnabled(true);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // The same mOriginType rule as after login: 1 goes to the aggregated home profile,
                // anything else goes back.
                if (mOriginType == 1) {
                    mNavigationManager.gotoAggregatedHome("profile");
                } else {
                    mNavigationManager.popBackStack();
                }
                // The IM login and the analytics login run only when a user id is stored in
                // preferences.
                String userId = BolomePreferences.userId.get();
                if (userId != null) {
                    BolomeApp.get().getIMRoomManager().login();
                    TalkingDataHelper.onLogin(userId);
                }

                Toast.makeText(mContext, R.string.password_retrieve_success, Toast.LENGTH_SHORT).show();
                VolleyLog.d("Reset password success[%s].", response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                setDoneEnabled(true);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Error display is left to the inherited handleEventError. The user stays on this
                // screen.
                handleEventError(error);
                VolleyLog.d("Reset password error [%s].", error.getMessage());
            }
        });
    }

    private void getCode() {
        // The button stays disabled with "acquiring" text until one of the two callbacks runs.
        mReacquireCode.setEnabled(false);
        mReacquireCode.setText(getString(R.string.acquiring_passcode));

        mBolomeApi.getCode("2", mPhoneNumber, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // If the view is gone, the countdown is not restarted, since its ticks would
                // update views that no longer exist.
                if (getView() == null) {
                    return;
                }
                startCodeCountDown(REACQUIRE_TIME);
                VolleyLog.d("Get verification code success[%s].", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the button is re-enabled at once. Server errors show their own
                // message, and any other error shows a generic network toast.
                setCodeEnabled(true, "");
                if (error instanceof BolomeServerError) {
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.carrier_network_unavailable_error, Toast.LENGTH_SHORT).show();
                }

                VolleyLog.e("Get verification code error [%s].", error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clearing a field with setText("") fires its TextWatcher, which hides that clear button
        // and recomputes the done button.
        switch (v.getId()) {
            case R.id.setting_done:
                resetPassword();
                break;

            case R.id.reacquire_verification_code:
                getCode();
                break;

            case R.id.code_clear_btn:
                mCode.setText("");
                break;

            case R.id.password_clear_btn:
                mPassword.setText("");
                break;

            case R.id.confirm_password_clear_btn:
                mConfirmPassword.setText("");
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
