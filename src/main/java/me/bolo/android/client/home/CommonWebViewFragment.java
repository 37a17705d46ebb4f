/*
 * Shows a web page inside a fragment with a custom action bar whose back, close and share buttons
 * follow the page's navigation. The newInstance methods make the URL absolute and decide whether
 * the bar is shown at all. The inflated layout and its WebView are cached, so a re-created view
 * keeps the loaded page, and the URL is loaded only on the first onViewCreated. The interface
 * callbacks below change titles, buttons, the login flow, native navigation and notification
 * listening, mostly by posting work to the UI thread. Button flags go into saved state and are
 * replayed by rebindActionBar, which rebuilds the bar from them.
 */
package me.bolo.android.client.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.account.dialog.LoginDialogFragment;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.base.view.BoloMvpFragment;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.home.iview.CommonDetailWebView;
import me.bolo.android.client.home.presenter.CommonWebViewPresenterImpl;
import me.bolo.android.client.home.view.CustomActionBar;
import me.bolo.android.client.model.ShareMessage;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.layout.SharePanelUtils;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.SwitchFragmentUtil;
import me.bolo.android.client.utils.WebViewUtil;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.utils.BoloLog;
import me.bolo.android.utils.PlayUtils;

public class CommonWebViewFragment extends
		BoloMvpFragment<LinearLayout, String, CommonDetailWebView, CommonWebViewPresenterImpl>
		implements CommonDetailWebView {
	@InjectView(R.id.subject_detail_web)
	public WebView mWebView;
	@InjectView(R.id.custom_actionbar)
	CustomActionBar mCustomActionBar;
	/**
	 * Set by showError and cleared by loadData; isErrorViewShown reports it.
	 */
	private boolean isErrorShown = false;
	public String mUrl;
	public String mTitle;
	/**
	 * Set when the login page is opened from showLoginPage, so onResume can fire the page callback
	 * once the user comes back.
	 */
	private boolean isGoToLoadingPage;
	/**
	 * True from the two-argument factory; the one-argument factory clears it, which hides the bar
	 * and makes the title and close-button callbacks do nothing.
	 */
	public boolean isNeedUpdateActionBar = true;
	/**
	 * Cached across view re-creation so the same WebView and page survive; also the anchor for the
	 * share popup.
	 */
	protected View mContentView;
	protected boolean isInit;

	private TextView mCloseTextView;
	/**
	 * Whether the close button is on the bar; rebindActionBar restores it from this flag.
	 */
	private boolean isNeedCloseButton;
	private boolean isNeedCustomShare;

	protected PopupWindow mSharePopupWindow;

	/**
	 * Broadcast actions this fragment has already registered, used to avoid registering the same
	 * action twice.
	 */
	private ArrayList<String> mNotificationList = new ArrayList<>();

	//成功完成支付， 通知web前端
	public static final String GENERATE_ORDER_SUCCESS = "placeOrderSuccess";
	//修改用于身份， 通知web前端
	public static final String MODIFY_USER_INDENTITY_SUCCESS = "modifyUserIdentitySuccess";
	//修改用户资料
	public static final String MODIFY_USER_PROFILE_SUCCESS = "modifyUserProfileSuccess";
	//注册微信成功
	public static final String BIND_WECHAT_SUCCESS = "bindWechatSuccess";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * Makes the URL absolute and keeps the title, which setTitleText will then not overwrite.
	 */
	public static CommonWebViewFragment newInstance(String url,
                                                    String title) {
		CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
		commonWebViewFragment.mUrl = commonWebViewFragment.generateValidUrl(url);
		commonWebViewFragment.mTitle = title;
		return commonWebViewFragment;
	}

	/**
	 * A url like "detail/12" is appended as an encoded path to the stored h5Url base, while
	 * anything starting with "http" (including "https") is returned unchanged. A null url throws
	 * NullPointerException from startsWith.
	 */
	public String generateValidUrl(String url) {
		if (!url.startsWith("http")) {
			url = Uri.withAppendedPath(Uri.parse(BolomePreferences.h5Url.get()), url).toString();
		}
		return url;
	}

	/**
	 * Hides the custom action bar, so any title or close button the page asks for is ignored.
	 */
	public static CommonWebViewFragment newInstance(String url) {
		CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
		commonWebViewFragment.mUrl = commonWebViewFragment.generateValidUrl(url);
		commonWebViewFragment.isNeedUpdateActionBar = false;

		return commonWebViewFragment;
	}

	@Override
	public boolean onBackPressed() {
		// Web history is walked first, and the host's back handling runs only when the page cannot
		// go back.
		if (mWebView.canGoBack()) {
			WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();

			// With two entries, for example [A, B] while viewing B, going back lands on the first
			// page, so the close button is no longer needed. Its flag is cleared so
			// rebindActionBar will not restore it.
			if (mWebBackForwardList.getSize() <= 2) {
				isNeedCloseButton = false;
				removeCloseButton();
			}
			mWebView.goBack();

			return true;
		} else {
			return super.onBackPressed();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final int layoutResId = getLayoutRes();
		if (layoutResId == 0) {
			throw new IllegalArgumentException(
					"getLayoutRes() returned 0, which is not allowed. "
							+ "If you don't want to use getLayoutRes() but implement your own "
							+ "view for this fragment manually, then you have to override "
							+ "onCreateView();");
		} else {
			// Reuses the first inflated layout so returning from the back stack keeps the same
			// WebView and its loaded page.
			if (mContentView == null) {
				mContentView = inflater.inflate(layoutResId, container, false);
			}
			return mContentView;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Attaches on every view creation, because the view can be re-created while the presenter
		// lives on.
		if (presenter != null) {
			presenter.attachView(this);
		}
		// Base setup and the first load run once only. Later creations reuse the cached view and
		// just sync the overlays with the presenter's last status.
		if (!isInit) {
			super.onViewCreated(view, savedInstanceState);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			initWebView();
			mWebView.loadUrl(mUrl);
			isInit = true;
		} else {
			// Only a loading overlay left visible is corrected, to content or to an error shown as
			// a network failure.
			if (mWebView != null && loadingView.getVisibility() == View.VISIBLE && getPresenter() != null) {
				if (getPresenter().mStatus == CommonWebViewPresenterImpl.SHOW_CONTENT) {
					showContent();
				} else if (getPresenter().mStatus == CommonWebViewPresenterImpl.SHOW_ERROR) {
					showError(new NetworkError(), false);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset before the callback so it fires only once for each trip to the login page.
		if (isGoToLoadingPage) {
			isGoToLoadingPage = false;
			getPresenter().h5Callback();
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.common_detail_webview;
	}

	@Override
	public String getScreenName() {
		return "web/" + mUrl;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The parent's onSaveInstanceState is called only when recordState stored at least one
		// value.
		recordState();
		if (mSavedInstanceState.size() > 0) {
			outState.putAll(mSavedInstanceState);
			super.onSaveInstanceState(outState);
			mSaveInstanceStateCalled = true;
		}
		setTargetFragment(null, -1);
	}

	@Override
	protected void recordState() {
		// The flags are saved only together with a URL, while the title is saved on its own.
		// restoreState reads them back under the same keys.
		if (!TextUtils.isEmpty(mUrl)) {
			mSavedInstanceState.putString("url", mUrl);
			mSavedInstanceState.putBoolean("loading", isGoToLoadingPage);
			mSavedInstanceState.putBoolean("updateActionBar", isNeedUpdateActionBar);
			mSavedInstanceState.putBoolean("closeButton", isNeedCloseButton);
			mSavedInstanceState.putBoolean("shareButton", isNeedCustomShare);
		}
		if (!TextUtils.isEmpty(mTitle)) {
			mSavedInstanceState.putString("title", mTitle);
		}
	}

	@Override
	protected void restoreState() {
		String url = mSavedInstanceState.getString("url");
		if (!TextUtils.isEmpty(url)) {
			mUrl = url;
			isGoToLoadingPage = mSavedInstanceState.getBoolean("loading");
			isNeedUpdateActionBar = mSavedInstanceState.getBoolean("updateActionBar");
			isNeedCloseButton = mSavedInstanceState.getBoolean("closeButton");
			isNeedCustomShare = mSavedInstanceState.getBoolean("shareButton");
		}
		mTitle = mSavedInstanceState.getString("title");
		// Reloads the restored URL only if a view already exists; otherwise onViewCreated loads
		// it.
		if (mWebView != null && !TextUtils.isEmpty(mUrl)){
			mWebView.loadUrl(mUrl);
		}
	}

	@Override
	public void onDestroy() {
		// Tears down the WebView and any open share popup before the base teardown. Unregistering
		// the receiver removes every filter added by registerBroadcastReceiver and does nothing if
		// none was added.
		WebViewUtil.destroyWebView(mWebView);
		if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
			mSharePopupWindow.dismiss();
		}
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiverCastReceiver);
		super.onDestroy();
	}

	private void addBackActionBar() {
		if (!isNeedCloseButton) {
			doAddBackActionBar();
		}
	}

	private void doAddBackActionBar() {
		// Runs on the UI thread because callers may be off it. The back button first tries web
		// history and closes the page only when onBackPressed reports nothing was handled.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView backTextView = new TextView(mContext);
				backTextView.setBackgroundResource(R.drawable.btn_back_normal);
				backTextView.setOnClickListener(createOnBackClickListener());
				mCustomActionBar.addLeftActionBar(backTextView);
			}
		});
	}

	private View.OnClickListener createOnShareClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.requestShareMessage();
			}
		};
	}

	private View.OnClickListener createOnCloseClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissH5();
			}
		};
	}

	private View.OnClickListener createOnBackClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!onBackPressed()) {
					dismissH5();
				}
			}
		};
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindActionBar();
	}

	@Override
	public void rebindActionBar() {
		// Clears both sides of the bar, then rebuilds it from the saved flags. The back button is
		// added before the close button, so close sits after back on the left side.
		mPageFragmentHost.toggleActionBar(false);
		mActionBarController.enableActionBarOverlay();
		mCustomActionBar.removeLeftActionBar();
		mCustomActionBar.removeRightActionBar();
		if (!isNeedUpdateActionBar) {
			mCustomActionBar.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(mTitle)) {
				mCustomActionBar.setTitle(mTitle);
			} else {
				// A single space stands in for an empty title.
				mCustomActionBar.setTitle(" ");
			}
			doAddBackActionBar();
			if (isNeedCustomShare) {
				addShareButton();
			}
			if (isNeedCloseButton) {
				doAddCloseButton();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void setData(String data) {
	}

	@Override
	public void loadData(boolean pullToRefresh) {
		// Cleared before delegating so a retry does not report an old error.
		isErrorShown = false;
		presenter.loadUrl(mWebView, mUrl);
	}

	@Override
	public CommonWebViewPresenterImpl createPresenter() {
		return new CommonWebViewPresenterImpl();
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

	@Override
	public boolean isErrorViewShown() {
		return isErrorShown;
	}

	@Override
	public void setTitleText(final String title) {
		// Keeps the title given to newInstance, or the first non-empty page title, and ignores
		// later ones.
		if (isNeedUpdateActionBar) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
						mTitle = title;
						mCustomActionBar.setTitle(mTitle);
					}
				}
			});
		}
	}

	@Override
	public void doSetTitleText(final String title) {
		if (isNeedUpdateActionBar) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(title)) {
						mTitle = title;
						mCustomActionBar.setTitle(mTitle);
					}
				}
			});
		}

	}

	@Override
	public void addShareButton() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Returns early if a view with the web_share id is already on the right side,
					// so repeated calls do not stack share buttons.
					if (mCustomActionBar != null && mCustomActionBar.getChildCount() != 0) {
						for (int i = 0; i < mCustomActionBar.getChildCount(); i++) {
							if (mCustomActionBar.getRightActionBar(R.id.web_share) != null) {
								return;
							}
						}
					}
					if (mContext != null) {
						TextView shareTextView = new TextView(mContext);
						shareTextView.setBackgroundResource(R.drawable.btn_share_highlight);
						shareTextView.setId(R.id.web_share);
						shareTextView.setOnClickListener(createOnShareClickListener());
						mCustomActionBar.addRightActionBar(shareTextView);
						// Recorded so rebindActionBar adds the share button again after the bar is
						// rebuilt.
						isNeedCustomShare = true;
					}
				}
			});
		}
	}

	@Override
	public void addCloseButton() {
		if (isNeedUpdateActionBar) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The flag keeps the single cached close view from being added twice.
					if (!isNeedCloseButton) {
						if (mCloseTextView == null) {
							mCloseTextView = new TextView(mContext);
							mCloseTextView.setBackgroundResource(R.drawable.ic_close_selector);
							mCloseTextView.setOnClickListener(createOnCloseClickListener());
						}
						mCustomActionBar.addLeftActionBar(mCloseTextView);
						isNeedCloseButton = true;
					}
				}
			});
		}
	}

	/**
	 * Synchronous and unguarded, for use from rebindActionBar after it has already cleared the
	 * left side.
	 */
	public void doAddCloseButton() {
		if (mCloseTextView == null) {
			mCloseTextView = new TextView(mContext);
			mCloseTextView.setBackgroundResource(R.drawable.ic_close_selector);
			mCloseTextView.setOnClickListener(createOnCloseClickListener());
		}
		mCustomActionBar.addLeftActionBar(mCloseTextView);
		isNeedCloseButton = true;
	}

	@Override
	public void removeCloseButton() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mCloseTextView != null) {
					mCustomActionBar.removeLeftActionBar(mCloseTextView);
				}
			}
		});
	}

	@Override
	public void removeShareButton() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cleared so rebindActionBar will not add the share button again.
				isNeedCustomShare = false;
				if (mCustomActionBar != null) {
					mCustomActionBar.removeRightActionBar();
				}
			}
		});
	}

	@Override
	public void showShareContent(ShareMessage shareMessage) {

		// A null message is ignored.
		if (shareMessage != null) {
			showShare(shareMessage);
		}
	}

	@Override
	public void gotoNativePage(final String url, final String sourceType, final String sourceDetail,
                               final String extra, final boolean needDismissH5) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Pops this page first when asked, so the native page replaces it instead of
				// stacking on top of it.
				if (needDismissH5) {
					mNavigationManager.popBackStack();
				}
				SwitchFragmentUtil.switchToFragmentFromType(mContext, Uri.parse(url),
						mNavigationManager, "", "h5页面", sourceType, sourceDetail, extra);
			}
		});
	}

	@Override
	public void showLoginDialog() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no stored token a login dialog is shown, and the page callback fires after
				// any login result, whether or not the login succeeded; otherwise it fires at
				// once. The host context must be a MainActivity for the cast.
				if (TextUtils.isEmpty(BolomePreferences.token.get())) {
					LoginDialogFragment loginDialogFragment = LoginDialogFragment.newInstance(
							0, new LoginResultListener() {
								@Override
								public void onLoginResult(boolean isLogin) {
									getPresenter().h5Callback();
								}
							});
					loginDialogFragment.show(
							((MainActivity)mContext).getSupportFragmentManager(),
							"LoginDialogFragment");
				} else {
					getPresenter().h5Callback();
				}
			}
		});

	}

	@Override
	public void showLoginPage() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Unlike showLoginDialog this leaves the fragment, so the callback is deferred to
				// onResume through isGoToLoadingPage.
				if (TextUtils.isEmpty(BolomePreferences.token.get())) {
					isGoToLoadingPage = true;
					mNavigationManager.goToProfileLogin(0);
				} else {
					getPresenter().h5Callback();
				}
			}
		});

	}

	@Override
	public void showPayDialog() {

	}

	@Override
	public void onPayResult(boolean isSuccess) {

	}

	@Override
	public void dismissH5() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mNavigationManager.popBackStack();
			}
		});
	}

	@Override
	public boolean isIndexUrl(String url) {
		return false;
	}

	@Override
	public boolean hasCustomHistory() {
		return false;
	}

	@Override
	public void registerBroadcastReceiver(ArrayList<String> notificationList) {
		// Drops actions already in mNotificationList, and edits the caller's list in place. For
		// example, with [a] registered, a call with [a, b] registers only b and leaves [a, b]
		// recorded. Each call adds one more filter for the same receiver.
		ArrayList<String> commonList = new ArrayList<>();
		for (String strNotify : notificationList) {
			for (String strTemp : mNotificationList) {
				if (TextUtils.equals(strNotify, strTemp)) {
					commonList.add(strNotify);
				}
			}
		}
		notificationList.removeAll(commonList);

		if (notificationList.size() > 0) {
			IntentFilter filter = new IntentFilter();
			for (String registerStr : notificationList) {
				filter.addAction(registerStr);
			}
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiverCastReceiver, filter);
			mNotificationList.addAll(notificationList);
		}
	}

	private BroadcastReceiver mReceiverCastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Actions that are empty are dropped, and every other action is passed on to the
			// presenter.
			if (!TextUtils.isEmpty(action)) {
				BoloLog.i("receiveNotification", "receiveNotification" + action);
				getPresenter().receiveNotification(action);
			}
		}
	};

	@Override
	public void stopNativeVideo() {
		// Acts only when hosted in MainActivity, telling it to stop its media player.
		if (mContext instanceof MainActivity) {
			MainActivity activity = (MainActivity) getContext();
			activity.finishMediaPlayer();
		}
	}

	protected void initWebView() {
		WebViewUtil.initWebViewSetting(mWebView);
		presenter.trackWebViewStatus(mWebView);
	}

	@Override
	public void showAccountError(VolleyError error) {
		// The page is closed first, then the error type picks the message or navigation; the first
		// matching branch wins.
		dismissH5();

		if (error instanceof BolomeServerError) {
			Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
		} else if (error instanceof BolomeAuthFailureError) {
			mNavigationManager.goToProfileLogin(0);
			Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
		} else if (error instanceof AuthFailureError) {
			mNavigationManager.gotoAggregatedHome("home");
			mPageFragmentHost.showForceLoginDialog(error.getMessage());
		} else if (error instanceof BolomeBadError) {
			Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, ErrorStrings.get(mContext, error), Toast.LENGTH_SHORT).show();
		}
	}

	public static int generateHeight(ShareMessage shareMessage) {
		int height = 300;
		// Four or more channels give 300, one to three give 190, and a null or empty channel array
		// keeps the default of 300.
		if (shareMessage.shareChannel != null && shareMessage.shareChannel.length > 0) {
			if (shareMessage.shareChannel.length > 3) {
				height = 300;
			} else {
				height = 190;
			}
		}
		return height;
	}

	protected void showShare(final ShareMessage shareMessage) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int height = generateHeight(shareMessage);

				// The height is in dp and converted to pixels here. The popup is kept so onDestroy
				// can dismiss it.
				mSharePopupWindow = SharePanelUtils.showSharePopupWindow(getActivity(), mContentView,
						5, shareMessage, PlayUtils.dipToPixels(getActivity(), height));
			}
		});
	}


}
