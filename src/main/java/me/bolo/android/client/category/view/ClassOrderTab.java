/*
 * Tab that lists the catalogs of one browse category, built on RecyclerListTab. The base class
 * drives loading through the presenter, which is built from the API and the tab's list. It shows
 * data through the adapter from createAdapter. This tab adds three things: telling a listener when
 * data arrives, logging catalog clicks, and pushing titles to the main activity's breadcrumb.
 * ClassOrderAdapter calls onItemClicked with a catalog id, which opens that catalog's details.
 */
package me.bolo.android.client.category.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.base.view.ClusterListAdapter;
import me.bolo.android.client.base.view.RecyclerListTab;
import me.bolo.android.client.category.ClassOrderAdapter;
import me.bolo.android.client.category.ClassOrderFragment;
import me.bolo.android.client.category.presenter.ClassOrderPresenter;
import me.bolo.android.client.category.presenter.ClassOrderPresenterImpl;
import me.bolo.android.client.model.home.ClassBlockCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.DataAnalyticsUtil;

public class ClassOrderTab extends RecyclerListTab<ClassBlockCatalogList, ClassOrderPresenter> implements CategoryTabView<ClassBlockCatalogList>, ClassOrderAdapter.ItemClickedListener {

    private ClassOrderFragment.OnDataLoadedListener mLoadedListener;

    public ClassOrderTab(Context context, BolomeApi api, NavigationManager navigationManager, LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData,
                         ClassOrderFragment.OnDataLoadedListener listener) {
        super(context, api, navigationManager, layoutInflater, tabData);
        mLoadedListener = listener;
    }

    @Override
    protected ClassOrderPresenter createPresenter() {
        return new ClassOrderPresenterImpl(mBolomeApi, mList);
    }

    @Override
    protected ClusterListAdapter createAdapter(ClassBlockCatalogList data) {
        // The adapter gets this tab as its click listener and the browse tab id. That id is read
        // here without a null check, unlike in onItemClicked.
        return new ClassOrderAdapter(mContext, mNavigationManager, data, this, mTabData.browseTab.id);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is passed straight to the presenter's catalog load.
        presenter.loadClassCatalog(pullToRefresh);
    }

    @Override
    public void onItemClicked(String catalogId) {
        // Analytics are logged only when the browse tab id is present. Navigation below happens
        // either way.
        if (mTabData != null && mTabData.browseTab != null && !TextUtils.isEmpty(mTabData.browseTab.id)) {
            DataAnalyticsUtil.onCategoryCatalogClick(mTabData.browseTab.id, catalogId);
        }

        mNavigationManager.goToCatalogDetails(0, catalogId, 1, "分类商品列表中商品");
    }

    @Override
    public void setData(ClassBlockCatalogList data) {
        // The base class shows the data first, and only then is the owner told that loading
        // finished.
        super.setData(data);
        if (mLoadedListener != null) {
            mLoadedListener.onDataLoaded();
        }
    }

    @Override
    public void setTitle(String category) {
        // The breadcrumb is updated only when the context is MainActivity and the title is not
        // empty. Any other host or an empty title is ignored.
        if (mContext != null && mContext instanceof MainActivity && !TextUtils.isEmpty(category)) {
            MainActivity activity = (MainActivity) mContext;
            activity.updateBreadcrumb(category);
        }
    }

}
