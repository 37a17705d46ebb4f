/*
 * A live-room tab that lists catalog blocks in a pull-to-refresh list. Pulling down calls refresh,
 * which swaps in a newly built list with the same settings and starts loading it. When data
 * arrives, onDataChanged syncs the view and ends the refresh indicator. refreshQuantity patches
 * quantity and price on items already loaded, without reloading.
 */
package me.bolo.android.client.liveroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.base.view.ListTab;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogStep;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.viewmodel.BaseViewModel;
import me.bolo.android.ui.pulltorefresh.PullToRefreshAdapterViewBase;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

/**
 *
 * Live Room 中 显示商品的分组（seller, category之类的）的列表的Tab
 * 继承自{@link ListTab}
 */
public class BlockListTab extends ListTab implements PullToRefreshBase.OnRefreshListener<ListView>{

    private PullToRefreshAdapterViewBase mRefreshedView;

    public BlockListTab(Context context, NavigationManager navigationManager,
                        LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabContainer, BaseViewModel extraData) {
        super(context, navigationManager, layoutInflater, tabContainer);
        mBinder.setExtraData(extraData);
    }

    @Override
    public int getTabLayoutRes() {
        // Live catalog lists get the pinned pull-list layout; every other list type gets the plain
        // pull-list layout.
        return mList.getListType() == BolomeApi.ListType.LIVE_CATALOGS ?
                R.layout.bucket_pinned_pull_list_panel :
                R.layout.bucket_pull_list_panel;
    }

    @Override
    public void bindExtra() {
        // Registers this tab as the pull listener, which is how a pull-down reaches refresh.
        mRefreshedView = (PullToRefreshAdapterViewBase) mListTabWrapper.findViewById(R.id.bucket_list_view);
        mRefreshedView.setOnRefreshListener(this);
    }

    @Override
    public void refresh() {
        mListBoundAlready = false;
        // Listeners come off the old list first so its late callbacks no longer reach this tab.
        // The new list keeps the old type, parameters and auto-paging flag, and it is stored back
        // in the TabData so the adapter reuses it if the page is rebuilt.
        mList.removeDataChangedListener(this);
        mList.removeErrorListener(this);
        mTabData.dfeList = new BlockCatalogList(BolomeApp.get().getBolomeApi(), mList.getListType(), mList.getParameters(), mList.isAutoLoadNextPage());
        mList = mTabData.dfeList;
        mList.addDataChangedListener(this);
        mList.addErrorListener(this);
        mList.startLoadItems();

    }

    @Override
    public void onDataChanged() {
        syncViewToState();
        if (mRefreshedView != null){
            mRefreshedView.onRefreshComplete();
        }
    }

    /**
     * 下拉刷新的回调方法
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }
    /**
     * For each step, the first catalog with an equal id gets the step's quantity and price; steps
     * with no match are skipped. For example, steps for ids A and B against items A and C update
     * only A. One notify follows all the updates.
     */
    public void refreshQuantity(List<CatalogStep> catalogStepList){

        for (CatalogStep catalogStep: catalogStepList) {
            for (Catalog catalog: ((BlockCatalogList)mList).getItems()) {
                if (TextUtils.equals(catalogStep.catalogId, catalog.id)){
                    catalog.quantity = catalogStep.quantity;
                    catalog.price = catalogStep.price;
                    break;
                }
            }
        }
        notifyDataChanged();

    }

}
