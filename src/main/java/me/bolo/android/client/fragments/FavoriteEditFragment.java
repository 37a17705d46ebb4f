/*
 * Shows the user's favorite catalogs as an editable list with a confirmation bar. Rows report
 * deletions through onDelete, which shows a progress dialog and calls the delete API. A successful
 * delete runs requestData, which swaps in a fresh BlockCatalogList, and the dialog is dismissed in
 * onDataChanged once that list reports data. Pressing the confirmation view pops back to the
 * previous page. The list, adapter and list view are torn down in onDestroyView and rebuilt the
 * next time the view is created.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.CatalogCardListAdapter;
import me.bolo.android.client.adapters.FinskyListAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.model.EventResponse;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class FavoriteEditFragment extends PageFragment implements View.OnClickListener, OnCatalogListener {
    private FinskyListAdapter mAdapter;
    private String mBreadcrumb;
    private TextView mConfirm;
    private View mConfirmBar;
    private boolean mIsAdapterSet;
    private BlockCatalogList mList;
    private ListView mListView;

    /**
     * The list handed in here lets onActivityCreated skip the network request when that list is
     * already ready.
     */
    public static FavoriteEditFragment newInstance(BlockCatalogList list) {
        FavoriteEditFragment f = new FavoriteEditFragment();
        f.mList = list;
        return f;
    }

    public FavoriteEditFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mBreadcrumb = this.mContext.getString(R.string.edit_favorite_jia);
        this.mListView = (ListView) this.mDataView.findViewById(R.id.bucket_list_view);
        this.mListView.setItemsCanFocus(true);
        this.mListView.setVisibility(View.VISIBLE);
        this.mConfirmBar = this.mDataView.findViewById(R.id.confirmation_bar);
        this.mConfirm = (TextView) this.mDataView.findViewById(R.id.confirmation);
        this.mConfirm.setOnClickListener(this);
        rebindActionBar();
        // Ready data is bound at once; otherwise a load starts and the loading view shows until
        // onDataChanged or onErrorResponse arrives.
        if (isDataReady()) {
            rebindAdapter();
            return;
        }
        requestData();
        switchToLoading();
    }

    protected int getLayoutRes() {
        return R.layout.favorite_edit_list_panel;
    }

    protected boolean isDataReady() {
        return this.mList == null ? false : this.mList.isReady();
    }

    /**
     * The old list's listeners are removed first, so callbacks from a list that has been replaced
     * never reach this fragment. The user id comes from preferences on every call.
     */
    protected void requestData() {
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

    /**
     * Does nothing when no list is held, so onDestroyView and onDestroy can both call it.
     */
    protected void clearList() {
        if (this.mList != null) {
            this.mList.removeDataChangedListener(this);
            this.mList.removeErrorListener(this);
            this.mList = null;
        }
    }

    /**
     * The dialog is dismissed here, not in the delete callback, so it stays up through the delete
     * and the following reload.
     */
    public void onDataChanged() {
        super.onDataChanged();
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
        }
        rebindAdapter();
    }

    public void rebindActionBar() {
        this.mPageFragmentHost.updateCurrentBackendId(0);
        this.mPageFragmentHost.updateBreadcrumb(this.mBreadcrumb);
        this.mPageFragmentHost.toggleActionBar(true);
        this.mActionBarController.disableActionBarOverlay();
        this.mPageFragmentHost.showCustomView(false);
    }

    /**
     * Skips binding when the view has already been destroyed, because mListView is nulled in
     * onDestroyView.
     */
    private void rebindAdapter() {
        if (this.mListView == null) {
            VolleyLog.d("List view null, ignoring.", new Object[0]);
            return;
        }
        if (this.mAdapter == null) {
            // The fragment is passed as the row listener, so onDelete and onCatalogClicked receive
            // the row events.
            this.mAdapter = new CatalogCardListAdapter(this.mContext, this.mNavigationManager, this.mList, this);
        }
        // After the first bind, a reloaded list is handed to the existing adapter rather than
        // attaching a new one.
        if (this.mIsAdapterSet) {
            this.mAdapter.updateAdapterData(this.mList);
            return;
        }
        this.mIsAdapterSet = true;
        // Attaching is deferred to the view's message queue; the flag is set before posting so a
        // second data change cannot post a second attach.
        this.mListView.post(new Runnable() {
            public void run() {
                // The view may have been destroyed between posting and running, so both references
                // are checked again.
                if (FavoriteEditFragment.this.mListView != null && FavoriteEditFragment.this.mAdapter != null) {
                    FavoriteEditFragment.this.mListView.setAdapter(FavoriteEditFragment.this.mAdapter);
                    FavoriteEditFragment.this.mAdapter.onRestoreInstanceState(FavoriteEditFragment.this.mListView, FavoriteEditFragment.this.mSavedInstanceState);
                    // Cleared after use so saved scroll state is applied only once.
                    FavoriteEditFragment.this.mSavedInstanceState.clear();
                    FavoriteEditFragment.this.mListView.setEmptyView(FavoriteEditFragment.this.getEmptyView(R.drawable.ic_nullpage_noshowfollowed, R.string.no_results_for_favorite));
                    // The confirm bar is shown only when there are rows.
                    if (FavoriteEditFragment.this.mAdapter.isEmpty()) {
                        FavoriteEditFragment.this.mConfirmBar.setVisibility(View.GONE);
                    } else {
                        FavoriteEditFragment.this.mConfirmBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void onDestroyView() {
        // Adapter state is saved only while the list is visible and bound, so a restore after the
        // view is recreated has something to read.
        if (!(this.mListView == null || this.mListView.getVisibility() != View.VISIBLE || this.mAdapter == null)) {
            this.mAdapter.onSaveInstanceState(this.mListView, this.mSavedInstanceState);
        }
        this.mListView = null;
        if (this.mAdapter != null) {
            this.mAdapter.onDestroyView();
            this.mAdapter.onDestroy();
            this.mAdapter = null;
            // Reset so the next view creation attaches the new adapter through the posted
            // runnable.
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
        // After data has loaded, or while the fragment is detached, an error shows only in the
        // adapter's footer, for example when a later page fails; before the first load it goes to
        // the base handler.
        if (isDataReady() || !isAdded()) {
            if (this.mAdapter != null) {
                this.mAdapter.triggerFooterErrorMode();
                return;
            }
            return;
        }
        super.onErrorResponse(error);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmation:
                this.mNavigationManager.popBackStack();
                return;
            default:
                return;
        }
    }

    private void deleteFavoritedCatalog(String id) {
        this.mBolomeApi.deleteFavoriteCatalog(id, new Response.Listener<EventResponse>() {
            public void onResponse(EventResponse eventResponse) {
                // deleted counts the removed records; a zero means nothing was removed, so the
                // dialog is closed here because no reload will follow.
                if (eventResponse.deleted > 0) {
                    FavoriteEditFragment.this.requestData();
                    Toast.makeText(FavoriteEditFragment.this.mContext, R.string.delete_record_success, Toast.LENGTH_SHORT).show();
                } else if (FavoriteEditFragment.this.mProgressDialog != null) {
                    FavoriteEditFragment.this.mProgressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (FavoriteEditFragment.this.mProgressDialog != null) {
                    FavoriteEditFragment.this.mProgressDialog.dismiss();
                }
                // The dialog is closed before the base error handling runs.
                FavoriteEditFragment.this.handleEventError(error);
            }
        });
    }

    public void onCatalogClicked(int position, String cataId) {
    }

    public void onDelete(String id) {
        // The dialog stays up until the delete fails or the reload that follows it completes.
        showProgressDialog(this.mContext.getString(R.string.handle_in_progres));
        deleteFavoritedCatalog(id);
    }
}
