/*
 * Shows the user's favorite catalogs as a read-only list, with an Edit button in the action bar
 * that opens the editing page. The list is loaded through a BlockCatalogList keyed by the stored
 * user id; its data and error callbacks drive rebindAdapter and onErrorResponse. The Edit button
 * is shown only once the bound adapter has rows. The list, adapter and list view are released in
 * onDestroyView, and the data is fetched again when the view is rebuilt.
 */
package me.bolo.android.client.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.CatalogCardListAdapter;
import me.bolo.android.client.adapters.FinskyListAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class FavoriteFragment extends PageFragment implements View.OnClickListener {
    private FinskyListAdapter mAdapter;
    private String mBreadcrumb;
    private TextView mEditView;
    private boolean mIsAdapterSet;
    private BlockCatalogList mList;
    private ListView mListView;

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @SuppressLint("InflateParams")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mBreadcrumb = getString(R.string.favorite_jia);
        this.mListView = (ListView) this.mDataView.findViewById(R.id.bucket_list_view);
        this.mListView.setItemsCanFocus(true);
        this.mListView.setVisibility(View.VISIBLE);
        // Inflated with no parent because the host places it in the action bar through
        // setActionBarButton.
        this.mEditView = (TextView) LayoutInflater.from(this.mContext).inflate(R.layout.action_bar_text, null, false);
        // Given this id so the onClick switch recognises it.
        this.mEditView.setId(R.id.edit);
        this.mEditView.setText(R.string.edit);
        this.mEditView.setOnClickListener(this);
        rebindActionBar();
        // Ready data is bound straight away; otherwise a load starts and the loading view stays
        // until a callback arrives.
        if (isDataReady()) {
            rebindAdapter();
            return;
        }
        requestData();
        switchToLoading();
    }

    protected int getLayoutRes() {
        return R.layout.catalog_list_panel;
    }

    protected boolean isDataReady() {
        return this.mList == null ? false : this.mList.isReady();
    }

    protected void requestData() {
        // Removes the old list's listeners before replacing it, so only the newest list can call
        // back.
        clearList();
        Bundle params = new Bundle();
        params.putString("User.id", BolomePreferences.userId.get());
        this.mList = new BlockCatalogList(this.mBolomeApi, BolomeApi.ListType.FAVORITE_CATALOGS, params, true);
        this.mList.addDataChangedListener(this);
        this.mList.addErrorListener(this);
        this.mList.startLoadItems();
    }

    protected void recordState() {
    }

    protected void restoreState() {
    }

    protected void rebindViews() {
    }

    protected void onInitViewBinders() {
    }

    protected void clearList() {
        if (this.mList != null) {
            this.mList.removeDataChangedListener(this);
            this.mList.removeErrorListener(this);
            this.mList = null;
        }
    }

    public void onDataChanged() {
        super.onDataChanged();
        rebindAdapter();
    }

    public void rebindActionBar() {
        this.mPageFragmentHost.updateCurrentBackendId(0);
        this.mPageFragmentHost.updateBreadcrumb(this.mBreadcrumb);
        this.mPageFragmentHost.toggleActionBar(true);
        // Full alpha with the overlay disabled keeps the action bar opaque above the list.
        this.mActionBarController.setActionBarAlpha(255, false);
        this.mActionBarController.disableActionBarOverlay();
        this.mPageFragmentHost.setActionBarButton(this.mEditView);
        // Hidden until rebindAdapter finds rows, so Edit is not offered for an empty list.
        this.mPageFragmentHost.showCustomView(false);
    }

    private void rebindAdapter() {
        if (this.mListView == null) {
            VolleyLog.d("List view null, ignoring.", new Object[0]);
            return;
        }
        if (this.mAdapter == null) {
            // No row listener is given, so rows in this view raise no delete callbacks.
            this.mAdapter = new CatalogCardListAdapter(this.mContext, this.mNavigationManager, this.mList, null);
        }
        // Later loads only refresh the data of the adapter that is already attached.
        if (this.mIsAdapterSet) {
            this.mAdapter.updateAdapterData(this.mList);
            return;
        }
        this.mIsAdapterSet = true;
        // Attaching is deferred to the view's queue, and the runnable checks again that the view
        // and adapter still exist.
        this.mListView.post(new Runnable() {
            public void run() {
                if (FavoriteFragment.this.mListView != null && FavoriteFragment.this.mAdapter != null) {
                    FavoriteFragment.this.mListView.setAdapter(FavoriteFragment.this.mAdapter);
                    FavoriteFragment.this.mAdapter.onRestoreInstanceState(FavoriteFragment.this.mListView, FavoriteFragment.this.mSavedInstanceState);
                    FavoriteFragment.this.mSavedInstanceState.clear();
                    FavoriteFragment.this.mListView.setEmptyView(FavoriteFragment.this.getEmptyView(R.drawable.ic_nullpage_noshowfollowed, R.string.no_results_for_favorite));
                    // The custom view holds the Edit button, so an empty favorites list shows no
                    // Edit button.
                    if (FavoriteFragment.this.mAdapter.isEmpty()) {
                        FavoriteFragment.this.mPageFragmentHost.showCustomView(false);
                    } else {
                        FavoriteFragment.this.mPageFragmentHost.showCustomView(true);
                    }
                }
            }
        });
    }

    public void onDestroyView() {
        // Scroll state is saved only when a visible list has a bound adapter; the posted restore
        // then clears it after one use.
        if (!(this.mListView == null || this.mListView.getVisibility() != View.VISIBLE || this.mAdapter == null)) {
            this.mAdapter.onSaveInstanceState(this.mListView, this.mSavedInstanceState);
        }
        this.mListView = null;
        if (this.mAdapter != null) {
            this.mAdapter.onDestroyView();
            this.mAdapter.onDestroy();
            this.mAdapter = null;
            // Reset so the next created view posts a new attach.
            this.mIsAdapterSet = false;
        }
        clearList();
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
        clearList();
    }

    public void onErrorResponse(VolleyError error) {
        // Once data has loaded, or when detached, errors show only in the adapter footer; the
        // page-level handler is used only for a failed first load.
        if (isDataReady() || !isAdded()) {
            if (this.mAdapter != null) {
                this.mAdapter.triggerFooterErrorMode();
            }
        } else {
            super.onErrorResponse(error);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // Passes the current list object, which may still be loading, to the editing page.
                this.mNavigationManager.goToFavoriteEditing(this.mList);
                return;
            default:
                return;
        }
    }
}
