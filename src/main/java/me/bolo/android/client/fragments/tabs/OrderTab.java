/*
 * An order list tab that passes an order-handling listener to the binder it inherits, and reloads
 * its list from scratch whenever it is refreshed.
 */
package me.bolo.android.client.fragments.tabs;

import android.content.Context;
import android.view.LayoutInflater;

import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.orders.OrderHandleListener;

public class OrderTab extends ListTab {

    public OrderTab(Context context, NavigationManager navigationManager,
                    LayoutInflater layoutInflater,
                    BolomeTabbedAdapter.TabData tabType, OrderHandleListener listener) {
        super(context, navigationManager, layoutInflater, tabType);

        mBinder.setOrderHandleListener(listener);
    }

    @Override
    public void refresh() {
        // Resetting the items and clearing transient state before starting the load means a
        // refresh starts from an empty list instead of reusing the previously loaded rows.
        mList.resetItems();
        mList.clearTransientState();
        mList.startLoadItems();
        syncViewToState();
    }
}
