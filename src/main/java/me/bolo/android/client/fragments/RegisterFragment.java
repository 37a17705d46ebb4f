/*
 * First step of sign-up or password recovery: it reads a mobile number, formats it as the user
 * types and requests a verification code. Breadcrumb and origin type are kept in fragment
 * arguments as well as in fields, so they can be restored when the fragment is recreated. A
 * successful request removes this screen from the back stack and moves on with the digits-only
 * number. The register-details screen follows when the breadcrumb matches the register string, and
 * the forget-password screen otherwise.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import me.bolo.android.client.R;
import me.bolo.android.client.utils.TextValidator;

public class RegisterFragment extends PageFragment implements View.OnClickListener {
    private String mBreadcrumb;
    private int mOriginType;

    private EditText mPhone;
    private ImageView mPhoneClearBtn;
    private TextView mAcquirePasscode;

    @Override
    protected void requestData() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.profile_register;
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
     * The Bundle arguments let onActivityCreated restore both values after the platform recreates
     * the fragment through its no-argument constructor.
     */
    public static RegisterFragment newInstance(String breadcrumb, int originType) {
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString("breadcrumb", breadcrumb);
        args.putInt("origin_type", originType);
        registerFragment.setArguments(args);
        registerFragment.mBreadcrumb = breadcrumb;
        registerFragment.mOriginType = originType;
        return registerFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Restores the fields from the arguments before the base class runs and before
        // rebindActionBar reads mBreadcrumb.
        Bundle args = getArguments();
        if (args != null) {
            mBreadcrumb = args.getString("breadcrumb");
            mOriginType = args.getInt("origin_type");
        }
        super.onActivityCreated(savedInstanceState);
        rebindViews();
    }

    @Override
    protected void rebindViews() {
        switchToData();

        rebindActionBar();

        mPhone = (EditText) mDataView.findViewById(R.id.phone_number);
        mPhoneClearBtn = (ImageView) mDataView.findViewById(R.id.phone_clear_btn);
        mAcquirePasscode = (TextView) mDataView.findViewById(R.id.get_verification_code);
        mPhone.setPadding(getResources().getDimensionPixelSize(R.dimen.edit_text_padding_left), 0, 0, 0);

        seListener();
    }

    private void seListener() {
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
                    // An 11-character entry without spaces becomes 3-4-4 groups, for example
                    // "13812345678" becomes "138 1234 5678". The setText call re-enters this
                    // watcher with 13 characters, which matches neither branch, so it does not
                    // loop.
                    if (s.length() == 11 && !s.toString().contains(" ")) {
                        String temp = s.toString();
                        StringBuilder sb = new StringBuilder();
                        sb.append(temp.substring(0, 3));
                        sb.append(" ");
                        sb.append(temp.substring(3, 7));
                        sb.append(" ");
                        sb.append(temp.substring(7));
                        mPhone.setText(sb.toString());
                        mPhone.setSelection(sb.length());
                    } else if(s.length() == 12 && s.toString().contains(" ")) {
                        mPhone.setText(s.toString().replace(" ", ""));
                        mPhone.setSelection(mPhone.getText().toString().length());
                    }
                    mAcquirePasscode.setEnabled(true);
                    mPhoneClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mAcquirePasscode.setEnabled(false);
                    mPhoneClearBtn.setVisibility(View.GONE);
                }
            }
        });
        mAcquirePasscode.setOnClickListener(this);
        mPhoneClearBtn.setOnClickListener(this);
    }

    private void getCode() {
        // Strips the display spaces before validating, so the formatted "138 1234 5678" is checked
        // as "13812345678".
        final String phone = mPhone.getText().toString().replace(" ", "");
        final TextValidator validator = new TextValidator();
        if (!validator.validInput(phone, TextValidator.InputValidType.InputValidTypeMobile)) {
            Toast.makeText(mContext, validator.getErrorMessageID(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The code type is "1" when the breadcrumb equals the register string and "2" otherwise.
        // The same flag chooses the next screen.
        final boolean fromRegister = getString(R.string.register).equals(mBreadcrumb);
        mAcquirePasscode.setEnabled(false);
        mAcquirePasscode.setText(getString(R.string.acquiring_passcode));
        mBolomeApi.getCode(fromRegister ? "1" : "2", phone, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Pops this screen before navigating, so it is not left under the next screen.
                mNavigationManager.popBackStack();
                if (fromRegister) {
                    mNavigationManager.goToProfileRegisterDetails(phone, mOriginType);
                } else {
                    mNavigationManager.goToForgetPassword(phone, mOriginType);
                }
                VolleyLog.d("Get verification code success[%s].", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mAcquirePasscode.setEnabled(true);
                mAcquirePasscode.setText(R.string.acquire_passcode);
                handleEventError(error);
                VolleyLog.e("Get verification code error [%s].", error.getMessage());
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
            case R.id.get_verification_code:
                getCode();
                break;
            case R.id.phone_clear_btn:
                mPhone.setText("");
                break;
        }
    }
}
