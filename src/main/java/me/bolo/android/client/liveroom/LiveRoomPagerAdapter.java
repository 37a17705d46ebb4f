/*
 * Supplies the live-room pager pages, either a catalog block list or a chat list, and exposes
 * helpers that forward scrolling, refresh and data updates to whichever page has been created.
 * instantiateItem builds the page for a tab's type, stores it in that tab's TabData and adds its
 * view to the container. Every helper later finds pages through TabData.viewPagerTab, so a page
 * not yet instantiated fails the type checks and is skipped. The chat refresh listener is held
 * here and passed to the chat page when it is created.
 */
package me.bolo.android.client.liveroom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.liveroom.view.BlockListTab;
import me.bolo.android.client.liveroom.view.CustomerTalkTab;
import me.bolo.android.client.model.catalog.CatalogStep;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

/**
 *
 * Live Room 的ViewPager的适配器
 */
public class LiveRoomPagerAdapter extends BolomeTabbedAdapter {

    /**对应的Tab{@link BlockListTab} */
    public static final int LIVE_ROOM_CATALOG = 0;
    public static final int LIVE_ROOM_TALK = 1;
    /**
     * Supplies the live show id for the catalog request and is passed to the catalog page as its
     * extra binding data.
     */
    private LiveShowViewModel mLiveShowModel;

    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Pull-to-refresh listener for the chat page. It is only read when that page is instantiated,
     * so bindRefreshListener must run before then for the listener to take effect.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mCustomerRefresher;

    public LiveRoomPagerAdapter(Context context, LayoutInflater inflater, BolomeApi bolomeApi,
                                NavigationManager navigationManager, BrowseTab[] tabs,
                                int backendId, ObjectMap tabsInstanceState, LiveShowViewModel liveShowModel) {
        super(context, inflater, bolomeApi, navigationManager, tabs, backendId, tabsInstanceState);
        mContext = context;
        mLiveShowModel = liveShowModel;
        mInflater = inflater;
    }

    /**
     * 实例化当前位置的Tab
     * @param container 容器的viewGroup
     * @param position 位置
     * @return Object
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPagerTab tab = null;

        TabData tabData = mTabDataList.get(position);
        // A fresh empty map replaces any earlier state each time, so onRestoreInstanceState below
        // always receives an empty ObjectMap.
        tabData.instanceState = new ObjectMap();

        Bundle params = new Bundle();
        switch (tabData.type) {
            //目录的
            case LIVE_ROOM_CATALOG:
                params.putString("LiveShow.id", mLiveShowModel.getLiveShow().id);
                // The catalog list is created only once per TabData; when the page is instantiated
                // again, the existing list and its loaded items are reused.
                if (tabData.dfeList == null) {
                    tabData.dfeList = new BlockCatalogList(BolomeApp.get().getBolomeApi(), BolomeApi.ListType.LIVE_CATALOGS, params, false);
                }
                tab = new BlockListTab(mContext, mNavigationManager, mLayoutInflater, tabData, mLiveShowModel);
                break;
            //聊天的
            case LIVE_ROOM_TALK:
                tab = new CustomerTalkTab(mContext, mNavigationManager, mInflater);
                ((CustomerTalkTab) tab).bindRefreshListener(mCustomerRefresher);
                break;
            default:
                break;
        }

        // Restore runs before getView, so the chat page fetches its message list before it builds
        // its adapter.
        tab.onRestoreInstanceState(tabData.instanceState);
        tabData.viewPagerTab = tab;
        container.addView(tab.getView(mBackendId));
        return tab;
    }

    /**
     * Only the chat tab type is accepted; any other type leaves the stored listener unchanged.
     */
    public void bindRefreshListener(int tabType, PullToRefreshBase.OnRefreshListener<ListView> customerRefresher){
        if (tabType == LIVE_ROOM_TALK){
            mCustomerRefresher = customerRefresher;
        }
    }
    public void refreshCatalogData() {
        // Assumes the catalog page sits at index 0; nothing happens if that slot holds another
        // kind of page or none yet.
        ViewPagerTab tab = mTabDataList.get(0).viewPagerTab;
        if (tab instanceof BlockListTab) {
            ((BlockListTab) tab).notifyDataChanged();
        }
    }

    /**
     * 刷新聊天TAb那里的数据
     */
    public void refreshTabData() {
        for (TabData tabData : mTabDataList) {
            ViewPagerTab tab = tabData.viewPagerTab;
            if (tab instanceof CustomerTalkTab) {
                CustomerTalkTab talkTab = (CustomerTalkTab) tab;
                talkTab.notifyDataSetChanged();
            }
        }
    }
    /**
     * 重新绑定内存的数据
     */
    public void rebindData(){
        for (TabData tabData : mTabDataList) {
            ViewPagerTab tab = tabData.viewPagerTab;
            if (tab instanceof CustomerTalkTab) {
                CustomerTalkTab talkTab = (CustomerTalkTab) tab;
                talkTab.rebindData();
            }
        }
    }

    /**
     * 上划到底部的操作
     */

    public void upsetToEnd(int position) {
        // Here and in the two methods below, positions at or beyond getCount are ignored, as are
        // pages that are not chat pages.
        if (position < getCount()) {
            ViewPagerTab tab = mTabDataList.get(position).viewPagerTab;
            if (tab instanceof CustomerTalkTab) {
                ((CustomerTalkTab)tab).UpsetToEndScroll();
            }
        }
    }
    public void upsetToEnd2(int position) {
        if (position < getCount()) {
            ViewPagerTab tab = mTabDataList.get(position).viewPagerTab;
            if (tab instanceof CustomerTalkTab) {
                ((CustomerTalkTab)tab).UpsetToEndScroll2();
            }
        }
    }
    public void scrollToBottom(int position) {
        if (position < getCount()) {
            ViewPagerTab tab = mTabDataList.get(position).viewPagerTab;
            if (tab instanceof CustomerTalkTab) {
                ((CustomerTalkTab)tab).scrollToBottom();
            }
        }
    }

    /**
     * 监听聊天偏好列表滑动到底部
     */
    public void setOnDetectScrollBottomListener(int pos, CustomerTalkTab.OnDetectScrollBottomListener listener){
        // Unlike the scroll helpers, pos is not compared with getCount here, so callers must pass
        // an existing index.
        ViewPagerTab tab = mTabDataList.get(pos).viewPagerTab;
        if (tab instanceof CustomerTalkTab) {
            ((CustomerTalkTab)tab).setOnDetectScrollBottomListener(listener);
        }
    }
    /**
     * 移除监听
     */
    public void unRegisterDetectBottomReachedListener(int pos){
        ViewPagerTab tab = mTabDataList.get(pos).viewPagerTab;
        if (tab instanceof CustomerTalkTab) {
            ((CustomerTalkTab)tab).unRegisterScrollListener();
        }
    }

    /**
     * 获取聊天列表第一个可见的位置
     * @param pos
     * @return
     */
    public int findFirstVisiblePosition(int pos){
        // Returns 0 when pos is out of range or the page there is not a created chat page. Callers
        // cannot tell this apart from a real first visible position of 0.
        int firstPostion = 0;
        if (pos < getCount()) {
            ViewPagerTab tab = mTabDataList.get(pos).viewPagerTab;
            if (tab instanceof CustomerTalkTab) {
                firstPostion = ((CustomerTalkTab)tab).findFirstSelection();
            }
        }

        return firstPostion;
    }
    public void onRefreshComplete(){
        // Stops after the first chat page found, so only one chat page is updated.
        for (TabData tabData : mTabDataList) {
            ViewPagerTab tab = tabData.viewPagerTab;
            if (tab instanceof CustomerTalkTab) {
                ((CustomerTalkTab)tab).onRefreshComplete();
                break;
            }
        }
    }
    public void setRefreshing(boolean flag){
        for (TabData tabData : mTabDataList) {
            ViewPagerTab tab = tabData.viewPagerTab;
            if (tab instanceof CustomerTalkTab) {
                ((CustomerTalkTab)tab).setRefreshing(flag);
                break;
            }
        }
    }

    /**
     * Forwards the step list to the first catalog page only; if no catalog page has been created,
     * the call does nothing.
     */
    public void refreshQuantity(List<CatalogStep> catalogStepList) {
        for (TabData tabData : mTabDataList) {
            if (tabData.viewPagerTab instanceof BlockListTab) {
                ((BlockListTab) tabData.viewPagerTab).refreshQuantity(catalogStepList);
                break;
            }
        }
    }
}
