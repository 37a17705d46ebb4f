/*
 * Shows a fixed search-history page whose one action clears the app's recent search suggestions.
 * isDataReady is always true, so both onActivityCreated and refresh go straight to rebindViews.
 * rebindViews shows the data view, sets up the action bar and attaches the clear listener.
 * setRetainInstance keeps the fragment object across configuration changes.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;

public class SearchInFragment extends PageFragment {
  private TextView mClear;
  
  public static SearchInFragment newInstance() {
    SearchInFragment frag = new SearchInFragment();
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mClear = (TextView) mDataView.findViewById(R.id.clear_search_history);
    if (!isDataReady()) {
      requestData();
      switchToLoading();
    } else {
      rebindViews();
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.search_history_layout;
  }

  @Override
  protected boolean isDataReady() {
    return true;
  }

  @Override
  protected void onInitViewBinders() {
  }

  /**
   * Shows the host action bar fully opaque and without overlay, with backend id 0, a blank
   * breadcrumb and no custom view.
   */
  @Override
  public void rebindActionBar() {
    mPageFragmentHost.updateCurrentBackendId(0);
    mPageFragmentHost.updateBreadcrumb(" ");
    mPageFragmentHost.toggleActionBar(true);
    mActionBarController.setActionBarAlpha(255, false);
    mActionBarController.disableActionBarOverlay();
    mPageFragmentHost.showCustomView(false);
  }

  @Override
  protected void rebindViews() {
    switchToData();
    rebindActionBar();
    mClear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clears the suggestions kept by the app; nothing on this page is redrawn afterward.
        BolomeApp.get().getRecentSuggestions().clearHistory();
      }
    });
  }

  @Override
  protected void requestData() {

  }

  @Override
  protected void recordState() {

  }

  @Override
  protected void restoreState() {

  }

  @Override
  public void refresh() {
    if (isDataReady()) {
      rebindViews();
    } else {
      super.refresh();
    }
  }
}
