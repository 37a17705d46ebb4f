/*
 * Shows a catalog list in a pull-to-refresh RecyclerView and switches between a loading view, an
 * error view and the list as the CatalogList changes state. setParameter stores the list, passes
 * it to the view model and starts a load. The ClassCatalogView callbacks (showContent, showError,
 * setData, dismissProgress) then drive the mode switches and adapter rebinding. The adapter is
 * wrapped once in a Bookends adapter with optional header and footer views, and later data only
 * triggers notifyDataSetChanged. Follow clicks need a login and may ask the view model to expedite
 * a catalog; unBind drops the references at teardown.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import me.bolo.android.bolome.mvvm.MvvmFrameLayout;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.base.view.BackToTopView;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.base.view.Bookends;
import me.bolo.android.client.catalog.view.ClassCatalogView;
import me.bolo.android.client.catalog.viewmodel.ClassCatalogViewModel;
import me.bolo.android.client.databinding.ClassCatalogFramelayoutBinding;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.fragments.PageFragmentHost;
import me.bolo.android.client.layout.LoadingDialog;
import me.bolo.android.client.layout.play.PlayCardListingBucketView.Source;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.Expedite;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.push.CheckPushDialog;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

public class ClassCatalogFrameLayout extends MvvmFrameLayout<ClassCatalogView, ClassCatalogViewModel>
		implements ClassCatalogView {

	protected BoloPullToRefreshLayout mContentView;
	protected RecyclerView mRecyclerView;
	private ClassCatalogBindAdapter mAdapter;
	private View loadingView;
	private TextView errorView;

	/**
	 * Set true once the list has been bound to the adapter.
	 */
	private boolean mListBoundAlready;

	/**
	 * Wraps mAdapter so header and footer views can sit around the catalog rows; it is built on
	 * the first rebindAdapter call after mIsAdapterSet is reset.
	 */
	protected Bookends<ClassCatalogBindAdapter> mBookendsAdapter;

	private CatalogList mList;

	/**
	 * When false, the next rebindAdapter builds a new Bookends wrapper and sets it on the
	 * RecyclerView; setParameter clears it for every new list.
	 */
	private boolean mIsAdapterSet;

	private NavigationManager mNavigationManager;

	private LoadingDialog mProgressDialog;

	/**
	 * Passed to analytics on a catalog click; when null or empty only the DataAnalyticsUtil call
	 * is skipped, and the Umeng event still fires.
	 */
	private String mDataAnalysicContent;

	private Source mSource;

	private boolean mHasRequested = false;

	/**
	 * Receives follow and catalog clicks from the adapter's items; unBind sets it to null.
	 */
	private OnClassCatalogClickListener mItemClickedListener = new OnClassCatalogClickListener() {
		@Override
		public void onFollowClickListener(View view) {
			// The adapter must store the CatalogCellModel on the clicked view under
			// R.id.clear_tag, or this cast yields null.
			final CatalogCellModel cellModel = (CatalogCellModel) view.getTag(R.id.clear_tag);
			// Logged-out users get a login dialog, and the follow only runs if login succeeds; the
			// return stops it from running before login. The context must be a MainActivity for
			// this cast to work.
			if (!UserManager.getInstance().isLogin()) {
				((MainActivity) getContext()).showLoginDialog(new LoginResultListener() {
					@Override
					public void onLoginResult(boolean isLogin) {
						if (isLogin) {
							followAndexpedited(cellModel);
						}
					}
				});
				return;
			}
			followAndexpedited(cellModel);
		}

		@Override
		public void onDismiss(String cataId) {

		}

		@Override
		public void onCatalogClicked(View view, int position, String catalogId) {
			// Only the SEARCH and CATEGORY sources log analytics, but every click still navigates
			// to the catalog details.
			if (Source.SEARCH == mSource) {
				if (!TextUtils.isEmpty(mDataAnalysicContent)) {
					DataAnalyticsUtil.onSearchResultCatalogClick(mDataAnalysicContent, catalogId);
				}
				UmengStatisticsUtil.onSearchCatalogListClick();
			} else if (Source.CATEGORY == mSource) {
				if (!TextUtils.isEmpty(mDataAnalysicContent)) {
					DataAnalyticsUtil.onCategoryCatalogClick(mDataAnalysicContent, catalogId);
				}
				UmengStatisticsUtil.onSearchCatalogListClick();
			}
			mNavigationManager.goToCatalogDetails(0, catalogId, 1, "category");
		}
	};
	private ClassCatalogFramelayoutBinding mClassCatalogFramelayoutBinding;

	public ClassCatalogFrameLayout(Context context) {
		super(context);
		mClassCatalogFramelayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.class_catalog_framelayout, this, true);
		initView();
	}

	public ClassCatalogFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClassCatalogFramelayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.class_catalog_framelayout, this, true);
		initView();
	}

	protected void showProgressDialog(String message) {
		// A new non-cancelable dialog is created only when none is showing, so repeated calls do
		// not stack dialogs.
		if (mProgressDialog == null || !mProgressDialog.isShowing()) {
			mProgressDialog = new LoadingDialog.Builder(getContext()).create();
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	protected void dismissLoadingDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Clearing the reference makes the next showProgressDialog create a fresh dialog.
			mProgressDialog = null;
		}
	}

	private void followAndexpedited(CatalogCellModel cellModel) {
		Catalog data = cellModel.getData();
		// An already expedited catalog, or a missing view model, skips the request and the dialog;
		// the dialog is closed later through dismissProgress. CheckPushDialog.check runs in both
		// cases.
		if (!data.expedited && viewModel != null) {
			showProgressDialog(null);
			viewModel.expedited(cellModel);
		}
		CheckPushDialog.check(mContentView.getContext(), 5);
	}

	@Override
	public Class getViewModelClass() {
		return ClassCatalogViewModel.class;
	}

	public boolean dataIsEmtpy() {
		return mList == null || mList.getCount() == 0;
	}

	/**
	 * Returns false without reloading when the new list has the same mUrl as the current one,
	 * though mSource is still updated. For example, passing a list whose URL equals mList.mUrl
	 * leaves the adapter and view untouched.
	 */
	public boolean setParameter(CatalogList list, NavigationManager navigationManager, String dataAnalysicContent, Source source) {
		mSource = source;
		if (mList != null && TextUtils.equals(list.mUrl, mList.mUrl)) {
			return false;
		}
		mList = list;
		// A list already in error state keeps the old adapter and bound flag, so syncViewToState
		// does not replace an already bound list with the error view.
		if (!mList.inErrorState()) {
			mListBoundAlready = false;
			mAdapter = null;
		}
		mIsAdapterSet = false;
		mNavigationManager = navigationManager;
		mDataAnalysicContent = dataAnalysicContent;
		// The order matters: the view is synced to the new list, then the view model gets the list
		// before loadData asks it to load.
		syncViewToState();
		getViewModel().setClassBlockCatalogList(mList);
		loadData(false);
		return true;
	}

	/**
	 * A null state does nothing. The restore is posted on a Handler for the calling thread, and it
	 * checks again that the RecyclerView and its layout manager still exist when it runs.
	 */
	public void restoreLayoutManager(final Parcelable listState) {
		if (listState != null) {
			Handler handler = new Handler();
			// posts the restore so it runs after the current layout pass
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
						mRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
					}
				}
			});
		}
	}

	@Override
	public void setTitle(String title) {

	}

    /**
     * Subclasses return views to put above the rows; null or an empty list adds none.
     */
    protected List<View> createHeaderViews() {
        return null;
    }

    protected List<View> createFooterViews() {
        return null;
    }

    /**
     * The adapter takes its data from mList in createAdapter, so the wrapper is built only once
     * per adapter set and later calls just refresh it.
     */
    protected void rebindAdapter(BucketedList list) {
		if (mRecyclerView == null) {
			VolleyLog.d("Recycler view null, ignoring.");
			return;
		}

		if (mAdapter == null) {
			mAdapter = createAdapter();
		}
		if (!mIsAdapterSet) {
			mIsAdapterSet = true;

            mBookendsAdapter = new Bookends<ClassCatalogBindAdapter>(mAdapter);

            List<View> headerViews = createHeaderViews();
            List<View> footerViews = createFooterViews();

            if (headerViews != null && headerViews.size() > 0) {
                for (View header : headerViews) {
                    mBookendsAdapter.addHeader(header);
                }

                // Tells the adapter how many header rows come before its own items, so it can
                // offset positions.
                mAdapter.setHeaderCount(headerViews.size());
            }

            if (footerViews != null && footerViews.size() > 0) {
                for (View footer : footerViews) {
                    mBookendsAdapter.addFooter(footer);
                }

                mAdapter.setFooterCount(footerViews.size());
            }

			mRecyclerView.setAdapter(mBookendsAdapter);

		} else {
			mBookendsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Assigns mAdapter itself as well as returning it.
	 */
	protected ClassCatalogBindAdapter createAdapter() {
		mAdapter = new ClassCatalogBindAdapter(getContext(), mNavigationManager, mList, mItemClickedListener);
		return mAdapter;
	}

	protected void bindList() {
		// Binds at most once per list; setParameter clears the flag for a new list that is not in
		// error state.
		if (!mListBoundAlready) {
			rebindAdapter(mList);
			mListBoundAlready = true;
		}
	}

	/**
	 * A failed pull-to-refresh keeps the list and shows a toast. A failed first load with items
	 * already present (getCount 3) puts the adapter footer into error mode. With no items
	 * (getCount 0) the list is hidden and the full error text is shown.
	 */
	private void switchToErrorMode(boolean isRefresh) {
		if (mList == null) {
			return;
		}

		String errorMessage = ErrorStrings.get(BolomeApp.get(), mList.getVolleyError());
		loadingView.setVisibility(View.GONE);

		if (isRefresh) {
			mContentView.onRefreshComplete();
			Utils.showToast(errorMessage);
		} else {
			if (mList.getCount() > 0 && mAdapter != null) {
				mAdapter.triggerFooterErrorMode();
			} else {
				mContentView.setVisibility(View.GONE);
				errorView.setText(errorMessage);
				errorView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * On refresh the content stays visible because the pull indicator already shows progress;
	 * otherwise the full-screen loading view replaces it.
	 */
	private void switchToLoadingMode(boolean isRefresh) {
		errorView.setVisibility(View.GONE);;
		if (isRefresh) {
			mContentView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.GONE);
		}
	}

	private void switchToDataMode() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		mContentView.setVisibility(View.VISIBLE);
		mContentView.onRefreshComplete();
	}

	/**
	 * Error mode is only shown when nothing is bound yet; a ready list is shown and bound once;
	 * any other state shows the loading view.
	 */
	protected void syncViewToState() {
		if (mList.inErrorState()) {
			if (!mListBoundAlready) {
				switchToErrorMode(false);
			}
		} else if (mList.isReady()) {
			switchToDataMode();
			bindList();
		} else {
			switchToLoadingMode(false);
		}
	}

	private PullToRefreshBase.OnRefreshListener createOnRefreshListener() {
		return new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				loadData(true);
			}
		};
	}

	/**
	 * Runs from both constructors after the binding inflates the layout into this view, so every
	 * findViewById here looks up the inflated children.
	 */
	public void initView() {
		loadingView = findViewById(R.id.loadingView);
		errorView = (TextView) findViewById(R.id.errorView);

		BackToTopView upToTop = (BackToTopView) findViewById(R.id.up_to_top);
		mContentView = (BoloPullToRefreshLayout) findViewById(R.id.refresh_list_panel);
		mContentView.setOnRefreshListener(createOnRefreshListener());

		mRecyclerView = mContentView.getRefreshableView();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(linearLayoutManager);

		upToTop.setOnClickListener(null);
		// Links the back-to-top button to the list, with a threshold read from the up_to_top_count
		// resource.
		upToTop.setRecyclerView(mRecyclerView, null, getResources().getInteger(R.integer.up_to_top_count));

		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				onErrorViewClicked();
			}
		});
	}

	/**
	 * Retrying from the error view reloads without the refresh indicator and shows the loading
	 * view straight away.
	 */
	protected void onErrorViewClicked() {
		loadData(false);
		switchToLoadingMode(false);
	}

	@Override
	public void setExpediteSuccess(Expedite expedite) {

	}

	@Override
	public void setExpediteFail(VolleyError volleyError) {

	}

	@Override
	public void dismissProgress() {
		dismissLoadingDialog();
	}

	@Override
	public void showLoading(boolean isRefresh) {

	}

	@Override
	public void showContent() {
		switchToDataMode();
	}

	@Override
	public void showError(Throwable error, boolean isRefresh) {
		// A BolomeAuthFailureError only opens the login dialog and leaves the view mode unchanged.
		// A generic AuthFailureError navigates home, forces a login and then shows the error. The
		// context must be a MainActivity or PageFragmentHost for these casts.
		if (error instanceof BolomeAuthFailureError) {
			((MainActivity) getContext()).showLoginDialog(null);
		} else if (error instanceof AuthFailureError) {
			mNavigationManager.gotoAggregatedHome("home");
			((PageFragmentHost) getContext()).showForceLoginDialog(error.getMessage());
			switchToErrorMode(isRefresh);
		} else
			switchToErrorMode(isRefresh);
	}

	@Override
	public void setData(CatalogList data) {
		rebindAdapter(data);
	}

	/**
	 * Without a view model nothing is requested and only the refresh animation is ended, so the
	 * pull indicator does not keep spinning.
	 */
	@Override
	public void loadData(boolean isShowProgress) {
		if (getViewModel() != null) {
			getViewModel().loadClassCatalog(isShowProgress);
			mHasRequested = true;
		} else {
			if (mContentView != null) {
				mContentView.onRefreshComplete();
			}
		}
	}

	/**
	 * Returns the state that restoreLayoutManager expects; it is null when there is no
	 * RecyclerView or layout manager.
	 */
	public Parcelable getLayoutManagerParcel() {
		if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
			return mRecyclerView.getLayoutManager().onSaveInstanceState();
		}
		return null;
	}

	/**
	 * The adapter is unbound before the fields are cleared, and the error view listener is
	 * removed. After this call, methods that use the navigation manager, the binding or the
	 * RecyclerView find null.
	 */
	public void unBind() {
		mNavigationManager = null;
		if(mAdapter != null) {
			mAdapter.unBind();
		}
		mClassCatalogFramelayoutBinding.unbind();
		mClassCatalogFramelayoutBinding = null;
		mList = null;
		mRecyclerView = null;
		mAdapter = null;
		mBookendsAdapter = null;
		mItemClickedListener = null;
		viewModel = null;
		errorView.setOnClickListener(null);
		removeAllViews();
	}

	public interface OnClassCatalogClickListener extends OnCatalogListener {
		void onFollowClickListener(View view);
	}
}
