/*
 * Keeps the show, the subscription model and a login listener across showings, and builds the
 * Android Dialog and its views lazily for the context it is shown in. show passes the show to the
 * model, rebuilds the dialog when the context changes, binds the texts and opens it. A dismiss
 * drops the dialog, its views, the context and the fragment, but keeps the show and the model. The
 * model calls back through the subscriber methods, which all rebind, and rebinding does nothing
 * while no dialog exists.
 */
package me.bolo.android.client.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.live.model.LiveShowSubscriptionStatus;
import me.bolo.android.client.live.model.LiveSubscriptionModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.subscriber.LiveShowViewModelSubscriber;

/**
 * The dialog that offers to follow (subscribe to) a live show: the show, whether it can still be
 * followed, its subscription instructions and the button that books it through the subscription
 * model; a user without a login logs in first. It listens to the model and shows the booked show.
 * One dialog serves the whole process, through {@link Builder#delegate()}.
 */
public class LiveShowSubscriptionDialog implements LiveShowViewModelSubscriber {

    private LiveSubscriptionModel mViewModel;
    private LoginResultListener mLoginResultListener;
    /**
     * Set by Builder.delegate(Fragment) and cleared on every dismiss, so each opening from a
     * fragment must set it again.
     */
    private Fragment mFragment;
    private LiveShow mLiveShow;
    private Context mContext;
    private Dialog mDialog;
    private TextView mName;
    private TextView mStatus;
    private View mSubscribe;

    public void setViewModel(LiveSubscriptionModel viewModel) {
        mViewModel = viewModel;
        // A model attached after show still receives the show already held.
        if (mLiveShow != null) {
            mViewModel.setLiveShow(mLiveShow);
        }
    }

    public void setLoginResultListener(LoginResultListener loginResultListener) {
        mLoginResultListener = loginResultListener;
    }

    public void show(LiveShow liveShow, Context context) {
        mLiveShow = liveShow;
        if (mViewModel != null) {
            mViewModel.setLiveShow(liveShow);
        }
        // The dialog belongs to one context: a different context, or no dialog left after a
        // dismiss, builds a fresh one.
        if (mDialog == null || mContext != context) {
            mContext = context;
            createDialog();
        }
        bind();
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the current dialog, once fully closed, clears the fields; if show has
                // already built a newer dialog for another context, the old dialog's dismiss
                // leaves the new views alone.
                if (dialog == mDialog && !mDialog.isShowing()) {
                    mDialog = null;
                    mContext = null;
                    mFragment = null;
                    mName = null;
                    mStatus = null;
                    mSubscribe = null;
                }
            }
        });
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_show_subscription_dialog, null, false);
        mName = (TextView) view.findViewById(R.id.subscription_show_name);
        mStatus = (TextView) view.findViewById(R.id.subscription_status);
        mSubscribe = view.findViewById(R.id.subscription_subscribe);
        mSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe();
            }
        });
        view.findViewById(R.id.subscription_instruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instruction dialog needs a FragmentActivity, taken from the fragment first
                // and then from the context itself; with neither, the tap does nothing.
                FragmentActivity activity = mFragment != null ? mFragment.getActivity()
                        : mContext instanceof FragmentActivity ? (FragmentActivity) mContext : null;
                if (activity != null) {
                    SubscriptionInstructionDialogFragment.Builder.delegate()
                            .show(mLiveShow, activity.getSupportFragmentManager());
                }
            }
        });
        mDialog.setContentView(view);
    }

    private void subscribe() {
        // With no model or no show there is nothing to book.
        if (mViewModel == null || mLiveShow == null) {
            return;
        }
        // A logged-in user books at once; otherwise the host activity shows the login dialog, and
        // a context that is not a PageFragmentHost makes the tap do nothing.
        if (mViewModel.isLogin()) {
            mViewModel.subscribeLiveShow(mLiveShow.liveshowId);
        } else if (mContext instanceof PageFragmentHost) {
            ((PageFragmentHost) mContext).showLoginDialog(new LoginResultListener() {
                @Override
                public void onLoginResult(boolean isLoginSuccess) {
                    // The outside listener hears every result first; booking follows only a
                    // successful login, and model and show are checked again because either may
                    // have changed while the login dialog was open.
                    if (mLoginResultListener != null) {
                        mLoginResultListener.onLoginResult(isLoginSuccess);
                    }
                    if (isLoginSuccess && mViewModel != null && mLiveShow != null) {
                        mViewModel.subscribeLiveShow(mLiveShow.liveshowId);
                    }
                }
            });
        }
    }

    private void bind() {
        // After a dismiss the views are null, so model callbacks that arrive then are ignored
        // here.
        if (mDialog == null || mLiveShow == null) {
            return;
        }
        mName.setText(mLiveShow.name);
        // For example, a FULL status shows the full text and disables the button; only UNDER and
        // UNLIMITED leave it enabled, and any status not listed falls to the denied text.
        int status = LiveShowSubscriptionStatus.getSubscriptionStatus(mLiveShow);
        int text;
        switch (status) {
            case LiveShowSubscriptionStatus.SUBSCRIBED:
                text = R.string.live_show_subscription_subscribed;
                break;
            case LiveShowSubscriptionStatus.UNDER:
                text = R.string.live_show_subscription_under;
                break;
            case LiveShowSubscriptionStatus.UNLIMITED:
                text = R.string.live_show_subscription_unlimited;
                break;
            case LiveShowSubscriptionStatus.FULL:
                text = R.string.live_show_subscription_full;
                break;
            default:
                text = R.string.live_show_subscription_denied;
                break;
        }
        mStatus.setText(text);
        mSubscribe.setEnabled(status == LiveShowSubscriptionStatus.UNDER || status == LiveShowSubscriptionStatus.UNLIMITED);
    }

    @Override
    public void onDataChanged() {
        bind();
    }

    @Override
    public void updateSessionStatus(boolean isLogin) {
        bind();
    }

    @Override
    public void updateLiveShow(LiveShow liveShow) {
        // The new show is what later binds and subscribe taps use; it is not passed to the model
        // here.
        mLiveShow = liveShow;
        bind();
    }

    public static class Builder {
        /**
         * One instance for the whole process, built on first use and never reset here.
         */
        private static LiveShowSubscriptionDialog sDialog;

        /**
         * Returns the shared dialog, keeping any fragment an earlier call set.
         */
        public static LiveShowSubscriptionDialog delegate() {
            if (sDialog == null) {
                sDialog = new LiveShowSubscriptionDialog();
            }
            return sDialog;
        }

        /**
         * The dialog, opened from the fragment: its instructions open in the fragment's activity.
         */
        public static LiveShowSubscriptionDialog delegate(Fragment fragment) {
            LiveShowSubscriptionDialog dialog = delegate();
            dialog.mFragment = fragment;
            return dialog;
        }
    }
}
