/*
 * Builds the pages of an order-list view pager, one OrderTab per tab definition. Each tab's id is
 * read as a number, turned into an order step, and used to build that tab's order list for the
 * current user. Pages and their lists are kept in the tab data so the refresh methods can reach
 * them later.
 */
package me.bolo.android.client.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.ViewPagerTab;
import me.bolo.android.client.fragments.tabs.OrderTab;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.orders.OrderHandleListener;
import me.bolo.android.client.orders.OrderUtils;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.model.list.OrderList;
import me.bolo.android.client.utils.ObjectMap;

public class OrderTabbedAdapter extends BolomeTabbedAdapter {
	
	private OrderHandleListener mListener;

	public OrderTabbedAdapter(Context context, LayoutInflater layoutInflater, BolomeApi bolomeApi,
			NavigationManager navigationManager, BrowseTab[] tabDefinitions,
			int backendId, ObjectMap currentTabInstanceState, OrderHandleListener listener) {
		super(context, layoutInflater, bolomeApi, navigationManager, tabDefinitions,
				backendId, currentTabInstanceState);
		this.mListener = listener;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TabData data = mTabDataList.get(position);
		
		// The tab id must be an integer string; a non-numeric id throws NumberFormatException
		// here.
		int Type = Integer.parseInt(data.browseTab.id);
		if (data.dfeList == null) {
			// Created once per tab and kept in the tab data, so a page the pager destroys and
			// re-creates reuses the same list.
			data.dfeList = new OrderList(((BolomeApp) BolomeApp.get()).getBolomeApi(),BolomePreferences.userId.get(), OrderUtils.convertToStep(Type), true);
		}
		ViewPagerTab tab = new OrderTab(mContext, mNavigationManager,
				mLayoutInflater, data, mListener);
		tab.onRestoreInstanceState(data.instanceState);
		data.viewPagerTab = tab;
		container.addView(tab.getView(mBackendId));
		return tab;
	}
	
	/**
	 * Refreshes every order page created so far; the cast holds because instantiateItem only ever
	 * stores OrderTab pages.
	 */
	public void refresh(){
		for (TabData data : mTabDataList) {
			if (data.viewPagerTab != null) {
				((OrderTab)data.viewPagerTab).refresh();
			}
		}
	}

	/**
	 * Refreshes just the page at position, and only if it has been created.
	 */
	public void refresh(int position) {
		TabData data = mTabDataList.get(position);
		if (data.viewPagerTab != null) {
			((OrderTab)data.viewPagerTab).refresh();
		}
		
	}

}
