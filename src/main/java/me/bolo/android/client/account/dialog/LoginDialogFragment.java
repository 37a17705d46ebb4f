/*
 * Checks the phone number and password locally, sends them to the API, and on success runs the
 * post-login work and closes itself. Every way of closing passes through onDismiss, which reports
 * the session's login state to the listener once. The register and forgot-password links also
 * close the dialog, then open the register page with the origin type passed along.
 */
package me.bolo.android.client.account.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.model.profile.UserToc;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.TextValidator;

/**
 * The phone-and-password login over the current screen. Its listener hears, once the dialog is
 * gone, whether the user is logged in; registering or a forgotten password leave for the
 * register page.
 */
public class LoginDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set only by newInstance; onDismiss clears it after its single call, so the listener hears at
     * most once.
     */
    private LoginResultListener mLoginResultListener;

    /**
     * Passed unchanged to goToProfileRegister from both links.
     */
    private int mOriginType;

    private EditText mPhone;

    private EditText mPassword;

    private View mLogin;

    public static LoginDialogFragment newInstance(int originType, LoginResultListener listener) {
        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.mOriginType = originType;
        fragment.mLoginResultListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_login, container, false);
        mPhone = (EditText) view.findViewById(R.id.phone_number);
        mPassword = (EditText) view.findViewById(R.id.password);
        mLogin = view.findViewById(R.id.login_action);
        mLogin.setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);
        view.findViewById(R.id.forget_password).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_action:
                login();
                break;
            case R.id.register:
                // Dismissing reaches onDismiss, so the listener is told the current state with the
                // register flag false, even though registration follows.
                dismiss();
                ((MainActivity) getActivity()).getNavigationManager()
                        .goToProfileRegister(getString(R.string.register), mOriginType);
                break;
            case R.id.forget_password:
                dismiss();
                ((MainActivity) getActivity()).getNavigationManager()
                        .goToProfileRegister(getString(R.string.forgot_password), mOriginType);
                break;
            default:
                break;
        }
    }

    private void login() {
        // Spaces are stripped, so a number typed in groups such as "123 4567" is checked and sent
        // as "1234567".
        String phone = mPhone.getText().toString().replace(" ", "");
        String password = mPassword.getText().toString();
        TextValidator valid = new TextValidator();
        if (!valid.validInput(phone, TextValidator.InputValidType.InputValidTypeMobile)) {
            Toast.makeText(getActivity(), valid.getErrorMessageID(), Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty password returns silently, with no message, once the phone has passed.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Disabled while the request is out so repeated taps send one login; only the error path
        // turns it back on, since success closes the dialog.
        mLogin.setEnabled(false);
        BolomeApp.get().getBolomeApi().loginByPhone(phone, password, new Response.Listener<UserToc>() {
            @Override
            public void onResponse(UserToc response) {
                // The user id is read from preferences rather than from the reply; when it is
                // null, the IM room login and the analytics login call are skipped.
                String userId = BolomePreferences.userId.get();
                if (userId != null) {
                    BolomeApp.get().getIMRoomManager().login();
                    TalkingDataHelper.onLogin(userId);
                }
                BolomeApp.get().getBolomeApi().uploadUmengToken();
                BolomeApp.get().getBolomeApi().updateQuotesCount();
                // The reply may arrive after the fragment has left its activity; isAdded guards
                // the dismiss, and the state-loss variant still works after the activity has saved
                // its state.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The null check keeps the error path from touching a view that was never
                // inflated.
                if (mLogin != null) {
                    mLogin.setEnabled(true);
                }
                // Shows the error's own message when it has one, else a text mapped from the
                // error; the application context keeps the toast working once the dialog is gone.
                Toast.makeText(BolomeApp.get(), error.getMessage() != null ? error.getMessage()
                        : ErrorStrings.get(BolomeApp.get(), error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mLoginResultListener != null) {
            // Cleared before the call, so a second dismissal, including one the listener itself
            // triggers, cannot report again.
            LoginResultListener listener = mLoginResultListener;
            mLoginResultListener = null;
            listener.onLoginResult(UserManager.getInstance().isLogin(), false);
        }
    }
}
