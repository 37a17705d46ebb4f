/*
 * Runs a small form in a dialog: two text fields filled with the known name and card number, and a
 * confirm button. A tap trims both values and refuses empty ones with a toast; otherwise it hands
 * them to the presenter, which reports back through the UserIdentityView calls. Success tells the
 * listener and closes the dialog, and errors become toasts. The loading and content callbacks are
 * empty, so no progress shows while the save runs.
 */
package me.bolo.android.client.profile;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.model.profile.Profile;
import me.bolo.android.client.model.profile.UserIdentityResponse;
import me.bolo.android.client.utils.ErrorStrings;

/**
 * Asks for the buyer's real name and ID card number (filled with the ones known), saves them
 * through UserIdentityPresenterImpl and tells the listener once they are saved.
 */
public class UserIdentityDialogFragment extends DialogFragment implements UserIdentityView, View.OnClickListener {

    private String mCardId;
    private String mName;
    private OnIdentityChangedListener mListener;
    private UserIdentityPresenterImpl mPresenter;
    private EditText mNameView;
    private EditText mCardView;

    /**
     * Any of the three may be null: the fields then start empty, and no one is told of the save.
     */
    public static UserIdentityDialogFragment newInstance(String cardId, String name,
            OnIdentityChangedListener listener) {
        UserIdentityDialogFragment fragment = new UserIdentityDialogFragment();
        fragment.mCardId = cardId;
        fragment.mName = name;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_identity_dialog, container, false);
        mNameView = (EditText) view.findViewById(R.id.user_identity_name);
        mCardView = (EditText) view.findViewById(R.id.user_identity_card);
        mNameView.setText(mName);
        mCardView.setText(mCardId);
        view.findViewById(R.id.user_identity_confirm).setOnClickListener(this);
        // The presenter lives with the view: it is made here, attached now and detached in
        // onDestroyView.
        mPresenter = new UserIdentityPresenterImpl(getActivity(), BolomeApp.get().getBolomeApi());
        mPresenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView(false);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Input of spaces only trims to empty and is refused: "  " and "" both show the toast.
        String name = mNameView.getText().toString().trim();
        String cardId = mCardView.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardId)) {
            Toast.makeText(getActivity(), R.string.toast_need_identity, Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.updateUserIdentity(name, cardId);
    }

    @Override
    public void onUpdateUserIdentitySucceed(UserIdentityResponse response) {
        if (mListener != null) {
            mListener.onIndentityChanged(response);
        }
        // Allows state loss, so closing after onSaveInstanceState does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void showEventMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEventError(VolleyError error) {
        // ErrorStrings turns the VolleyError into text for the same toast.
        showEventMessage(ErrorStrings.get(getActivity(), error));
    }

    @Override
    public void showEventErrorMessage(String message) {
        showEventMessage(message);
    }

    /**
     * These view states are not shown; only the event calls above reach the user.
     */
    @Override
    public void showAuthenticationRequired() {
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
    }

    @Override
    public void setData(Profile.UserIdentity data) {
    }

    @Override
    public void loadData(boolean pullToRefresh) {
    }
}
