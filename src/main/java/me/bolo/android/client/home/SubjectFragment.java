/*
 * Shows the subject list as a pull-to-refresh RecyclerView screen built on
 * RefreshRecyclerFragment. The base fragment gets its empty view, scroll-to-top view, list and
 * refresh layout from the data-bound subject_fragment layout. createAdapter wraps a SubjectList in
 * a SubjectAdapter. Once the activity exists, the action bar is set up and a first, non-refresh
 * load is requested from SubjectListViewModel; a finished refresh is ended on the same
 * pull-to-refresh layout.
 */
package me.bolo.android.client.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.databinding.SubjectFragmentBinding;
import me.bolo.android.client.home.adapter.SubjectAdapter;
import me.bolo.android.client.home.iview.SubjectBlockView;
import me.bolo.android.client.home.viewmodel.SubjectListViewModel;
import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.RefreshRecyclerFragment;

public class SubjectFragment extends RefreshRecyclerFragment<SubjectList, SubjectBlockView, SubjectListViewModel>
        implements SubjectBlockView {

    @Override
    protected View getEmptyView() {
        return ((SubjectFragmentBinding) mDataBinding).nullDataLayout;
    }

    @Override
    protected View getUpToView() {
        return ((SubjectFragmentBinding) mDataBinding).upToTop;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // The RecyclerView is not its own binding field but the refreshable view hosted inside the
        // pull-to-refresh layout, so the list and the refresh layout are one widget tree.
        return ((SubjectFragmentBinding) mDataBinding).pullToRefreshLayout.getRefreshableView();
    }

    @Override
    protected BoloPullToRefreshLayout getSwipeRefreshLayout() {
        return ((SubjectFragmentBinding) mDataBinding).pullToRefreshLayout;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(SubjectList data) {
        return new SubjectAdapter(mContext, mNavigationManager, data);
    }

    @Override
    public Class<SubjectListViewModel> getViewModelClass() {
        return SubjectListViewModel.class;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.subject_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the base setup; false marks this as the initial load rather than a user
        // pull-to-refresh.
        rebindActionBar();
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Loading is left entirely to the view model, and the refresh flag is passed through
        // unchanged.
        viewModel.loadListData(pullToRefresh);
    }

    @Override
    public void onRefreshComplete() {
        ((SubjectFragmentBinding) mDataBinding).pullToRefreshLayout.onRefreshComplete();
    }

    @Override
    protected void recordState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    public void rebindActionBar() {
        super.rebindActionBar();
        // Runs after the base rebinding, so these host and action bar settings replace whatever it
        // applied.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mPageFragmentHost.updateBreadcrumb(getString(R.string.tab_title_subject));
        // fully opaque action bar
        mActionBarController.setActionBarAlpha(255, false);
        mActionBarController.disableActionBarOverlay();
    }
}
