/*
 * Shows what a view model loads in a pull-to-refresh RecyclerView and switches among loading,
 * content and error states as loads report back. The constructor creates the view model by
 * reflection and attaches this tab as its view. The first getView inflates the panel, then wires
 * the pull listener, layout, adapter and error tap. It then shows loading and calls
 * loadData(false); later calls return the same panel. showLoading, showContent and showError leave
 * the views alone while no panel exists. onDestroy releases the adapter and panel and detaches the
 * view model.
 */
package me.bolo.android.mvvm.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.mvvm.RecyclerAdapter;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshRecycleView;

/**
 * A pager tab showing the data M its view model loads (not a paged list) in a pull-to-refresh
 * RecyclerView, through an adapter that reads the view model. It is the view of its view model,
 * created from {@link #getViewModelClass()}; its views are built on the first getView, which
 * starts the load.
 */
public abstract class RecyclerTab<M, V extends MvvmLceView<M>, VM extends MvvmBaseViewModel<V>>
        implements ViewPagerTab, MvvmLceView<M>, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    protected final LayoutInflater mLayoutInflater;
    protected BolomeApi mBolomeApi;
    protected NavigationManager mNavigationManager;
    protected Context mContext;
    /**
     * The app's default tracker, read once when the tab is constructed.
     */
    protected Tracker mTracker = BolomeApp.get().getDefaultTracker();
    /**
     * Created in the constructor and never replaced; onDestroy detaches this tab from it.
     */
    protected VM viewModel;
    protected BolomeTabbedAdapter.TabData mTabData;
    /**
     * Null until the first getView and again after onDestroy; the show methods check it to know
     * whether the views below exist.
     */
    protected ViewGroup mTabContainer;
    protected View loadingView;
    protected TextView mErrorView;
    protected PullToRefreshRecycleView mContentView;
    protected RecyclerView mRecyclerView;
    /**
     * Built by createAdapter on the first getView; null before that and after onDestroy, so every
     * use checks it.
     */
    protected RecyclerAdapter mAdapter;
    /**
     * Set by the first setData and never cleared; once true, a failed load shows a toast over the
     * rows instead of replacing them with the error view.
     */
    private boolean mHasData;

    /**
     * The cast to V in attachView is unchecked: it holds only if the concrete subclass implements
     * the view type its view model expects.
     */
    @SuppressWarnings("unchecked")
    public RecyclerTab(Context context, BolomeApi api, NavigationManager navigationManager,
                       LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData) {
        mContext = context;
        mBolomeApi = api;
        mNavigationManager = navigationManager;
        mLayoutInflater = layoutInflater;
        mTabData = tabData;
        try {
            // newInstance needs a public no-argument constructor on the view-model class; any
            // failure is rethrown as IllegalStateException, so a constructed tab always has a view
            // model.
            viewModel = getViewModelClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + getViewModelClass(), e);
        }
        // If the view model calls back before getView, the checks on mTabContainer keep the show
        // methods from touching views not yet inflated.
        viewModel.attachView((V) this);
    }

    public abstract Class<VM> getViewModelClass();

    /**
     * Called once, on the first getView, after decorateRecyclerView has run.
     */
    protected abstract RecyclerAdapter createAdapter();

    /**
     * refresh is true on a pull and on refresh(), false on the first load and on a tap on the
     * error view.
     */
    public abstract void loadData(boolean refresh);

    /** Sets the list's layout; subclasses add their decorations after calling this. */
    protected void decorateRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public View getView(int backendId) {
        // Builds the panel only once; later calls return the same panel. backendId is not read.
        if (mTabContainer == null) {
            mTabContainer = (ViewGroup) mLayoutInflater.inflate(R.layout.recycler_list_panel, null);
            loadingView = mTabContainer.findViewById(R.id.loadingView);
            mErrorView = (TextView) mTabContainer.findViewById(R.id.errorView);
            mContentView = (PullToRefreshRecycleView) mTabContainer.findViewById(R.id.contentView);
            // A pull therefore ends in onRefresh and loadData(true).
            mContentView.setOnRefreshListener(this);
            mRecyclerView = mContentView.getRefreshableView();
            decorateRecyclerView();
            mAdapter = createAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry after an error shows the full loading view rather than the pull
                    // header, and loads as a first load.
                    showLoading(false);
                    loadData(false);
                }
            });
            // mTabContainer is already assigned, so showLoading passes its check and the panel
            // never appears blank before the first result.
            showLoading(false);
            loadData(false);
        }
        return mTabContainer;
    }

    @Override
    public void setData(M data) {
        // The tab stores no data; it only records that data arrived and asks the list to redraw.
        // Before getView the adapter is null and only the flag changes.
        mHasData = true;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showContent() {
        if (mTabContainer != null) {
            loadingView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
            // Ends a running pull; onInterceptTouchEvent ignores every touch while refreshing, so
            // without this no later pull could start.
            mContentView.onRefreshComplete();
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // On a pull the list stays visible and the pull header shows progress, so nothing is
        // switched.
        if (mTabContainer != null && !pullToRefresh) {
            mErrorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * With data shown, or on a pull, the error is a toast over the data; else it fills the tab,
     * and a tap on it loads again.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (mTabContainer == null) {
            return;
        }
        String message = ErrorStrings.get(mContext, e);
        loadingView.setVisibility(View.GONE);
        // Always ends the pull state, so the user can pull again after a failure.
        mContentView.onRefreshComplete();
        // Example: a pull that fails while rows are shown keeps the rows and shows a toast; a
        // first load that fails with no data hides the list and shows the tappable error view.
        if (pullToRefresh || mHasData) {
            showToast(message);
        } else {
            mContentView.setVisibility(View.GONE);
            mErrorView.setText(message);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells the user what went wrong with an action of the tab; message, when given, says it
     * instead of the error.
     */
    protected void handleEventError(VolleyError error, String message) {
        // BolomeAuthFailureError extends AuthFailureError, so it has to be tested first or the
        // second branch would take it.
        if (error instanceof BolomeAuthFailureError) {
            // On both login branches the message argument is not used; the error's own message is
            // shown.
            mNavigationManager.goToProfileLogin(0);
            showToast(error.getMessage());
        } else if (error instanceof AuthFailureError) {
            // Goes to the home page and then asks the host for the forced-login dialog; mContext
            // has to be a PageFragmentHost, or the cast throws ClassCastException.
            mNavigationManager.gotoAggregatedHome("home");
            ((PageFragmentHost) mContext).showForceLoginDialog(error.getMessage());
        } else {
            showToast(message != null ? message : ErrorStrings.get(mContext, error));
        }
    }

    /**
     * Asks the host to log in; the listener hears whether it succeeded.
     */
    protected void showLoginDialog(me.bolo.android.client.account.listener.LoginResultListener listener) {
        ((PageFragmentHost) mContext).showLoginDialog(listener);
    }

    protected void showToast(String message) {
        // Built on the application context rather than mContext, and centred on screen.
        Toast toast = Toast.makeText(BolomeApp.get(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showToast(int resId) {
        showToast(mContext.getString(resId));
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData(true);
    }

    @Override
    public void refresh() {
        // Loads as a pull does, with refresh true.
        loadData(true);
    }

    @Override
    public void setTabSelected(boolean selected) {
    }

    /**
     * Nothing is saved, so onRestoreInstanceState has nothing to read.
     */
    @Override
    public ObjectMap onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(ObjectMap state) {
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Only the adapter is released; the panel and view model stay, and getView returns the same
     * panel again.
     */
    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            mAdapter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter, then drops the panel so a later getView would build it anew, and
        // detaches the view model with false.
        onDestroyView();
        mAdapter = null;
        mTabContainer = null;
        viewModel.detachView(false);
    }
}
