/*
 * Second step of sign-up: it collects a nickname, password and verification code for a phone
 * number it receives, and can attach an uploaded avatar. A 120-second countdown starts as soon as
 * the view is ready and keeps the resend-code button disabled. Choosing a photo leads to other
 * screens. An "apply-avatar" local broadcast carrying a file path starts the upload, and its
 * result comes back through mAvatarHandler. A successful upload stores the avatar name in mAvatar,
 * which register() then sends with the form fields. The register button is enabled only while all
 * three inputs pass updateRegisterBtnStatus.
 */
package me.bolo.android.client.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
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
import com.bumptech.glide.Glide;

import java.util.Locale;

import me.bolo.android.business.Network;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.glide.CircleBitmapTransformation;
import me.bolo.android.client.model.profile.ProfileAvatar;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.RequestUploadAvatar;
import me.bolo.android.client.utils.TextValidator;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.utils.Utils;

public class RegisterDetailsFragment extends PageFragment implements View.OnClickListener {
    /**
     * Length of the resend lockout in milliseconds (120 s), and the starting value of
     * mReacquireRestTime.
     */
    private static final int REACQUIRE_TIME = 120 * 1000;

    private int mOriginType;
    private String mBreadcrumb;
    private String mPhoneNumber;

    private ImageView mTakePhoto;
    private TextView mReacquireCode;
    private EditText mNickName;
    private EditText mPassword;
    private EditText mCode;

    private ImageView mNameClearBtn;
    private ImageView mPasswordClearBtn;
    private CheckBox mPasswordShowHide;
    private ImageView mCodeClearBtn;

    private TextView mRegister;
    private TextView mLink;

    /**
     * Stays null unless an upload succeeds, so register() sends a null avatar when no photo was
     * set.
     */
    private String mAvatar = null;

    private CountDownTimer mCountDownTimer;
    /**
     * Updated on every tick, so a later onActivityCreated resumes from the time left. For example,
     * 45000 ms left gives a 45 s countdown instead of a fresh 120 s one.
     */
    private long mReacquireRestTime = REACQUIRE_TIME;
    private ProgressDialog mProgress;

    /**
     * Handles the "apply-avatar" broadcast. It reads the "path" extra, shows a progress dialog and
     * starts the upload, which replies to mAvatarHandler.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("path");
            mProgress = ProgressDialog.show(mContext, "", mContext.getResources().getString(
                    R.string.upload_avatar));
            Network.uploadAvatar(path, mAvatarHandler);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mAvatarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            handleUploadPicMessage(msg);
        }
    };

    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    private void dismissProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    private void showUploadPicError() {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the uploaded avatar name both to preferences and to mAvatar, the value used by
     * register().
     */
    private void saveUserData(ProfileAvatar avatar) {
        BolomePreferences.avatar.put(avatar.data.avatar);
        mAvatar = avatar.data.avatar;
    }

    /**
     * Parses the response again and, when result is 0, saves the avatar and loads it into
     * mTakePhoto as a circular bitmap. The URL is built from the static host, the returned name
     * and the medium size.
     */
    private void handleResponseData(String responseData) {
        try {
            ProfileAvatar avatar = RequestUploadAvatar.parse(responseData);
            if (avatar.result == 0) {
                saveUserData(avatar);
                Glide.with(this)
                        .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, avatar.data.avatar, FifeImageSize.MEDIUM))
                        .asBitmap()
                        .transform(new CircleBitmapTransformation(mContext))
                        .into(mTakePhoto);
            }
        } catch (Exception e) {
        }
    }

    /**
     * An upload counts as failed when what is -1, when there is no "data" string, or when the
     * parsed result is not 0. Each of these shows the upload-failed toast.
     */
    private void handleUploadPicMessage(Message msg) {
        String responseData = getResponseData(msg);
        if (isUploadPicSuccess(msg, responseData)) {
            handleResponseData(responseData);
        } else {
            showUploadPicError();
        }
    }

    private boolean isUploadPicSuccess(Message msg, String responseData) {
        return  msg.what != -1
                && !TextUtils.isEmpty(responseData)
                && RequestUploadAvatar.parse(responseData).result == 0;
    }

    /**
     * Returns null when the message bundle has no "data" key. isUploadPicSuccess treats null as a
     * failure.
     */
    private String getResponseData(Message msg) {
        String responseData = null;
        if (msg.getData().containsKey("data")) {
            responseData = msg.getData().getString("data");
        }
        return responseData;
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.profile_register_details;
    }

    @Override
    protected void onInitViewBinders() {
    }

    @Override
    protected boolean isDataReady() {
        return false;
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
        mPageFragmentHost.showCustomView(false);
    }

    /**
     * Assigns breadcrumb, phone number and origin type directly to the new instance. register()
     * and getCode() use the phone number, and the origin type decides where a successful
     * registration navigates.
     */
    public static RegisterDetailsFragment newInstance(String breadcrumb, String phoneNumber, int originType) {
        RegisterDetailsFragment registerDetailsFragment = new RegisterDetailsFragment();
        registerDetailsFragment.mBreadcrumb = breadcrumb;
        registerDetailsFragment.mPhoneNumber = phoneNumber;
        registerDetailsFragment.mOriginType = originType;
        return registerDetailsFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before the countdown starts, because its first tick writes to
        // mReacquireCode.
        rebindViews();
        startCodeCountDown(mReacquireRestTime);
        // Unregistering before registering keeps exactly one registration of the receiver when
        // this method runs again for the same fragment.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                new IntentFilter("apply-avatar"));
    }

    /**
     * Cancels any running timer first, so two countdowns never update the button at once.
     */
    private void startCodeCountDown(long millisInFuture) {
        stopCodeCountdown();

        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mReacquireRestTime = millisUntilFinished;
                // Shows whole seconds left. For example, 119400 ms gives "119".
                setCodeEnabled(false, String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Shows the label with an empty value and enables the button again.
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
    }

    @Override
    public void onDestroy() {
        // Stops the timer and removes the receiver so neither calls back into the fragment after
        // it is destroyed.
        stopCodeCountdown();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void rebindViews() {
        switchToData();

        rebindActionBar();

        mTakePhoto = (ImageView) mDataView.findViewById(R.id.take_photo);
        mReacquireCode = (TextView) mDataView.findViewById(R.id.reacquire_verification_code);
        mNickName = (EditText) mDataView.findViewById(R.id.nick_name_ed);
        // Limits nickname to 12 characters, password to 32 and code to 6.
        TextValidator.setEditTextMaxLength(mNickName, 12);
        mPassword = (EditText) mDataView.findViewById(R.id.password);
        TextValidator.setEditTextMaxLength(mPassword, 32);
        mCode = (EditText) mDataView.findViewById(R.id.code_ed);
        TextValidator.setEditTextMaxLength(mCode, 6);

        mNameClearBtn = (ImageView) mDataView.findViewById(R.id.name_clear_btn);
        mPasswordClearBtn = (ImageView) mDataView.findViewById(R.id.password_clear_btn);
        mPasswordShowHide = (CheckBox) mDataView.findViewById(R.id.password_show_hide);
        mCodeClearBtn = (ImageView) mDataView.findViewById(R.id.code_clear_btn);

        mRegister = (TextView) mDataView.findViewById(R.id.register);
        mLink = (TextView) mDataView.findViewById(R.id.link);

        mNickName.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
        mPassword.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, getResources().getDimensionPixelSize(R.dimen.edit_text_padding_right), 0);
        mCode.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);
        seListener();
    }

    private void seListener() {
        mNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows the clear button only when there is text, and losing focus always
                // hides it. The text watcher below shows it whenever text exists, whatever the
                // focus.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mNickName.getText())) {
                        mNameClearBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    mNameClearBtn.setVisibility(View.GONE);
                }
            }
        });
        mNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    mNameClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mNameClearBtn.setVisibility(View.GONE);
                }
                updateRegisterBtnStatus();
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
                updateRegisterBtnStatus();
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
                updateRegisterBtnStatus();
            }
        });

        mPasswordShowHide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it.
                if (!isChecked) {//否则隐藏密码
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {//如果选中，显示密码
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Utils.setEditTextLastSelect(mPassword);
            }
        });

        // self listener
        mTakePhoto.setOnClickListener(this);
        mReacquireCode.setOnClickListener(this);
        mNameClearBtn.setOnClickListener(this);
        mPasswordClearBtn.setOnClickListener(this);
        mCodeClearBtn.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mLink.setOnClickListener(this);
    }

    /**
     * Register is enabled only when nickname and code are non-empty and the password has at least
     * 6 characters. For example, "abc12" keeps it disabled and "abc123" enables it.
     */
    private void updateRegisterBtnStatus() {
        setRegisterEnabled(!TextUtils.isEmpty(mNickName.getText())
                && !TextUtils.isEmpty(mCode.getText())
                && mPassword.getText().length() >= 6);
    }

    private void setRegisterEnabled(boolean enabled) {
        // Resets the label, which undoes the "registering" text set in register().
        mRegister.setText(R.string.register);
        mRegister.setEnabled(enabled);
    }

    private void setCodeEnabled(boolean enabled, String what) {
        mReacquireCode.setEnabled(enabled);
        // Fills the reacquire_s_code template with what, either the seconds left or an empty
        // string.
        mReacquireCode.setText(String.format(Locale.getDefault(), getString(R.string.reacquire_s_code), what));
    }

    /**
     * Disables the button and shows progress before the request. Both the success and error
     * callbacks re-enable it and dismiss the dialog.
     */
    private void register() {
        showProgressDialog(mContext.getString(R.string.handle_in_progres));
        mRegister.setEnabled(false);
        mRegister.setText(R.string.registering);

        VolleyLog.d("avatar = %s", mAvatar);
        mBolomeApi.register(mPhoneNumber, mNickName.getText().toString(), mPassword.getText().toString(), mCode.getText().toString(), mAvatar, new Response.Listener<UserToc>() {
            @Override
            public void onResponse(UserToc response) {
                setRegisterEnabled(true);
                if(mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Origin type 1 goes to the aggregated home on its profile tab. Any other value
                // pops two entries off the back stack.
                if (mOriginType == 1) {
                    mNavigationManager.gotoAggregatedHome("profile");
                } else {
                    mNavigationManager.popBackStack();
                    mNavigationManager.popBackStack();
                }
                String userId = BolomePreferences.userId.get();
                // IM login and the analytics register event run only when a user id has been
                // stored in preferences.
                if (userId != null) {
                    //login IM
                    BolomeApp.get().getIMRoomManager().login();
                    TalkingDataHelper.onRegister(userId);
                }
                VolleyLog.d("Register success[%s].", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setRegisterEnabled(true);
                if(mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                handleEventError(error);
                VolleyLog.e("Register error [%s].", error.getMessage());
            }
        });
    }

    /**
     * Resends the code with type "1" for the phone number passed in. Success restarts the full 120
     * s lockout. On failure the button is enabled at once and a toast shows either the server's
     * message or a network-unavailable text.
     */
    private void getCode() {
        mReacquireCode.setEnabled(false);
        mReacquireCode.setText(getString(R.string.acquiring_passcode));

        mBolomeApi.getCode("1", mPhoneNumber, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                startCodeCountDown(REACQUIRE_TIME);
                VolleyLog.d("Get verification code success[%s].", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setCodeEnabled(true, "");
                if (error instanceof BolomeServerError) {
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.carrier_network_unavailable_error, Toast.LENGTH_SHORT).show();
                }
                VolleyLog.d("Get verification code error [%s].", error.getMessage());
            }
        });
    }

    @Override
    protected void recordState() {
    }

    @Override
    protected void restoreState() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                // Only opens the avatar screens. The upload starts later, when an "apply-avatar"
                // broadcast reaches mMessageReceiver.
                mNavigationManager.goToAvatarSetting(new AvatarSettingFragment.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(String path) {
                        mNavigationManager.goToAvatarEditing(path);
                    }
                });
                break;
            case R.id.reacquire_verification_code:
                getCode();
                break;
            case R.id.code_clear_btn:
                mCode.setText("");
                break;
            case R.id.name_clear_btn:
                mNickName.setText("");
                break;
            case R.id.password_clear_btn:
                mPassword.setText("");
                break;
            case R.id.register:
                register();
                break;
            case R.id.link:
                mNavigationManager.goToUserProtocol(mContext);
                break;
            default:
                break;
        }
    }
}
