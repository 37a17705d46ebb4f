/*
 * Base page fragment built on Mosby's load-content-error fragment: it inflates and binds the
 * layout, takes navigation, action bar, live room and API helpers from the host activity, and
 * reports screen views and page timing to analytics. Subclasses keep their own fields through
 * recordState and restoreState, which both work on mSavedInstanceState. Load errors go through
 * showError and one-off action errors through handleEventError, and both send auth failures to
 * login or home. A flag set in onSaveInstanceState and cleared in onViewCreated and onResume stops
 * that navigation once state is saved.
 */
package me.bolo.android.client.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceFragment;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.umeng.analytics.MobclickAgent;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.activities.AuthenticatedActivity;
import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.layout.actionbar.ActionBarController;
import me.bolo.android.client.liveroom.LiveRoomController;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;

public abstract class BoloMvpFragment<CV extends View, M, V extends MvpLceView<M>,
        P extends MvpPresenter<V>> extends MvpLceFragment<CV, M, V, P> implements BinderFragment {

    protected Bundle mSavedInstanceState;

    protected ActionBarController mActionBarController;

    protected PageFragmentHost mPageFragmentHost;

    protected NavigationManager mNavigationManager;

    protected LiveRoomController mLiveRoomController;

    protected BolomeApi mBolomeApi;

    protected Context mContext;

    protected me.bolo.android.bms.analytics.Tracker mTracker;

    protected Tracker mGaTracker;

    protected boolean mSaveInstanceStateCalled;

    /**
     * Set by refreshOnResume and cleared by refresh; onResume reloads while it is true.
     */
    protected boolean mRefreshRequired;

    /**
     * Both bundles start empty, so callers can put arguments straight into getArguments() and a
     * subclass's recordState can write to mSavedInstanceState before any restore.
     */
    protected BoloMvpFragment() {
        Bundle bundle = new Bundle();
        setArguments(bundle);

        mSavedInstanceState = new Bundle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = BolomeApp.get().getDefaultTracker();
        mGaTracker = BolomeApp.get().getGaTracker();
    }

    /** The page's layout, inflated by onCreateView. */
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        butterknife.ButterKnife.inject(this, view);
        // restoreState runs before the host fields below are filled, so on a fresh instance they
        // are still null while it runs.
        if (savedInstanceState != null) {
            mSavedInstanceState = savedInstanceState;
            restoreState();
        }
        // The host helpers are looked up again only when the activity differs from the cached
        // host, as after the activity is recreated; the activity must implement PageFragmentHost
        // or the cast fails.
        if ((PageFragmentHost) getActivity() != mPageFragmentHost) {
            mPageFragmentHost = (PageFragmentHost) getActivity();
            mContext = getActivity();
            mNavigationManager = mPageFragmentHost.getNavigationManager();
            mActionBarController = mPageFragmentHost.getActionBarController();
            mLiveRoomController = mPageFragmentHost.getLiveRoomController();

            mBolomeApi = mPageFragmentHost.getBolomeApi();
        }
        mSaveInstanceStateCalled = false;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sendScreenName();
    }

    // This controls the page name in the analytics system.
    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * @return The target fragment's screen name, or this fragment's own
     * screen name if there is no target fragment.
     */
    @Override
    public String getFromScreenName() {
        BinderFragment fromFragment = (BinderFragment) getTargetFragment();
        return fromFragment != null ? fromFragment.getScreenName()
                : getScreenName();
    }

    /**
     * Reports the page to both trackers; the app tracker also gets the previous page's name from
     * getFromScreenName.
     */
    private void sendScreenName() {
        mTracker.setScreenName(getScreenName());
        mTracker.setFromScreenName(getFromScreenName());
        mTracker.send(new HitBootBuilders.ScreenViewBuilder().build());

        mGaTracker.setScreenName(getScreenName());
        mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        String userDefineName = this.getClass().getName();
        // The name keeps its leading dot, e.g. me.bolo.x.HomeFragment gives .HomeFragment, and it
        // must match the onPageStart name in onResume.
        MobclickAgent.onPageEnd(userDefineName.substring(userDefineName.lastIndexOf(".")));
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String userDefineName = this.getClass().getName();
        MobclickAgent.onPageStart(userDefineName.substring(userDefineName.lastIndexOf(".")));
        StatService.onResume(this);

        // Clearing the flag re-enables error navigation, and then any refresh asked for by
        // refreshOnResume runs now that the page is visible.
        mSaveInstanceStateCalled = false;
        if (mRefreshRequired) {
            refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        recordState();
        outState.putAll(mSavedInstanceState);
        super.onSaveInstanceState(outState);
        // Set after saving, so later error handling skips navigation and dialogs until the page
        // resumes.
        mSaveInstanceStateCalled = true;
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard from the content view's window before the view goes away;
        // mContext was set in onViewCreated.
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onDestroyView();
        // Recording after teardown keeps mSavedInstanceState current for a later save while the
        // fragment instance lives on.
        recordState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        mBolomeApi = null;
        mLiveRoomController = null;
        mActionBarController = null;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Does nothing once state is saved or the activity is gone, since the branches below
        // navigate or open a dialog.
        if (!canChangeFragmentManagerState()) {
            return;
        }

        // This branch is checked before AuthFailureError, so the type takes the login route even
        // if it is also an AuthFailureError, and it shows a toast instead of the error view.
        if (e instanceof BolomeAuthFailureError) {
            mNavigationManager.goToProfileLogin(0);
            showToast(e.getMessage());
        } else if (e instanceof AuthFailureError) { // For normal request
            // A plain auth failure sends the user home, asks for login in a dialog and still shows
            // the normal error view.
            mNavigationManager.gotoAggregatedHome("home");
            mPageFragmentHost.showForceLoginDialog(e.getMessage());
            super.showError(e, pullToRefresh);
        } else {
            super.showError(e, pullToRefresh);
        }
    }

    public boolean canChangeFragmentManagerState() {
        Activity activity = getActivity();
        // False when state was saved here, when there is no activity, or when an
        // AuthenticatedActivity reports its own state saved.
        return !mSaveInstanceStateCalled && activity != null && (!(activity instanceof AuthenticatedActivity) ||
                !((AuthenticatedActivity) activity).isStateSaved());
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean pullToRefresh) {
        return ErrorStrings.get(BolomeApp.get(), throwable);
    }


    @Override
    public void handleEventError(VolleyError error) {
        if (!canChangeFragmentManagerState()) {
            return;
        }
        if (error instanceof BolomeServerError) {
            showToast(error.getMessage());
        } else if (error instanceof BolomeAuthFailureError) {
            mNavigationManager.goToProfileLogin(0);
            showToast(error.getMessage());
        } else if (error instanceof AuthFailureError) { // For normal request
            mNavigationManager.gotoAggregatedHome("home");
            mPageFragmentHost.showForceLoginDialog(error.getMessage());
        } else if (error instanceof BolomeBadError) {
            showToast(error.getMessage());
        } else {
            showToast(ErrorStrings.get(mContext, error));
        }
    }

    @Override
    public void rebindActionBar() {
        // DO NOTHING HERE
    }

    @Override
    public void refresh() {
        // A detached fragment keeps mRefreshRequired set, so the reload is tried again on the next
        // onResume; loadData(false) asks for a normal load, not a pull-to-refresh one.
        if(isAdded()) {
            mRefreshRequired = false;
            loadData(false);
        }
    }

    public void refreshOnResume() {
        mRefreshRequired = true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onMenuBackClick(MenuItem item) {
        return onBackPressed();
    }

    protected void showToast(String message) {
        Toast toast = Toast.makeText(BolomeApp.get(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    protected void showToast(int messageId) {
        Toast toast = Toast.makeText(BolomeApp.get(), getString(messageId), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Writes the subclass's fields into mSavedInstanceState; it is called on state save and on
     * view destruction.
     */
    protected abstract void recordState();

    /**
     * Reads those fields back from mSavedInstanceState; onViewCreated calls it only when a saved
     * bundle was passed in.
     */
    protected abstract void restoreState();

    protected android.app.ProgressDialog mProgressDialog;

    /** A dialog that can't be cancelled, with the message given, until mProgressDialog is dismissed. */
    protected void showProgressDialog(String message) {
        // Any dialog still showing is dismissed first, so at most one progress dialog is tracked
        // at a time.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = android.app.ProgressDialog.show(mContext, null, message, true, false);
    }
}
