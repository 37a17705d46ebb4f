/*
 * Shows a block catalog list that the user can reload by pulling down. After the base class binds
 * the list, bindExtra hooks the pull-to-refresh view to this tab, and a pull calls refresh.
 * refresh swaps in a new BlockCatalogList with the same type, parameters and auto-load setting,
 * then starts loading it. When the new list reports data, onDataChanged redraws through
 * syncViewToState and ends the pull animation.
 */
package me.bolo.android.client.fragments.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import me.bolo.android.api.model.BlmModel;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.ui.pulltorefresh.PullToRefreshAdapterViewBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

public class BlockListTab extends ListTab implements PullToRefreshBase.OnRefreshListener<ListView> {
    
    private PullToRefreshAdapterViewBase mRefreshedView;
    
    public BlockListTab(Context context,
            NavigationManager navigationManager, LayoutInflater layoutInflater,
            BolomeTabbedAdapter.TabData tabData, BlmModel extra) {
        super(context, navigationManager, layoutInflater, tabData);
        // mBinder is already set here because the ListTab constructor creates it.
        mBinder.setExtraData(extra);
    }

    @Override
    public int getTabLayoutRes() {
        // Live catalog lists use the pinned-section panel. ListTab.onSaveInstanceState unwraps
        // either pull list kind when saving scroll state.
        if (mList.getListType() == BolomeApi.ListType.LIVE_CATALOGS) {
            return R.layout.bucket_pinned_pull_list_panel;
        } else {
            return R.layout.bucket_pull_list_panel;    
        }
    }
    
    @Override
    public void bindExtra() {
        mRefreshedView = (PullToRefreshAdapterViewBase) mListTabWrapper.findViewById(R.id.bucket_list_view);
        mRefreshedView.setOnRefreshListener(this);
    }
    
    @Override
    public void refresh() {
        // Clearing the flag lets bindList bind the new list once it is ready. Moving the listeners
        // stops the old list from driving this tab.
        mListBoundAlready = false;
        mList.removeDataChangedListener(this);
        mList.removeErrorListener(this);
        // Storing the list in mTabData as well keeps the tab data pointing at the list that is now
        // loading.
        mTabData.dfeList = new BlockCatalogList(BolomeApp.get().getBolomeApi(), mList.getListType(), mList.getParameters(), mList.isAutoLoadNextPage());
        mList = mTabData.dfeList;
        mList.addDataChangedListener(this);
        mList.addErrorListener(this);
        mList.startLoadItems();
    }

    @Override
    public void onDataChanged() {
        syncViewToState();
        // Null if data arrives before bindExtra has run, since that is when the view is looked up.
        if (mRefreshedView != null) {
            mRefreshedView.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }
}
