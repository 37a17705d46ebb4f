/*
 * Shows the user terms page in a WebView. The page loads from a fixed address with caching turned
 * off, so each load fetches it again. The breadcrumb shows the terms link label. The page loads in
 * rebindViews when the activity is created and again in restoreState.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import me.bolo.android.client.R;

public class UserProtocolFragment extends PageFragment {
  private static final String PROTOCOL_LINK = "http://terms.example/html/user_terms.html";

  private WebView mMainWeb;

  public static UserProtocolFragment newInstance() {
    UserProtocolFragment frag = new UserProtocolFragment();
    return frag;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    rebindActionBar();
    rebindViews();
  }

  @Override
  public void rebindActionBar() {
    super.rebindActionBar();
    mPageFragmentHost.updateCurrentBackendId(0);
    mPageFragmentHost.updateBreadcrumb(mContext.getResources().getString(
        R.string.register_tos_and_services_link));
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.user_protocol_layout;
  }

  @Override
  protected boolean isDataReady() {
    return true;
  }

  @Override
  protected void onInitViewBinders() {
  }

  @Override
  protected void rebindViews() {
    mMainWeb = (WebView) mDataView.findViewById(R.id.user_protocol_web);
    mMainWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    mMainWeb.loadUrl(PROTOCOL_LINK);
  }

  @Override
  protected void requestData() {
  }

  @Override
  protected void recordState() {
  }

  @Override
  protected void restoreState() {
    // Loads the page again into the WebView that rebindViews looked up and assigned to mMainWeb.
    mMainWeb.loadUrl(PROTOCOL_LINK);
  }

}
