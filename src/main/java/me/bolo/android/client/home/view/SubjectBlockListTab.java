/*
 * Shows subject blocks as a recycler list tab with a single simple header row. The constructor
 * gives the view model the base class's mList as its bucketed list after super has set it up, so
 * the two share one SubjectList. Every load, pulled or not, is handed to the view model.
 */
package me.bolo.android.client.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.home.SubjectAdapter;
import me.bolo.android.client.home.viewmodel.SubjectListViewModel;
import me.bolo.android.client.model.home.SubjectList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.mvvm.view.RecyclerListTab;

/**
 * UI for blocked model
 */
public class SubjectBlockListTab
        extends RecyclerListTab<SubjectList, SubjectBlockView, SubjectListViewModel>
        implements SubjectBlockView {

    public SubjectBlockListTab(Context context,
                               BolomeApi api,
                               NavigationManager navigationManager,
                               LayoutInflater layoutInflater,
                               BolomeTabbedAdapter.TabData tabData) {
        super(context, api, navigationManager, layoutInflater, tabData);
        // Runs after super so that mList already exists. The cast assumes it is a SubjectList.
        viewModel.setBucketedList((SubjectList) mList);
    }

    @Override
    public Class<SubjectListViewModel> getViewModelClass() {
        return SubjectListViewModel.class;
    }

    @Override
    protected SubjectAdapter createAdapter(SubjectList data) {
        // The adapter is built directly on the list the base class passes in.
        return new SubjectAdapter(mContext, mNavigationManager, data);
    }

    @Override
    protected List<View> createHeaderViews() {
        List<View> headerViews = new ArrayList<>();
        // Inflated against mRecyclerView without attaching, so the adapter places the header.
        headerViews.add(mLayoutInflater.inflate(R.layout.simple_header_view, mRecyclerView, false));
        return headerViews;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        viewModel.loadListData(pullToRefresh);
    }
}
