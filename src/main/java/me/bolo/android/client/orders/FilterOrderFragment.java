/*
 * Shows a search page over the user's orders. One RestructureOrderTab holding the all-orders list
 * is built on the first bind and placed in the content container. The keyboard's search action
 * passes the trimmed query to that tab's filterOrder. The page makes no request of its own, so it
 * always counts as ready and goes straight to its data view. The tab is released in onDestroy.
 */
package me.bolo.android.client.orders;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.PageFragment;
import me.bolo.android.client.model.home.BrowseTab;
import me.bolo.android.client.model.order.OrderList;
import me.bolo.android.client.orders.view.RestructureOrderTab;

/**
 * The order search: all the user's orders, narrowed on the device to those whose number or a
 * line's name holds the words typed.
 */
public class FilterOrderFragment extends PageFragment {

    private RestructureOrderTab mOrderTab;

    public static FilterOrderFragment newInstance() {
        return new FilterOrderFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.filter_order_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        rebindViews();
    }

    @Override
    public void rebindActionBar() {
        // Backend id 0 with no custom view gives the plain action bar, with the search title as
        // its breadcrumb.
        mPageFragmentHost.updateCurrentBackendId(0);
        mPageFragmentHost.toggleActionBar(true);
        mPageFragmentHost.showCustomView(false);
        mPageFragmentHost.updateBreadcrumb(getString(R.string.order_search_title));
    }

    @Override
    protected void rebindViews() {
        switchToData();
        // The tab and its list are made only once, so a later rebind keeps the same list object
        // and whatever it has already loaded.
        if (mOrderTab == null) {
            BrowseTab browseTab = new BrowseTab();
            browseTab.id = String.valueOf(OrderStep.ORDER_ALL.code);
            BolomeTabbedAdapter.TabData tabData = new BolomeTabbedAdapter.TabData(browseTab, 0);
            tabData.dfeList = new OrderList(BolomeApp.get().getBolomeApi(), BolomePreferences.userId.get(),
                    OrderStep.ORDER_ALL, true);
            mOrderTab = new RestructureOrderTab(mContext, mBolomeApi, mNavigationManager,
                    getActivity().getLayoutInflater(), tabData);
        }
        ViewGroup container = (ViewGroup) mDataView.findViewById(R.id.filter_order_content);
        // Clearing first keeps the container from holding the tab's view twice when rebindViews
        // runs again.
        container.removeAllViews();
        container.addView(mOrderTab.getView(0));
        EditText search = (EditText) mDataView.findViewById(R.id.filter_order_search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key filters. Returning false for other actions lets the editor
                // handle them as usual, and the trim means spaces alone give an empty query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mOrderTab.filterOrder(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected boolean isDataReady() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (mOrderTab != null) {
            mOrderTab.onDestroy();
        }
        super.onDestroy();
    }
}
