/*
 * Shows a catalog list in a ListView, backed by a BlockCatalogList that loads through mBolomeApi
 * using mListType and mParameters. When the activity is created, the fragment either starts a load
 * and shows the loading state, or binds the adapter if the retained list is already ready. Each
 * data-changed callback from the list rebinds the adapter. The adapter is attached to the ListView
 * once, through a posted runnable, and after that only has its data swapped; mIsAdapterSet tracks
 * this. The shared mSavedInstanceState bundle carries the list's saved state and the breadcrumb,
 * parameters and list type.
 */
package me.bolo.android.client.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.FinskyListAdapter;
import me.bolo.android.client.adapters.SimpleCatalogListAdapter;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.BlockCatalogList;
import me.bolo.android.client.remoting.api.BolomeApi;

@SuppressWarnings("unused")
public class SimpleCatalogListFragment extends PageFragment {

  /**
   * Keys under which recordState stores the fields and from which restoreState reads them back.
   */
  private static final String PARCEL_KEY_BC = "SimpleCatalogListFragment.Breadcrumb";

  private static final String PARCEL_KEY_PT = "SimpleCatalogListFragment.Parameters";

  private static final String PARCEL_KEY_LT = "SimpleCatalogListFragment.ListType";

  private ListView mListView;

  private FinskyListAdapter mAdapter;

  /**
   * Null before requestData and after clearList, so isDataReady reports false in both cases.
   */
  private BucketedList<?, ?> mList;
  private BolomeApi.ListType mListType;
  private String mBreadcrumb;
  private Bundle mParameters;

  /**
   * True once the runnable that attaches mAdapter has been posted; onDestroyView resets it
   * together with mAdapter, so the next rebind attaches again.
   */
  private boolean mIsAdapterSet;

  /**
   * Fields are set directly on the new instance; setRetainInstance in onCreate keeps them across
   * configuration changes.
   */
  public static SimpleCatalogListFragment newInstance(Bundle parameters,
      BolomeApi.ListType lt, String breadcrumb) {
    SimpleCatalogListFragment f = new SimpleCatalogListFragment();
    f.mBreadcrumb = breadcrumb;
    f.mParameters = parameters;
    f.mListType = lt;
    return f;
  }

  @Override
  protected void onInitViewBinders() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeping the instance keeps mList, so a recreated view can find the data ready and skip a new
    // request.
    setRetainInstance(true);
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("InflateParams")
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mListView = (ListView) mDataView.findViewById(R.id.bucket_list_view);
    mListView.setItemsCanFocus(true);
    mListView.setVisibility(View.VISIBLE);
    rebindActionBar(); // change the Action Bar
    if (!isDataReady()) {
      requestData();
      switchToLoading();
    } else {
      rebindAdapter();
    }

  }


  @Override
  protected int getLayoutRes() {
    return R.layout.bucket_list_panel;
  }


  @Override
  protected boolean isDataReady() {
    return (mList == null ? false : mList.isReady());
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void requestData() {
    // Listeners are detached from any previous list first, so that list no longer calls back into
    // this fragment.
    clearList();
    mList = new BlockCatalogList(mBolomeApi, mListType, mParameters, true);
    mList.addDataChangedListener(this);
    mList.addErrorListener(this);
    // Results arrive through onDataChanged and failures through onErrorResponse.
    mList.startLoadItems();
  }

  protected void clearList() {
    if (mList != null) {
      mList.removeDataChangedListener(this);
      mList.removeErrorListener(this);
      mList = null;
    }
  }

  @Override
  protected void rebindViews() {
    // nothing to rebind. we're a list
  }

  @Override
  public void onDataChanged() {
    super.onDataChanged();
    rebindAdapter();
  }

  @Override
  public void rebindActionBar() {
    // Backend id 0 and a fully opaque action bar (alpha 255) with the overlay turned off.
    mPageFragmentHost.updateCurrentBackendId(0);
    mPageFragmentHost.updateBreadcrumb(mBreadcrumb);
    mPageFragmentHost.toggleActionBar(true);
    mActionBarController.setActionBarAlpha(255, false);
    mActionBarController.disableActionBarOverlay();

    mPageFragmentHost.showCustomView(false);
  }

  /**
   * Binds the list adapter to the view, or refreshes it if already bound.
   */
  private void rebindAdapter() {
    if (mListView == null) {
      VolleyLog.d("List view null, ignoring.");
    } else {
      if (null == mAdapter) {
        // The adapter is built once and kept until onDestroyView drops it.
        mAdapter = new SimpleCatalogListAdapter(mContext, mNavigationManager, mList);
      }

      if (!mIsAdapterSet) {
        mIsAdapterSet = true;
        // The attach runs later on the view's queue, so the view or adapter may be gone by then;
        // the null checks inside cover that case.
        mListView.post(new Runnable() {
          @Override
          public void run() {
            if (null != mListView && null != mAdapter) {
              mListView.setAdapter(mAdapter);
              // Applies the list state saved in onDestroyView, then empties the bundle so that
              // state is not applied a second time.
              mAdapter.onRestoreInstanceState(mListView, mSavedInstanceState);
              mSavedInstanceState.clear();
              mListView.setEmptyView(getEmptyView(R.drawable.ic_nullpage_nosearchresult,
                  R.string.no_results_for_search));
            }
          }
        });

      } else {
        // Already attached, so only the current mList is passed in, for example a new one created
        // by requestData.
        mAdapter.updateAdapterData(mList);
      }


    }
  }

  @Override
  public void onDestroyView() {
    // List state is saved only while the view is visible and an adapter exists; the posted
    // runnable in rebindAdapter restores it.
    if (mListView != null && mListView.getVisibility() == View.VISIBLE) {
      if (null != mAdapter) {
        mAdapter.onSaveInstanceState(mListView, mSavedInstanceState);
      }
    }
    mListView = null;
    if (mAdapter != null) {
      mAdapter.onDestroyView();
      mAdapter.onDestroy();
      mAdapter = null;
      mIsAdapterSet = false;
    }
    clearList();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    clearList();
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // A failure before any data is ready, while attached, goes to the superclass handling; once
    // data is ready, the adapter's footer is put into error mode instead.
    if (!isDataReady() && isAdded()) {
      super.onErrorResponse(error);
    } else {
      mAdapter.triggerFooterErrorMode();
    }
  }

  @Override
  protected void recordState() {
    // State is recorded only once the list has loaded.
    if (isDataReady()) {
      mSavedInstanceState.putString(PARCEL_KEY_BC, mBreadcrumb);
      mSavedInstanceState.putBundle(PARCEL_KEY_PT, mParameters);
      mSavedInstanceState.putSerializable(PARCEL_KEY_LT, mListType);

    }
  }

  @Override
  protected void restoreState() {
    if (mSavedInstanceState.containsKey(PARCEL_KEY_BC)) {
      mBreadcrumb = mSavedInstanceState.getString(PARCEL_KEY_BC);
    }
    mParameters = mSavedInstanceState.getBundle(PARCEL_KEY_PT);
    mListType =
        (BolomeApi.ListType) mSavedInstanceState.getSerializable(PARCEL_KEY_LT);
  }

}
