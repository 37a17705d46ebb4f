/*
 * Fills in the base list tab's hooks for comments: it names the view model class, builds a
 * CommentListAdapter over the tab's CommentList, routes loads to the view model, and tells it when
 * the tab is destroyed.
 */
package me.bolo.android.client.comment;

import android.content.Context;
import android.view.LayoutInflater;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.comment.adapter.CommentListAdapter;
import me.bolo.android.client.comment.view.CommentList;
import me.bolo.android.client.comment.viewmodel.CommentListViewModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerListTab;

/**
 * One tab of a catalog's comments: its CommentList in a pull-to-refresh list, paging on as it
 * scrolls.
 */
public class CommentListTab extends RecyclerListTab<CommentList, MvvmLceView<CommentList>, CommentListViewModel> {

    public CommentListTab(Context context, BolomeApi api, NavigationManager navigationManager,
                          LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData) {
        super(context, api, navigationManager, layoutInflater, tabData);
        // Hands the tab's list to the view model, whose loadListData pages through it.
        viewModel.setBucketedList(mList);
    }

    @Override
    public Class<CommentListViewModel> getViewModelClass() {
        return CommentListViewModel.class;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(CommentList list) {
        return new CommentListAdapter(mContext, mNavigationManager, list);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is passed on unchanged; the view model decides how to load.
        viewModel.loadListData(pullToRefresh);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the model is told it has been removed.
        super.onDestroy();
        viewModel.onModelRemoved();
    }
}
