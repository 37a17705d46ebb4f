/*
 * Drives one pager tab's paged list through the view-model LCE cycle. The constructor builds and
 * attaches the view model and creates the adapter from the tab's existing list. The first getView
 * inflates the layout and wires the refresh, scroll, error and up-to-top listeners;
 * syncViewToState then shows the error, binds a ready list, or starts the first load. setData
 * wraps the adapter in Bookends on the first bind and only updates it afterwards. onDestroy
 * releases the adapter, clears the list's errors and detaches the view model.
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
import com.android.volley.VolleyLog;

import java.util.List;

import me.bolo.android.bms.analytics.Tracker;
import me.bolo.android.bolome.mvvm.MvvmBaseViewModel;
import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.base.view.Bookends;
import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshRecycleView;

/**
 * A pager tab showing its tab's paged list (TabData.dfeList) in a pull-to-refresh RecyclerView.
 * It is the view of its own view model, created from {@link #getViewModelClass()}, and switches
 * between loading, error and content. Its views are built on the first getView.
 */
public abstract class RecyclerListTab<M extends BucketedList<?, ?>, V extends MvvmLceView<M>, VM extends MvvmBaseViewModel<V>>
        implements ViewPagerTab, MvvmLceView<M>, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    protected final LayoutInflater mLayoutInflater;
    protected BolomeApi mBolomeApi;
    protected Tracker mTracker = BolomeApp.get().getDefaultTracker();
    protected NavigationManager mNavigationManager;
    protected Context mContext;
    protected VM viewModel;
    protected M mList;
    /**
     * setData writes each new list into mTabData.dfeList as well as mList, so both always refer to
     * the same list.
     */
    protected BolomeTabbedAdapter.TabData mTabData;
    protected ViewGroup mListTabContainer;
    protected View loadingView;
    protected TextView mErrorView;
    protected TextView upView;
    protected PullToRefreshRecycleView mContentView;
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    protected BindingRecyclerAdapter mAdapter;
    protected Bookends<BindingRecyclerAdapter> mBookendsAdapter;
    /**
     * Holds restored scroll state until the first adapter bind applies it; it starts as an empty
     * map and is null after that bind.
     */
    protected ObjectMap mInstanceState = new ObjectMap();
    /**
     * Once true, an error leaves the bound rows on screen in syncViewToState instead of switching
     * to the error layer.
     */
    protected boolean mListBoundAlready;
    protected int upOffset;
    /**
     * Whether mBookendsAdapter has been built and set on the RecyclerView; only onDestroy resets
     * it.
     */
    private boolean mIsAdapterSet;
    private boolean mIsCurrentlySelected;

    @SuppressWarnings("unchecked")
    public RecyclerListTab(Context context, BolomeApi api, NavigationManager navigationManager,
                           LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData) {
        mContext = context;
        mBolomeApi = api;
        mNavigationManager = navigationManager;
        mLayoutInflater = layoutInflater;
        mTabData = tabData;
        // The cast is checked only against the erased bound BucketedList; a list of the wrong M
        // fails later, where the subclass uses it.
        mList = (M) tabData.dfeList;
        try {
            // The view model class needs a public no-argument constructor; any failure is wrapped
            // in an IllegalStateException.
            viewModel = getViewModelClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + getViewModelClass(), e);
        }
        // The attachment lasts for the tab's whole life and ends only in onDestroy.
        viewModel.attachView((V) this);
        // The adapter is made from the tab's list before any view exists (subclasses reach it in
        // their constructors); it gets the RecyclerView in rebindAdapter.
        mAdapter = createAdapter(mList);
        upOffset = context.getResources().getInteger(R.integer.up_to_top_count);
    }

    public abstract Class<VM> getViewModelClass();

    protected abstract BindingRecyclerAdapter createAdapter(M list);

    public abstract void loadData(boolean pullToRefresh);

    /**
     * Returning null means no headers; a non-null list, even an empty one, sets the adapter's
     * header count to its size.
     */
    protected List<View> createHeaderViews() {
        return null;
    }

    protected List<View> createFooterViews() {
        return null;
    }

    /**
     * A replacement layout must still contain loadingView, errorView, up_to_top and contentView,
     * because getView looks them up and uses them without null checks.
     */
    protected int getTabLayoutRes() {
        return R.layout.recycler_list_panel;
    }

    /**
     * Whether the up-to-top button shows once the list is scrolled past {@link #upOffset} rows.
     */
    public boolean enableUpToTop() {
        return true;
    }

    /**
     * Adds a list's own decorations and scroll listeners to the recycler view once it is set up.
     */
    protected void decorateRecyclerView() {
    }

    protected void addOnScrollListener() {
    }

    /** The list was scrolled to its last row. */
    public void scrollTheBottom() {
    }

    /** The list is not at its last row. */
    public void bottomNotReached() {
    }

    @Override
    public View getView(int backendId) {
        // Views are built once per tab; later calls return the same container until onDestroy
        // nulls it.
        if (mListTabContainer == null) {
            // Inflated without a parent; the caller adds the returned container to its hierarchy.
            mListTabContainer = (ViewGroup) mLayoutInflater.inflate(getTabLayoutRes(), null);
            loadingView = mListTabContainer.findViewById(R.id.loadingView);
            mErrorView = (TextView) mListTabContainer.findViewById(R.id.errorView);
            upView = (TextView) mListTabContainer.findViewById(R.id.up_to_top);
            mContentView = (PullToRefreshRecycleView) mListTabContainer.findViewById(R.id.contentView);
            mContentView.setOnRefreshListener(this);
            mRecyclerView = mContentView.getRefreshableView();
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.addOnScrollListener(mScrollListener);
            // The subclass hooks run after the built-in scroll listener and layout manager are in
            // place, so they can rely on both.
            addOnScrollListener();
            decorateRecyclerView();
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorViewClicked();
                }
            });
            upView.setOnClickListener(mUpToTopListener);
            // Runs last, once every view and listener exists, because it may switch layers, bind
            // the list or start a load.
            syncViewToState();
        }
        return mListTabContainer;
    }

    /**
     * Shows what the list holds: its error, its rows, or loading while its first page comes,
     * which this starts (the adapter made already).
     */
    protected void syncViewToState() {
        if (mListTabContainer == null) {
            return;
        }
        // Error is checked before readiness: a failed list whose rows are already bound is left as
        // it is, while an unbound one shows the error layer.
        if (mList.inErrorState()) {
            if (!mListBoundAlready) {
                switchToErrorMode(false);
            }
        } else if (mList.isReady()) {
            // Shows the content layer and binds the list; the bind happens only once per view
            // lifetime.
            switchToDataMode();
            bindList();
        } else {
            // The adapter is there before the first page, for lists that show their own rows
            // (headers of another request) while it loads.
            if (mAdapter == null) {
                mAdapter = createAdapter(mList);
                mAdapter.setRecyclerView(mRecyclerView);
            }
            switchToLoadingMode(false);
            // Starts the first non-refresh load, whose outcome the attached view model reports
            // back through the LCE callbacks.
            loadData(false);
        }
    }

    protected void bindList() {
        // Keeps repeated syncs from binding twice; setData sets the same flag on every delivery.
        if (!mListBoundAlready) {
            rebindAdapter(mList);
            mListBoundAlready = true;
        }
    }

    protected void rebindAdapter(M list) {
        if (mRecyclerView == null) {
            VolleyLog.d("Recycler view null, ignoring.");
            return;
        }
        if (mAdapter == null) {
            mAdapter = createAdapter(list);
            mAdapter.setRecyclerView(mRecyclerView);
        }
        // The first bind after the views exist wraps the adapter in Bookends, adds headers and
        // footers, sets the wrapper on the RecyclerView and restores any saved scroll state. For
        // example, two headers and one footer give the adapter a header count of 2 and a footer
        // count of 1.
        if (!mIsAdapterSet) {
            mIsAdapterSet = true;
            mAdapter.setRecyclerView(mRecyclerView);
            mBookendsAdapter = new Bookends<>(mAdapter);
            List<View> headers = createHeaderViews();
            if (headers != null) {
                for (View header : headers) {
                    mBookendsAdapter.addHeader(header);
                }
                mAdapter.setHeaderCount(headers.size());
            }
            List<View> footers = createFooterViews();
            if (footers != null) {
                for (View footer : footers) {
                    mBookendsAdapter.addFooter(footer);
                }
                mAdapter.setFooterCount(footers.size());
            }
            mRecyclerView.setAdapter(mBookendsAdapter);
            // The restore runs after setAdapter, and mInstanceState is then nulled so only the
            // first bind restores; a null state skips the restore.
            if (mInstanceState != null) {
                mAdapter.onRestoreInstanceState(mRecyclerView.getLayoutManager(), mInstanceState.getBundle());
            }
            mInstanceState = null;
        } else {
            // Later lists update the wrapped adapter's data, and the Bookends wrapper is notified
            // because it is the adapter the RecyclerView observes.
            mAdapter.updateAdapterData(list);
            mBookendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(M data) {
        mList = data;
        mTabData.dfeList = data;
        rebindAdapter(data);
        // From here on, an error for this list leaves the bound rows on screen rather than
        // replacing them.
        mListBoundAlready = true;
    }

    @Override
    public void showContent() {
        switchToDataMode();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        switchToLoadingMode(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The specific auth error is checked before the general AuthFailureError, so it takes the
        // login path rather than the forced-login dialog, which needs mContext to be a
        // PageFragmentHost; other failures only switch to the error layer.
        if (e instanceof BolomeAuthFailureError) {
            mNavigationManager.goToProfileLogin(0);
            showToast(e.getMessage());
        } else if (e instanceof AuthFailureError) {
            mNavigationManager.gotoAggregatedHome("home");
            ((PageFragmentHost) mContext).showForceLoginDialog(e.getMessage());
            switchToErrorMode(pullToRefresh);
        } else {
            switchToErrorMode(pullToRefresh);
        }
    }

    /**
     * Tells the user what went wrong with an action of the tab (not with loading its list);
     * message, when given, says it instead of the error.
     */
    protected void handleEventError(VolleyError error, String message) {
        // The checks run in priority order: the two auth errors, then a message from the caller,
        // then the error's own message for BolomeServerError and BolomeBadError, then generic
        // wording from ErrorStrings. For example, a timeout passed with a null message falls
        // through to ErrorStrings.
        if (error instanceof BolomeAuthFailureError) {
            mNavigationManager.goToProfileLogin(0);
            showToast(error.getMessage());
        } else if (error instanceof AuthFailureError) {
            mNavigationManager.gotoAggregatedHome("home");
            ((PageFragmentHost) mContext).showForceLoginDialog(error.getMessage());
        } else if (message != null) {
            showToast(message);
        } else if (error instanceof BolomeServerError || error instanceof BolomeBadError) {
            showToast(error.getMessage());
        } else {
            showToast(ErrorStrings.get(mContext, error));
        }
    }

    /**
     * Asks the host to log in; the listener hears whether it succeeded.
     */
    protected void showLoginDialog(me.bolo.android.client.account.listener.LoginResultListener listener) {
        ((PageFragmentHost) mContext).showLoginDialog(listener);
    }

    protected void showToast(String message) {
        // Uses the application context rather than mContext, and centres the toast on the screen.
        Toast toast = Toast.makeText(BolomeApp.get(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showToast(int resId) {
        showToast(mContext.getString(resId));
    }

    public void switchToDataMode() {
        loadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        // Ends any running pull-to-refresh, so showContent after a pull also stops the indicator.
        mContentView.onRefreshComplete();
    }

    protected void switchToLoadingMode(boolean pullToRefresh) {
        mErrorView.setVisibility(View.GONE);
        // A pull keeps the list visible and leaves loadingView as it is; a full load shows
        // loadingView and hides the list.
        if (pullToRefresh) {
            mContentView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        }
    }

    protected void switchToErrorMode(boolean pullToRefresh) {
        // The message comes from the list's stored Volley error, not from the Throwable passed to
        // showError.
        String errorMsg = ErrorStrings.get(BolomeApp.get(), mList.getVolleyError());
        loadingView.setVisibility(View.GONE);
        // There are three cases. A pull ends the refresh and shows a toast. A list that has rows
        // and an adapter turns its footer into the retry row; for example, a failure with 20 rows
        // shown keeps them and shows the footer error. Otherwise the full-screen error layer
        // replaces the list.
        if (pullToRefresh) {
            mContentView.onRefreshComplete();
            showToast(errorMsg);
        } else if (mList.getCount() > 0 && mAdapter != null) {
            mAdapter.triggerFooterErrorMode();
        } else {
            mContentView.setVisibility(View.GONE);
            mErrorView.setText(errorMsg);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    protected void onErrorViewClicked() {
        switchToLoadingMode(false);
        loadData(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData(true);
    }

    @Override
    public void refresh() {
        loadData(true);
    }

    @Override
    public void setTabSelected(boolean selected) {
        mIsCurrentlySelected = selected;
    }

    public boolean isTabSelected() {
        return mIsCurrentlySelected;
    }

    @Override
    public void onRestoreInstanceState(ObjectMap state) {
        mInstanceState = state;
    }

    @Override
    public ObjectMap onSaveInstanceState() {
        ObjectMap result = null;
        // State is saved only while the list is built and visible; otherwise null is returned, and
        // a later restore has nothing to apply.
        if (mListTabContainer != null && mAdapter != null && mRecyclerView.getVisibility() == View.VISIBLE) {
            result = new ObjectMap();
            mAdapter.onSaveInstanceState(mRecyclerView.getLayoutManager(), result.getBundle());
        }
        return result;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onDestroyView() {
        // Runs only the adapter's per-view hook and keeps the adapter itself; onDestroy does the
        // full teardown.
        if (mAdapter != null) {
            mAdapter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: the view hook, then the container and bound flag, then the adapter
        // and its set flag, then the list's errors, and last the view model.
        onDestroyView();
        mListTabContainer = null;
        mListBoundAlready = false;
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
            mIsAdapterSet = false;
        }
        // The errors are cleared because the same list object remains in mTabData.dfeList.
        if (mList != null) {
            mList.clearErrors();
        }
        viewModel.detachView(false);
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            showUpView();
        }
    };

    /**
     * Shows the up-to-top button once the list has scrolled past upOffset rows, else hides it.
     */
    protected void showUpView() {
        // The child under the top-left corner is the topmost visible row. Its position is taken in
        // the Bookends wrapper, so headers count: with upOffset 10, position 11 shows the button
        // and position 10 hides it.
        View mostTopView = mRecyclerView.findChildViewUnder(0, 0);
        if (mostTopView != null) {
            int position = mRecyclerView.getChildAdapterPosition(mostTopView);
            int visibility = position > upOffset && enableUpToTop() ? View.VISIBLE : View.GONE;
            if (upView.getVisibility() != visibility) {
                upView.setVisibility(visibility);
            }
        }
    }

    private View.OnClickListener mUpToTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scrolls only when the wrapper has rows, and hides the button at once rather than
            // waiting for the scroll listener.
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
                upView.setVisibility(View.GONE);
            }
        }
    };

    public VM getViewModel() {
        return viewModel;
    }
}
