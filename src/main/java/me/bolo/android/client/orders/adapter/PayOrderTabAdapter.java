/*
 * Builds one page per order tab in a view pager. It lazily creates an OrderList for the tab,
 * turning the tab id into a step with OrderStep.convertToStep. It wraps the list in a
 * RestructureOrderTab, restores any saved state and adds the tab's view to the container. TabData
 * objects persist across page instantiation, so a list loaded once is reused when its page is
 * rebuilt. refresh either reloads live tabs or, for tabs without a view, rewinds and reloads their
 * list directly.
 */
package me.bolo.android.client.orders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.order.OrderList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.orders.view.RestructureOrderTab;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.ObjectMap;

public class PayOrderTabAdapter extends BolomeTabbedAdapter {
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TabData tabData = mTabDataList.get(position);
		// The tab id must be a decimal integer string, or parseInt throws NumberFormatException.
		int orderType = Integer.parseInt(tabData.browseTab.id);

		// Creates the list only once per TabData, so loaded data survives while a page is
		// destroyed and recreated.
		if (tabData.dfeList == null) {
			BolomeApi bolomeApi = BolomeApp.get().getBolomeApi();
			String userId = BolomePreferences.userId.get();
			tabData.dfeList = new OrderList(bolomeApi, userId, OrderStep.convertToStep(orderType), true);
		}

		ViewPagerTab viewPagerTab = new RestructureOrderTab(mContext, mBolomeApi,
				mNavigationManager, mLayoutInflater, tabData);
		// State is restored before getView builds the view, and the tab is stored in tabData so
		// refresh can reach it later.
		viewPagerTab.onRestoreInstanceState(tabData.instanceState);
		tabData.viewPagerTab = viewPagerTab;
		View v = viewPagerTab.getView(mBackendId);
		container.addView(v);
		return viewPagerTab;
	}

	public PayOrderTabAdapter(Context context, LayoutInflater layoutInflater, BolomeApi bolomeApi,
			NavigationManager navigationManager, BrowseTab[] browseTabs, int backendId, ObjectMap tabDataMap) {
		super(context, layoutInflater, bolomeApi, navigationManager, browseTabs, backendId, tabDataMap);
	}
	
	/**
	 * Tabs that have a view refresh themselves; the others, if they already have a list, reset its
	 * page offset to the start and then reload it.
	 */
	public void refresh() {
		for (TabData tabData : mTabDataList) {
			if (tabData.viewPagerTab != null) {
				tabData.viewPagerTab.refresh();
			} else {
				if (tabData.dfeList != null) {
					tabData.dfeList.resetCurrentPageOffset();
					tabData.dfeList.refreshItems();
				}
			}
		}
	}
	
	/**
	 * Affects only a tab with a live view; a tab with no view, or with no list yet, is left alone.
	 */
	public void refresh(int position) {
		TabData tabData = mTabDataList.get(position);
		if (tabData.viewPagerTab != null) {
			tabData.viewPagerTab.refresh();
		}
	}
}
