/*
 * Base for list screens that load data through a Mosby presenter into a SwipeRefreshLayout.
 * onCreateView inflates and injects the layout; onViewCreated then takes the navigation manager,
 * action bar controller and API from the hosting activity and wires up refresh, scrolling and the
 * up button. Data reaches the list through setData and rebindAdapter, which create the adapter
 * once and afterwards only update it. onDestroyView releases the adapter and the dialog so a new
 * view starts over.
 */
package me.bolo.android.client.viewmodel.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import butterknife.InjectView;

import com.android.volley.VolleyLog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceFragment;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import me.bolo.android.client.R;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.layout.actionbar.ActionBarController;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.model.BucketedList;

/**
 * The MVP form of the refreshable list fragment over a {@link BindingRecyclerAdapter}: the layout
 * of getLayoutRes with its views injected, an empty view, an up-to-top button and a progress
 * dialog for actions that wait on the server. It holds the page host's parts as BoloMvpFragment
 * does (which waits for the live room's controller), so the list can run without it.
 */
public abstract class MvpRefreshRecyclerFragment<M extends BucketedList<?, ?>, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceFragment<SwipeRefreshLayout, M, V, P> implements SwipeRefreshLayout.OnRefreshListener,
        me.bolo.android.client.base.view.BinderFragment {

    protected PageFragmentHost mPageFragmentHost;
    protected ActionBarController mActionBarController;
    protected NavigationManager mNavigationManager;
    protected BolomeApi mBolomeApi;
    protected Context mContext;

    @InjectView(R.id.no_results_view)
    protected View mEmptyView;

    @InjectView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @InjectView(R.id.up_to_top)
    protected TextView mUpView;

    protected BindingRecyclerAdapter mAdapter;
    protected ProgressDialog mProgressDialog;
    protected boolean mShowUpToTop = true;
    /**
     * True once mAdapter is attached to the current RecyclerView. It is cleared in onDestroyView
     * so a recreated view gets setAdapter again.
     */
    private boolean mIsAdapterSet;
    /**
     * Read from R.integer.up_to_top_count in onViewCreated. The up button shows when the top row's
     * position is above this value.
     */
    protected int upOffset;

    protected abstract int getLayoutRes();

    protected abstract void recordState();

    protected abstract void restoreState();

    public abstract void rebindActionBar();

    protected abstract BindingRecyclerAdapter createAdapter(M data);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The activity must implement PageFragmentHost, or this cast throws.
        mPageFragmentHost = (PageFragmentHost) getActivity();
        mContext = getActivity();
        mNavigationManager = mPageFragmentHost.getNavigationManager();
        mActionBarController = mPageFragmentHost.getActionBarController();
        mBolomeApi = mPageFragmentHost.getBolomeApi();
        // The superclass fills contentView in its onViewCreated, so the calls that use it come
        // after this line.
        super.onViewCreated(view, savedInstanceState);
        contentView.setOnRefreshListener(this);
        contentView.setColorSchemeColors(getActivity().getResources().getIntArray(R.array.loading_colors));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mScrollListener);
        mUpView.setOnClickListener(mUpListener);
        upOffset = getResources().getInteger(R.integer.up_to_top_count);
    }

    @Override
    public String getScreenName() {
        return getClass().getName();
    }

    @Override
    public String getFromScreenName() {
        return null;
    }

    @Override
    public void handleEventError(com.android.volley.VolleyError error) {
        android.widget.Toast.makeText(mContext, ErrorStrings.get(mContext, error), android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refresh() {
        // refresh() loads with pullToRefresh false, a swipe with true. In showLoading and
        // showError, that flag decides whether the empty view is hidden.
        loadData(false);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onMenuBackClick(android.view.MenuItem item) {
        return false;
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return ErrorStrings.get(BolomeApp.get(), e);
    }

    @Override
    public void setData(M data) {
        rebindAdapter(data);
    }

    @Override
    public void showContent() {
        // The empty view shows only when an adapter exists and has no items, e.g. after a load of
        // 0 items. Before any data arrives there is no adapter, and the view stays hidden. The
        // swipe spinner is stopped once the content is shown.
        mEmptyView.setVisibility(mAdapter != null && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        super.showContent();
        contentView.setRefreshing(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        // A full load hides the empty view; a pull-to-refresh leaves the current list and empty
        // view on screen.
        if (!pullToRefresh) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.setRefreshing(false);
        if (!pullToRefresh) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    protected void showProgressDialog(String message) {
        // Only one dialog is open at a time. The new one is indeterminate and the user can't
        // cancel it, so code must dismiss it; onDestroyView does so at the latest.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(mContext, null, message, true, false);
    }

    @Override
    public void onDestroyView() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // The adapter is released along with the view and the flag is reset, so rebindAdapter
        // builds and attaches a new adapter for the next view.
        if (mAdapter != null) {
            mAdapter.onDestroyView();
            mAdapter.onDestroy();
            mAdapter = null;
            mIsAdapterSet = false;
        }
        super.onDestroyView();
        // reset nulls the injected views. That is what makes rebindAdapter's null check drop data
        // that arrives after the view is gone.
        ButterKnife.reset(this);
    }

    protected void rebindAdapter(M data) {
        if (mRecyclerView == null) {
            VolleyLog.d("Recycler view null, ignoring.");
            return;
        }
        // createAdapter runs once per view with the first data; later data goes through
        // updateAdapterData.
        if (mAdapter == null) {
            mAdapter = createAdapter(data);
        }
        if (!mIsAdapterSet) {
            mIsAdapterSet = true;
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.updateAdapterData(data);
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The child under the list's top-left corner is the first visible row; when there is
            // no child there, the button is left as it was. With upOffset 10, the button shows
            // once row 11 or later is at the top. Setting mShowUpToTop to false keeps it hidden.
            View top = mRecyclerView.findChildViewUnder(0, 0);
            if (top != null) {
                boolean show = mShowUpToTop && mRecyclerView.getChildAdapterPosition(top) > upOffset;
                mUpView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    };

    private View.OnClickListener mUpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no adapter or no items there is nowhere to scroll, so the click does nothing.
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    };
}
