/*
 * Reads logistics vendors from the local database, shows them in a fast-scrolling indexed list
 * and, when a row is tapped, sends the chosen vendor's name and id in a local broadcast with
 * action "apply-logistics-vendor" before going back a page. All the work happens in rebindViews,
 * which runs once the activity is created. There is no network request, and the state hooks do
 * nothing, so the list is rebuilt from the database each time the views are bound.
 */
package me.bolo.android.client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomeDataBase;
import me.bolo.android.client.layout.play.IndexedList.IndexedItemInterface;
import me.bolo.android.client.layout.play.IndexedList.IndexedListAdapter;
import me.bolo.android.client.layout.play.IndexedList.IndexedListView;
import me.bolo.android.client.layout.play.IndexedList.LogisticsIndexedItem;

public class LogisticsSelectFragment extends PageFragment {

    /**
     * Holds the vendor items in database order. The click listener reads this list by row
     * position, so it must stay the same list the adapter was built from.
     */
    List<IndexedItemInterface> contactList;
    List<IndexedItemInterface> filterList;

    IndexedListView listview;

    public static LogisticsSelectFragment newInstance() {
        LogisticsSelectFragment instance = new LogisticsSelectFragment();
        return instance;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.logistics_select;
    }

    @Override
    protected boolean isDataReady() {
        // Reports the page as ready at once, since the data comes from the local database rather
        // than from requestData.
        return true;
    }

    @Override
    protected void onInitViewBinders() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rebindViews();
    }

    @Override
    protected void rebindViews() {
        filterList = new ArrayList<IndexedItemInterface>();
        contactList = new ArrayList<IndexedItemInterface>();
        List<Pair<String,String>> logistics = BolomeDataBase.getLogisticsVendors(mContext);

        for (int i = 0; i < logistics.size(); i++) {
            Pair<String, String> data = logistics.get(i);
            // The pair's second value is passed first and its first value second. On click these
            // come back out as getShowText and getItemForIndex.
            IndexedItemInterface item = new LogisticsIndexedItem(data.second, data.first);
            contactList.add(item);
        }

        IndexedListAdapter adapter = new IndexedListAdapter(mContext, R.layout.indexed_list_item, contactList);
        listview = (IndexedListView) mDataView.findViewById(R.id.logistics_list);
        listview.setFastScrollEnabled(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(@SuppressWarnings("rawtypes") AdapterView adapter, View view, int pos, long id) {
                // Any receiver registered for this action gets the vendor's shown text as "name"
                // and its index value as "id".
                Intent i = new Intent("apply-logistics-vendor");
                i.putExtra("name", contactList.get(pos).getShowText());
                i.putExtra("id", contactList.get(pos).getItemForIndex());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                // Going back only after the broadcast is sent lets the previous page already hold
                // the chosen vendor when it shows again.
                mNavigationManager.goBack();
            }
        });
    }

    @Override
    protected void requestData() {
    }

    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateBreadcrumb("\u9009\u62e9\u5feb\u9012/\u7269\u6d41\u516c\u53f8");
    }

    @Override
    protected void recordState() {

    }

    @Override
    protected void restoreState() {

    }
}
