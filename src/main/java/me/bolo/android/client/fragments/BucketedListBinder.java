/*
 * Holds one list panel's list, its optional extra view model and the adapter built from them.
 * Callers init it with a context and navigation, give it data and extra data, then bind it to a
 * panel. Data set after bind goes straight to the adapter, and notifyDataChanged and the save
 * method forward to it. onDestroyView releases the adapter and detaches it from the list, so only
 * a new bind brings them back.
 */
package me.bolo.android.client.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.FinskyListAdapter;
import me.bolo.android.client.adapters.LiveCatalogListAdapter;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.viewmodel.BaseViewModel;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

/**
 * Binds a list tab's BucketedList to the list view (R.id.bucket_list_view, plain or
 * pull-to-refresh) of its panel, through the adapter its extra data asks for: a live show's
 * model gives the live room's catalog list.
 */
public class BucketedListBinder {

    private Context mContext;
    private NavigationManager mNavigationManager;
    private BucketedList<?, ?> mList;
    private BaseViewModel mExtraData;
    private FinskyListAdapter mAdapter;
    private ListView mListView;

    public void init(Context context, NavigationManager navigationManager) {
        mContext = context;
        mNavigationManager = navigationManager;
    }

    public void setData(BucketedList<?, ?> list) {
        mList = list;
        // Before bind there is no adapter, so the list is only stored here; bind passes it to the
        // adapter it builds.
        if (mAdapter != null) {
            mAdapter.updateAdapterData(list);
        }
    }

    public void setExtraData(BaseViewModel extraData) {
        mExtraData = extraData;
    }

    public void bind(ViewGroup wrapper, Bundle savedState, boolean isRefreshing) {
        View view = wrapper.findViewById(R.id.bucket_list_view);
        // A pull-to-refresh wrapper keeps the list as its refreshable view, and both the wrapper
        // and the inner list are made visible below.
        if (view instanceof PullToRefreshBase) {
            mListView = (ListView) ((PullToRefreshBase<?>) view).getRefreshableView();
        } else {
            mListView = (ListView) view;
        }
        // Only a LiveShowViewModel builds an adapter; with other extra data, mAdapter keeps
        // whatever an earlier bind left, which is null on the first bind.
        if (mExtraData instanceof LiveShowViewModel) {
            mAdapter = new LiveCatalogListAdapter(mContext, mNavigationManager, mList, (LiveShowViewModel) mExtraData);
        }
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        // The restore runs after setAdapter, so the adapter already owns the list it repositions.
        if (savedState != null && mAdapter != null) {
            mAdapter.onRestoreInstanceState(mListView, savedState);
        }
    }

    public void notifyDataChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onSaveInstanceState(ListView list, Bundle state) {
        if (mAdapter != null) {
            mAdapter.onSaveInstanceState(list, state);
        }
    }

    public void onDestroyView() {
        if (mAdapter != null) {
            mAdapter.onDestroyView();
            mAdapter.onDestroy();
            mAdapter = null;
        }
        if (mListView != null) {
            mListView.setAdapter(null);
            mListView = null;
        }
    }
}
