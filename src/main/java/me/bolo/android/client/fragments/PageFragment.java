/*
 * A Fragment base class that connects a page to its host activity on attach. It wraps the subclass
 * layout in a frame that switches among data, loading and error layers, and it drives the load
 * cycle: refresh shows loading and calls requestData, and a response calls onDataChanged, which
 * shows the data and calls rebindViews. Calls that arrive while the view is gone set
 * mRefreshRequired, and onResume refreshes then. State lives in one Bundle that outlives the view:
 * recordState fills it on save and when the view is destroyed, and restoreState runs whenever that
 * Bundle holds something at activity creation.
 */
package me.bolo.android.client.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.activities.AuthenticatedActivity;
import me.bolo.android.client.base.view.BinderFragment;
import me.bolo.android.client.layout.ContentFrame;
import me.bolo.android.client.layout.LayoutSwitcher;
import me.bolo.android.client.layout.actionbar.ActionBarController;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;

/**
 * A page of the app. Its data view (from {@link #getLayoutRes()}) sits in a {@link ContentFrame}
 * with a loading and an error layer; the page loads its data in {@link #requestData()}, shows it
 * in {@link #rebindViews()}, and keeps what it must survive in {@link #mSavedInstanceState}.
 */
public abstract class PageFragment extends Fragment implements BinderFragment,
        OnDataChangedListener, Response.ErrorListener, LayoutSwitcher.RetryButtonListener {

    /**
     * Starts empty and is replaced by the system bundle on a real restore; otherwise it stays on
     * the fragment instance, so a page coming back from the back stack finds what onDestroyView
     * recorded.
     */
    protected Bundle mSavedInstanceState = new Bundle();

    protected PageFragmentHost mPageFragmentHost;

    protected NavigationManager mNavigationManager;

    protected ActionBarController mActionBarController;

    protected BolomeApi mBolomeApi;

    protected me.bolo.android.client.liveroom.LiveRoomController mLiveRoomController;

    protected Context mContext;

    protected ViewGroup mDataView;

    /**
     * True from onSaveInstanceState until the next onActivityCreated or onResume;
     * canChangeFragmentManagerState reads it.
     */
    protected boolean mSaveInstanceStateCalled;

    /**
     * Set when data or a refresh arrived with no view to show it in; onResume then refreshes.
     */
    protected boolean mRefreshRequired;

    private LayoutSwitcher mLayoutSwitcher;

    protected ProgressDialog mProgressDialog;

    protected PageFragment() {
        // An empty arguments bundle from the start lets callers and subclasses put values without
        // a null check.
        setArguments(new Bundle());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The activity must implement PageFragmentHost, or this cast throws; the four helpers are
        // read once here and cached for the page's life.
        mPageFragmentHost = (PageFragmentHost) context;
        mNavigationManager = mPageFragmentHost.getNavigationManager();
        mActionBarController = mPageFragmentHost.getActionBarController();
        mBolomeApi = mPageFragmentHost.getBolomeApi();
        mLiveRoomController = mPageFragmentHost.getLiveRoomController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme from setTheme reaches only views inflated through this themed copy of the
        // inflater, so setTheme must run before the view is created.
        if (mTheme != 0) {
            inflater = inflater.cloneInContext(new android.view.ContextThemeWrapper(getActivity(), mTheme));
        }
        ContentFrame frame = (ContentFrame) inflater.inflate(R.layout.content_frame, container, false);
        ViewGroup content = (ViewGroup) frame.findViewById(R.id.page_content);
        // The page layout is inflated against page_content for its layout params, then added by
        // hand.
        mDataView = (ViewGroup) inflater.inflate(getLayoutRes(), content, false);
        content.addView(mDataView);
        mLayoutSwitcher = new LayoutSwitcher(frame, R.id.page_content, R.id.page_error_indicator,
                R.id.loading_indicator, this);
        // Subclasses set up their view helpers here, after the data view and the switcher exist.
        onInitViewBinders();
        return frame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            mSavedInstanceState = savedInstanceState;
        }
        // The second test covers a view recreated on the same instance: there is no system bundle,
        // but onDestroyView recorded state.
        if (savedInstanceState != null || !mSavedInstanceState.isEmpty()) {
            restoreState();
        }
        mSaveInstanceStateCalled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSaveInstanceStateCalled = false;
        if (mRefreshRequired) {
            refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Subclasses write into mSavedInstanceState first, then the whole Bundle is copied into
        // the system's one.
        recordState();
        outState.putAll(mSavedInstanceState);
        super.onSaveInstanceState(outState);
        mSaveInstanceStateCalled = true;
    }

    @Override
    public void onDestroyView() {
        // Recording here keeps the state that the back stack needs when the view returns without
        // any system save.
        recordState();
        // No progress dialog stays open over a view that is gone.
        dismissLoadingDialog();
        super.onDestroyView();
        // A null data view is how onDataChanged and refresh tell that the view is gone.
        mDataView = null;
        mLayoutSwitcher = null;
    }

    protected abstract int getLayoutRes();

    protected abstract void requestData();

    protected abstract void rebindViews();

    protected abstract boolean isDataReady();

    protected void onInitViewBinders() {
    }

    protected void recordState() {
    }

    protected void restoreState() {
    }

    @Override
    public void onDataChanged() {
        // isAdded alone is not enough, since a fragment on the back stack stays added while its
        // view is destroyed.
        if (isAdded() && mDataView != null) {
            switchToData();
            rebindViews();
        } else {
            mRefreshRequired = true;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Auth failures also go through handleEventError for the login prompts; every error then
        // shows the error layer while attached.
        if (error instanceof AuthFailureError) {
            handleEventError(error);
        }
        if (isAdded()) {
            switchToError(ErrorStrings.get(mContext, error));
        }
    }

    @Override
    public void onRetry() {
        refresh();
    }

    @Override
    public void refresh() {
        // The flag is cleared first and set again only when the load cannot start now, so it ends
        // up true only for a deferred load.
        mRefreshRequired = false;
        if (isAdded() && mDataView != null) {
            switchToLoading();
            requestData();
        } else {
            mRefreshRequired = true;
        }
    }

    protected void switchToData() {
        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToDataMode();
        }
    }

    protected void switchToLoading() {
        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToLoadingMode();
        }
    }

    protected void switchToError(String message) {
        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToErrorMode(message);
        }
    }

    protected void showProgressDialog(String message) {
        // Any earlier dialog is closed first so that only one is tracked; the new one is
        // indeterminate and not cancelable, so it stays until dismissLoadingDialog.
        dismissLoadingDialog();
        mProgressDialog = ProgressDialog.show(mContext, null, message, true, false);
    }

    protected void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public boolean canChangeFragmentManagerState() {
        Activity activity = getActivity();
        // False after state was saved, whether recorded here or reported by an
        // AuthenticatedActivity, and false when detached; committing fragment transactions after
        // state is saved throws in the support library.
        return !mSaveInstanceStateCalled && activity != null
                && (!(activity instanceof AuthenticatedActivity)
                || !((AuthenticatedActivity) activity).isStateSaved());
    }

    @Override
    public void handleEventError(VolleyError error) {
        // Nothing is shown or navigated while the fragment manager cannot change.
        if (!canChangeFragmentManagerState()) {
            return;
        }
        // The checks run in this order, so a type matched earlier wins; a plain AuthFailureError
        // sends the user home and forces a login, and any other error shows its text from
        // ErrorStrings.
        if (error instanceof BolomeServerError) {
            showToast(error.getMessage());
        } else if (error instanceof BolomeAuthFailureError) {
            mNavigationManager.goToProfileLogin(0);
            showToast(error.getMessage());
        } else if (error instanceof AuthFailureError) {
            mNavigationManager.gotoAggregatedHome("home");
            mPageFragmentHost.showForceLoginDialog(error.getMessage());
        } else if (error instanceof BolomeBadError) {
            showToast(error.getMessage());
        } else {
            showToast(ErrorStrings.get(mContext, error));
        }
    }

    protected void showToast(String message) {
        // The toast is built on BolomeApp.get() rather than mContext and is centred on screen.
        Toast toast = Toast.makeText(BolomeApp.get(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getFromScreenName() {
        Fragment from = getTargetFragment();
        // With no target, or a target that is not a BinderFragment, the page reports its own name.
        return from instanceof BinderFragment ? ((BinderFragment) from).getScreenName()
                : getScreenName();
    }

    @Override
    public void rebindActionBar() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onMenuBackClick(MenuItem item) {
        // The action bar's back item acts exactly like the system back key.
        return onBackPressed();
    }

    /**
     * The view a list of this page shows when it is empty: the picture over the text, added to
     * the data view.
     */
    protected View getEmptyView(int drawableRes, int textRes) {
        // The view is inflated against mDataView for its layout params and starts GONE; the caller
        // shows it when the list is empty.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_results_view, mDataView, false);
        ((android.widget.TextView) view.findViewById(R.id.no_results_text)).setText(textRes);
        android.widget.ImageView image = (android.widget.ImageView) view.findViewById(R.id.no_results_img);
        image.setImageResource(drawableRes);
        image.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        mDataView.addView(view);
        return view;
    }

    /**
     * 0 means no extra theme.
     */
    private int mTheme;

    /** The style the page's own views are inflated with, over the activity's theme. */
    protected void setTheme(int theme) {
        mTheme = theme;
    }
}
