/*
 * A result tab listing the live shows and subjects of a search in a RecyclerView, fed from the
 * SearchModelManager's live-subject list. The tab, its adapter and its view model must all hold
 * the same list object, so each swap of the list updates all three before a load. setSearchContent
 * acts only while the pager shows this tab, and pull-to-refresh is turned off, so loads come only
 * from new queries and the view model.
 */
package me.bolo.android.client.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.model.serach.LiveSubjectList;
import me.bolo.android.client.model.serach.SearchModelManager;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.search.SearchFragment;
import me.bolo.android.client.search.SearchLiveSubjectAdapter;
import me.bolo.android.client.search.model.SearchLiveSubjectViewModel;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerListTab;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

/**
 * Search result tab of the live shows and subjects matching the query, under the tags that narrow
 * it; its list is the manager's live-subject list.
 */
public class SearchLiveSubjectTab extends RecyclerListTab<LiveSubjectList, SearchLiveSubjectView, SearchLiveSubjectViewModel>
        implements SearchLiveSubjectView, SearchBaseView {

    private SearchModelManager mSearchModelManager;

    public SearchLiveSubjectTab(Context context, BolomeApi api, NavigationManager navigationManager,
                                LayoutInflater inflater, BolomeTabbedAdapter.TabData tabData,
                                SearchModelManager searchModelManager, SearchFragment.SearchListener listener) {
        super(context, api, navigationManager, inflater, tabData);
        mSearchModelManager = searchModelManager;
        ((SearchLiveSubjectAdapter) mAdapter).setSearchListener(listener);
        // The view model is handed the tab's own list so its loads fill the list the adapter
        // shows.
        viewModel.setBucketedList(mList);
    }

    @Override
    public Class<SearchLiveSubjectViewModel> getViewModelClass() {
        return SearchLiveSubjectViewModel.class;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(LiveSubjectList list) {
        return new SearchLiveSubjectAdapter(mContext, mNavigationManager, list);
    }

    @Override
    public View getView(int backendId) {
        View view = super.getView(backendId);
        // Pull-to-refresh is turned off after the base class has built the content view.
        mContentView.setMode(PullToRefreshBase.Mode.DISABLED);
        return view;
    }

    @Override
    public void setData(LiveSubjectList data) {
        super.setData(data);
        // Content is shown whenever data arrives, even when the list is empty.
        showContent();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        viewModel.loadListData(pullToRefresh);
    }

    /**
     * While the pager shows this tab, a new query (or a list the manager built anew) replaces the
     * list and loads it.
     */
    @Override
    public void setSearchContent(String content) {
        // Off this tab the query is ignored here; nothing is reloaded until the pager position
        // matches.
        if (mSearchModelManager.mSearchViewPagerPosition == SearchModelManager.SEARCH_LIVE_SUBJECT_POSITION) {
            // generateSearchLiveSubjectList runs first, so the manager may build a new list before
            // it is read; if it reports no new list, a differing URL still triggers the swap, and
            // TextUtils.equals treats two nulls as equal.
            if (mSearchModelManager.generateSearchLiveSubjectList()
                    || !TextUtils.equals(mSearchModelManager.getSearchLiveSubjectList().mUrl, mList.mUrl)) {
                // The list is replaced in the adapter and the view model before
                // refreshLiveSubject, so the load fills the list on screen.
                mList = (LiveSubjectList) mSearchModelManager.getSearchLiveSubjectList();
                mAdapter.setBucketedList(mList);
                viewModel.setBucketedList(mList);
                viewModel.refreshLiveSubject(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is dropped after teardown.
        mSearchModelManager = null;
    }
}
