/*
 * Fragment that shows one URL in a WebView, with an optional action-bar title. newInstance stores
 * the URL and title. onViewCreated hides the loading and error views, configures the WebView and
 * asks the presenter to load the URL, and loadData repeats that load. The URL and title survive
 * recreation through recordState and restoreState. isErrorViewShown reports a flag that showError
 * sets and loadData clears.
 */
package me.bolo.android.client.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BoloMvpFragment;
import me.bolo.android.client.home.presenter.SubjectDetailWebViewPresenterImpl;
import me.bolo.android.client.home.view.SubjectDetailWebView;
import me.bolo.android.client.utils.WebViewUtil;

public class BannerWebViewFragment extends BoloMvpFragment<LinearLayout, String, SubjectDetailWebView, SubjectDetailWebViewPresenterImpl>
      implements SubjectDetailWebView {

   @InjectView(R.id.subject_detail_web)
   public WebView mWebView;
   
   public String mUrl;
   public String mTitle;

   private boolean mIsWebInit;
   private boolean isErrorShown = false;

   /**
    * URL and title are set as plain fields, not fragment arguments, so after recreation they come
    * back only through restoreState.
    */
   public static BannerWebViewFragment newInstance(String url, String title) {
      BannerWebViewFragment subDetailWeb =  new BannerWebViewFragment();
      subDetailWeb.mUrl = url;
      subDetailWeb.mTitle = title;
      return subDetailWeb;
   }

   @Override public boolean onBackPressed() {
      return super.onBackPressed();
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The page is the WebView itself, so the base class's loading and error views start hidden.
      loadingView.setVisibility(View.GONE);
      errorView.setVisibility(View.GONE);
      // Cleared here because a recreated view holds a new WebView, which initWebView must
      // configure again.
      mIsWebInit = false;
      initWebView();
      // The load runs on every view creation, so coming back to this fragment reloads the page.
      presenter.loadUrl(mWebView, mUrl);
   }

   @Override protected int getLayoutRes() {
      return R.layout.subject_detail_webview;
   }

   @Override protected void recordState() {
      // The URL is always stored but the title only when non-empty; restoreState then reads null
      // for it and rebindActionBar skips the breadcrumb.
      mSavedInstanceState.putString("url", mUrl);
      if (!TextUtils.isEmpty(mTitle)) {
         mSavedInstanceState.putString("title", mTitle);
      }    
   }

   @Override protected void restoreState() {
      mUrl = mSavedInstanceState.getString("url");
      mTitle = mSavedInstanceState.getString("title");
   }

   @Override public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      rebindActionBar();
   }

   /**
    * Shows the title as breadcrumb when present, selects backend id 0, and shows a fully opaque
    * action bar (alpha 0xFF) without overlay or custom view.
    */
   @Override public void rebindActionBar() {
      if(!TextUtils.isEmpty(mTitle)) {
         mPageFragmentHost.updateBreadcrumb(mTitle);
      }
      mPageFragmentHost.updateCurrentBackendId(0);
      mPageFragmentHost.toggleActionBar(true);
      mActionBarController.setActionBarAlpha(0xFF, false);
      mActionBarController.disableActionBarOverlay();
      mPageFragmentHost.showCustomView(false);
   }

   @Override public void onDestroy() {
      // The WebView is released before the base fragment is torn down.
      WebViewUtil.destroyWebView(mWebView);
      super.onDestroy();
   }

   /**
    * Content lives in the WebView, so pushed data and the title and share callbacks below are
    * ignored.
    */
   @Override public void setData(String data) {
   }

   @Override public void loadData(boolean pullToRefresh) {
      // Cleared before the retry so isErrorViewShown stays false until a new error arrives.
      isErrorShown = false;
      presenter.loadUrl(mWebView, mUrl);
   }

   @Override public SubjectDetailWebViewPresenterImpl createPresenter() {
      return new SubjectDetailWebViewPresenterImpl();
   }

   @Override
   public void showError(Throwable error, boolean pullToRefresh) {
      super.showError(error, pullToRefresh);
      isErrorShown = true;
   }

   @Override
   public void showContent() {
      super.showContent();
   }

   @Override
   public void showLoading(boolean pullToRefresh) {
      super.showLoading(pullToRefresh);
   }
   
   @Override public boolean isErrorViewShown() {
      return isErrorShown;
   }

   @Override public void setTitleText(String title) {
   }

   @Override public void addShareButton() {
   }

   @Override public void showShareContent(me.bolo.android.client.model.ShareMessage data) {
   }
   
   private void initWebView(){
      // Runs at most once per created view, so each new WebView is configured.
      if (!mIsWebInit) {
         WebViewUtil.initWebViewSetting(mWebView);
         presenter.trackWebViewStatus(mWebView);
         mIsWebInit = true;
      }
   }
}
