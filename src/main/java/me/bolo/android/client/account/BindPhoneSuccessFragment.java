/*
 * Shows a fixed success page. newInstance puts the message and originType into the arguments, and
 * onActivityCreated reads them, sets the action bar, switches to the data view and wires the
 * views. Nothing is loaded, so requestData is empty and isDataReady is always true. The done
 * button goes to the profile tab of the aggregated home or pops the back stack.
 */
package me.bolo.android.client.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.PageFragment;

/**
 * The page after a phone was bound to a new user: the message (or the default one) and a button
 * that ends the login, on the profile tab when the login started there (origin 1).
 */
public class BindPhoneSuccessFragment extends PageFragment implements View.OnClickListener {

    private String mMessage;
    private int mOriginType;

    public static BindPhoneSuccessFragment newInstance(String message, int originType) {
        BindPhoneSuccessFragment fragment = new BindPhoneSuccessFragment();
        fragment.getArguments().putString("message", message);
        fragment.getArguments().putInt("originType", originType);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMessage = getArguments().getString("message");
        // getInt gives 0 when the argument is missing, and onClick then takes the pop-back-stack
        // path.
        mOriginType = getArguments().getInt("originType");
        rebindActionBar();
        // rebindViews runs last and finds its views in mDataView.
        switchToData();
        rebindViews();
    }

    @Override
    public void rebindActionBar() {
        // Backend id 0 and the bind-phone title are set on the host each time the action bar is
        // rebound.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.updateBreadcrumb(getString(R.string.bind_phone_title));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bind_phone_success;
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void rebindViews() {
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mMessage)) {
            ((TextView) mDataView.findViewById(R.id.bind_success_message)).setText(mMessage);
        }
        mDataView.findViewById(R.id.bind_success_done).setOnClickListener(this);
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only origin 1 goes to the profile tab; any other value, including the default 0, pops
        // back.
        if (mOriginType == 1) {
            mNavigationManager.gotoAggregatedHome("profile");
        } else {
            mNavigationManager.popBackStack();
        }
    }
}
