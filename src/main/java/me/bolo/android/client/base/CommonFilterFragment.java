/*
 * Base fragment for a catalog list that can be sorted and filtered. It has three sort tabs (0
 * sales, 1 newest, 2 price with a direction), a filter dialog and a horizontal row of removable
 * filter chips. Shared state lives in CommonFilterManager: the sort tab, the price direction, the
 * selected filter indices and the current list. The state is parcelled in recordState and read
 * back in restoreState, which is why initModelManager and initBaseUrl only fill values that are
 * still missing. Every user action changes the manager first, then refreshes the header or chips,
 * then calls loadData(true). Subclasses supply the list URL, the condition URL and the tracking
 * category.
 */
package me.bolo.android.client.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;

import me.bolo.android.client.R;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.analytics.dispatcher.CatalogFilterTrackerDispatcher;
import me.bolo.android.client.base.view.BackToTopView;
import me.bolo.android.client.base.view.BoloPullToRefreshLayout;
import me.bolo.android.client.base.view.CommonFilterListView;
import me.bolo.android.client.base.viewholder.CommonFilterListBindingViewModel;
import me.bolo.android.client.catalog.CatalogFilterBean;
import me.bolo.android.client.catalog.CatalogItemHandler;
import me.bolo.android.client.catalog.CatalogFilterItemAdapter;
import me.bolo.android.client.catalog.viewmodel.CommonFilterManager;
import me.bolo.android.client.databinding.CommonFilterLayoutBinding;
import me.bolo.android.client.layout.LoadingDialog;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.CatalogList;
import me.bolo.android.client.model.serach.CatalogFilterCollection;
import me.bolo.android.client.push.CheckPushDialog;
import me.bolo.android.client.reuse.divider.VerticalDividerItemDecoration;
import me.bolo.android.client.search.CatalogFilterDialog;
import me.bolo.android.client.search.CatalogFilterHandler;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.RefreshRecyclerFragment;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;
import me.bolo.android.utils.PlayUtils;

/**
 * 分类或品牌筛选的公共fragment
 *
 * @param <M> 分类或品牌列表model
 */
public abstract class CommonFilterFragment<M extends CatalogList<?, ?>, V extends CommonFilterListView<M>, VM extends CommonFilterListBindingViewModel<M, V>>
		extends RefreshRecyclerFragment<M, V, VM> implements CommonFilterListView<M>,
		CatalogFilterHandler, CatalogItemHandler, CommonFilterManager.CommonFilterListener {
	/**
	 * 筛选出来的参数列表
	 */
	private CatalogFilterItemAdapter mCatalogFilterItemAdapter;

	/**
	 * 筛选条件Dialog
	 */
	protected CatalogFilterDialog mCatalogFilterDialog;
	/**
	 * 公共ModelManager
	 */
	protected CommonFilterManager mCommonFilterManager;

	/**
	 * 公共列表url
	 */
	protected String mCommonUrl;

	/**
	 * 默认的分类位置
	 * 0:销量 1:最新 2:价格
	 */
	protected int mInitClassPosition;

	/**
	 * 默认的排序方向 desc/asc 仅对价格分类有效
	 */
	protected String mInitDirection;

	/**
	 * Tips
	 */
	protected String mHeadTips;
	/**
	 * 加载框
	 */
	protected LoadingDialog mProgressDialog;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The order matters. The dialog and the manager must exist before loadData, because
		// loadData reaches loadCondition and loadFilterList, which use both. The chip adapter is
		// only created afterwards in initCatalogFilter. The last call sets the price icon for
		// whatever tab a restored manager holds.
		super.onViewCreated(view, savedInstanceState);
		errorMsg.setText(R.string.network_error);
		initBaseUrl();
		initFilterDialog();
		getCommonFilterLayoutBinding().setHandler(this);
		initModelManager();
		getCommonFilterLayoutBinding().setManager(mCommonFilterManager);
		// Pull-to-refresh is turned off, so reloads only come from the sort tabs, filters and
		// reload buttons.
		getSwipeRefreshLayout().setMode(PullToRefreshBase.Mode.DISABLED);
		loadData(false);
		rebindActionBar();
		initCatalogFilter();
		showFilterHead();
		showHeadTips();
		doRefreshPriceHeaderStatus();

	}

	/**
	 * 展示筛选头部
	 */
	private void showFilterHead() {
		// The head shows only when a selection manager exists and its bean list has at least one
		// chip; a null manager or an empty list hides it.
		if (mCommonFilterManager.getSelectedCatalogFilterManager() != null
				&& !Utils.isListEmpty(mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList)) {
			getCommonFilterLayoutBinding().filterHead.getRoot().setVisibility(View.VISIBLE);
		} else {
			getCommonFilterLayoutBinding().filterHead.getRoot().setVisibility(View.GONE);
		}
	}

	@Override
	public void showProgressDialog(String title) {

		// A new dialog is built when there is none or the current one is not showing. Showing is
		// posted 100 ms later. The null check inside run matters because dismissLoadingDialog
		// clears the field, so a dismiss within those 100 ms stops the dialog from appearing.
		if (mProgressDialog == null || !mProgressDialog.isShowing()) {
			mProgressDialog = new LoadingDialog.Builder(mContext).create();
			mProgressDialog.setCancelable(false);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mProgressDialog != null) {
						mProgressDialog.show();
					}
				}
			}, 100);
		}
	}

	@Override
	public void dismissLoadingDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Clearing the field lets the next showProgressDialog build a fresh dialog.
			mProgressDialog = null;
		}
	}

	private void initBaseUrl() {
		// A URL restored from saved state is kept; only an empty one is asked from the subclass.
		if (TextUtils.isEmpty(mCommonUrl)) {
			mCommonUrl = generateBaseUrl();
		}
	}

	/**
	 * 初始化Model
	 */
	protected void initModelManager() {

		// A manager from restoreState is reused, so the initial tab and direction are applied only
		// to a fresh manager. The listener is set on every call, including for a restored manager.
		if (mCommonFilterManager == null) {
			mCommonFilterManager = new CommonFilterManager();

			mCommonFilterManager.setClassTabPosition(mInitClassPosition);

			// The direction is applied only when one was given; the field doc says it matters only
			// for the price tab.
			if (!TextUtils.isEmpty(mInitDirection)) {
				mCommonFilterManager.setInitDirection(mInitDirection);
			}
		}
		mCommonFilterManager.setCommonFilterListener(this);
	}

	/**
	 * 初始化筛选头部
	 */
	private void initCatalogFilter() {
		// Chips scroll horizontally. The divider's size provider gives every gap 10 dp converted
		// to pixels, drawn in the white background colour.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		getCommonFilterLayoutBinding().filterHead.filterRecycler.setLayoutManager(linearLayoutManager);
		mCatalogFilterItemAdapter = new CatalogFilterItemAdapter(mContext, this);
		getCommonFilterLayoutBinding().filterHead.filterRecycler.addItemDecoration(
				new VerticalDividerItemDecoration.Builder(mContext)
						.colorResId(R.color.white_background)
						.size(1)
						.sizeProvider((position, parent) -> PlayUtils.dpToPx(mContext, 10))
						.build());
		getCommonFilterLayoutBinding().filterHead.setHandler(this);
		getCommonFilterLayoutBinding().filterHead.filterRecycler.setAdapter(mCatalogFilterItemAdapter);
		// Chips from a restored selection are shown at once; otherwise the adapter starts empty.
		if (mCommonFilterManager.getSelectedCatalogFilterManager() != null
				&& !Utils.isListEmpty(mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList)) {
			mCatalogFilterItemAdapter.updateData(mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
		}
	}

	/**
	 * 根据选择的筛选条件重新拉去列表
	 */
	protected void reLoad() {
		if (mCommonFilterManager.getSelectedCatalogFilterManager() != null) {
			// The chip beans are rebuilt from the selected indices before the list query, so the
			// head and chips below show the new selection.
			mCommonFilterManager.getSelectedCatalogFilterManager().generateCatalogFilterBean();
			loadFilterList();
			showFilterHead();
			mCatalogFilterItemAdapter.updateData(mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
		}
	}

	/**
	 * 初始化筛选Dialog
	 */
	private void initFilterDialog() {

		// The dialog is built once and reused; showFilterDialog calls this again only as a guard.
		if (mCatalogFilterDialog == null) {
			mCatalogFilterDialog = new CatalogFilterDialog(getContext());
			mCatalogFilterDialog.setFilterListener(new CatalogFilterDialog.FilterListener() {
				@Override
				public void onFilterChange() {
					if (mCommonFilterManager.getSelectedCatalogFilterManager() != null) {
						mCommonFilterManager.getSelectedCatalogFilterManager().generateCatalogFilterBean();
						loadFilterList();
						showFilterHead();
						mCatalogFilterItemAdapter.updateData(mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
					}
				}

				@Override
				public void onFilterConditionReloadClick(View view) {
					// The dialog's reload action goes through loadCondition, which re-requests
					// conditions when none are cached.
					loadCondition();
				}
			});
		}
	}

	private void showFilterDialog() {
		initFilterDialog();
		mCatalogFilterDialog.show();
	}

	@Override
	public void setFilterCondition(CatalogFilterCollection filterCondition) {
		// The selection manager is built from the fetched conditions before the dialog gets it, so
		// the dialog and the chips share one selection object.
		mCommonFilterManager.initSelectFilterManager(filterCondition);
		mCatalogFilterDialog.showContent();
		mCatalogFilterDialog.setCatalogFilterCollection(filterCondition, mCommonFilterManager.getSelectedCatalogFilterManager(), null);
	}

	@Override
	public void showFilterError(VolleyError error) {
		// Only the dialog shows the failure; the list itself is left as it is.
		mCatalogFilterDialog.showError();
	}

	@Override
	public void onClickOrderByTime(View view) {
		// The newest tab clears the price direction and selects tab 1. refreshPriceHeaderStatus
		// turns all three labels black, then this label turns red. loadData(true) forces a fetch
		// instead of reusing mList.
		mCommonFilterManager.resetDirection();
		mCommonFilterManager.setClassTabPosition(1);
		refreshPriceHeaderStatus();
		getCommonFilterLayoutBinding().orderByTime.setTextColor(ContextCompat.getColor(mContext, R.color.bolo_red));
		loadData(true);
		CatalogFilterTrackerDispatcher.trackSort(getTrackCategory(), "最新");
	}

	/**
	 * 刷新头部价格的状态
	 */
	private void refreshPriceHeaderStatus() {
		getCommonFilterLayoutBinding().orderByTime.setTextColor(ContextCompat.getColor(mContext, R.color.bolo_black));
		getCommonFilterLayoutBinding().orderByPrice.setTextColor(ContextCompat.getColor(mContext, R.color.bolo_black));
		getCommonFilterLayoutBinding().orderByQuantity.setTextColor(ContextCompat.getColor(mContext, R.color.bolo_black));
		doRefreshPriceHeaderStatus();
	}

	/**
	 * 具体刷新价格的头部状态
	 */
	private void doRefreshPriceHeaderStatus() {
		// Examples: tab 2 with "asc" shows icon_price_up; tab 2 with "desc" or any other value
		// shows icon_price_down; tabs 0 and 1 show the neutral icon.
		if (mCommonFilterManager.getClassTabPosition() == 2) {
			getCommonFilterLayoutBinding().orderByPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					TextUtils.equals(mCommonFilterManager.getDirection(), "asc")
							? R.drawable.icon_price_up : R.drawable.icon_price_down, 0);
		} else {
			getCommonFilterLayoutBinding().orderByPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_nor, 0);
		}
	}

	@Override
	public void onClickOrderByPrice(View view) {

		// The first tap on price moves to tab 2 with the manager's default direction; each later
		// tap flips the direction. The tracking label is read after the change, so "asc" is
		// tracked as lowest price first.
		if (mCommonFilterManager.getClassTabPosition() != 2) {
			mCommonFilterManager.setClassTabPosition(2);
			mCommonFilterManager.setDefaultPriceDirection();
		} else {
			mCommonFilterManager.changeDirection();
		}
		refreshPriceHeaderStatus();
		getCommonFilterLayoutBinding().orderByPrice.setTextColor(ContextCompat.getColor(mContext, R.color.bolo_red));
		loadData(true);

		String lable;
		if (TextUtils.equals(mCommonFilterManager.getDirection(), "asc")) {
			lable = "价格最低";
		} else {
			lable = "价格最高";
		}
		CatalogFilterTrackerDispatcher.trackSort(getTrackCategory(), lable);
	}

	@Override
	public void onClickOrderByQuality(View view) {
		mCommonFilterManager.resetDirection();
		mCommonFilterManager.setClassTabPosition(0);
		refreshPriceHeaderStatus();
		getCommonFilterLayoutBinding().orderByQuantity.setTextColor(ContextCompat.getColor(mContext, R.color.bolo_red));
		loadData(true);
		CatalogFilterTrackerDispatcher.trackSort(getTrackCategory(), "销量");
	}

	@Override
	public void onFilterClick(View view) {
		showFilterDialog();
		CatalogFilterTrackerDispatcher.trackFilter(getTrackCategory());
	}

	@Override
	public void onFollowClick(View view) {
		// The model comes from the view's catalog_tag tag. A guest sees the login dialog, which
		// needs the context to be MainActivity, and the follow runs only if login succeeds.
		final CatalogCellModel cellModel = (CatalogCellModel) view.getTag(R.id.catalog_tag);
		if (UserManager.getInstance().isLogin()) {
			followAndexpedited(cellModel);
		} else {
			((MainActivity) getContext()).showLoginDialog(new LoginResultListener() {
				@Override
				public void onLoginResult(boolean isLogin, boolean isRegister) {
					if (isLogin) {
						followAndexpedited(cellModel);
					}
				}
			});
		}
	}

	/**
	 * 订阅新品信息
	 *
	 * @param cellModel model
	 */
	private void followAndexpedited(CatalogCellModel cellModel) {
		// The request is sent only when the item is not yet expedited and the view model exists.
		// Its loading dialog is closed through dismissProgress. The push-permission check runs in
		// both cases.
		if (!cellModel.getData().expedited && viewModel != null) {
			showProgressDialog(null);
			viewModel.expedited(cellModel);
		}
		CheckPushDialog.check(mContext, 5);
	}

	@Override
	public void onFilterDelete(View view) {

		// The chip is removed from the bean list and then from the matching index set by type: 1
		// brand, which also calls refreshAllBrandToSortBrand, 2 category, 3 nation, 4 catalog
		// type. Other types only lose the chip.
		CatalogFilterBean bean = (CatalogFilterBean) view.getTag();
		mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList.remove(bean);
		if (bean != null) {
			switch (bean.type) {
				case 1:
					mCommonFilterManager.getSelectedCatalogFilterManager().mSelectedBrandsIndex.remove(bean.position);
					mCommonFilterManager.getSelectedCatalogFilterManager().refreshAllBrandToSortBrand(bean.position);
					break;
				case 2:
					mCommonFilterManager.getSelectedCatalogFilterManager().mSelectedCategoryIndex.remove(bean.position);
					break;
				case 3:
					mCommonFilterManager.getSelectedCatalogFilterManager().mSelectedNationIndex.remove(bean.position);
					break;
				case 4:
					mCommonFilterManager.getSelectedCatalogFilterManager().mSelectedCatalogTypeIndex.remove(bean.position);
			}
		}
		// The head visibility, the chip data and the list are all refreshed from the shortened
		// selection.
		showFilterHead();
		mCatalogFilterItemAdapter.updateData(mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
		mCatalogFilterItemAdapter.notifyDataSetChanged();
		loadData(true);
	}

	@Override
	public void onFilterClear(View view) {
		// Indices are cleared first so that regenerating the beans yields an empty chip list. The
		// head is then hidden directly, without showFilterHead.
		mCommonFilterManager.getSelectedCatalogFilterManager().clearSelectedIndex();
		mCommonFilterManager.getSelectedCatalogFilterManager().generateCatalogFilterBean();
		getCommonFilterLayoutBinding().filterHead.filterRecycler.getAdapter().notifyDataSetChanged();
		getCommonFilterLayoutBinding().filterHead.getRoot().setVisibility(View.GONE);
		loadData(true);

	}

	@Override
	protected View getEmptyView() {
		return getCommonFilterLayoutBinding().nullDataLayout;
	}

	@Override
	public void loadData(boolean pullToRefresh) {
		// A non-forced call with ready data just re-renders mList. Otherwise the filter conditions
		// are ensured, and the plain list load runs only when loadFilterList did not start its own
		// load.
		if (!pullToRefresh && isDataReady()) {
			setData(mList);
		} else {
			loadCondition();
			if (!loadFilterList()) {
				viewModel.loadListData(pullToRefresh);
			}
		}
	}


	/**
	 * 加载对应分类的筛选列表
	 */
	private boolean loadFilterList() {
		boolean filterChanged = false;
		// When this returns true, the manager's mCatalogList becomes the fragment's list and the
		// view model's bucketed list. It is loaded as a refresh if the view model already had
		// data, and true tells loadData to skip its own load.
		if (mCommonFilterManager.generateCommonFilterList(mCommonUrl)) {
			boolean refresh = viewModel.isDataReady();
			mList = (M) mCommonFilterManager.mCatalogList;
			viewModel.setBucketedList(mList);
			viewModel.loadListData(refresh);
			filterChanged = true;
		}
		return filterChanged;
	}

	protected void showHeadTips() {
		// Empty tips leave the view as the layout set it; this method never hides it.
		if (!TextUtils.isEmpty(mHeadTips)) {
			getCommonFilterLayoutBinding().titleTip.setVisibility(View.VISIBLE);
			getCommonFilterLayoutBinding().titleTip.setText(mHeadTips);
		}
	}


	/**
	 * 判断数据是否加载好
	 *
	 * @return 加载好返回true，未加载好或没加载过返回false
	 */
	@Override
	protected boolean isDataReady() {
		return viewModel.isDataReady();
	}

	private void loadCondition() {
		// Conditions already cached in the selection manager are pushed into the dialog only while
		// the dialog is empty. With no cache, the dialog shows its spinner and the view model
		// fetches from the subclass condition URL.
		if (mCommonFilterManager.getSelectedCatalogFilterManager() != null && mCommonFilterManager.getSelectedCatalogFilterManager().getCatalogFilterCollection() != null) {
			if (mCatalogFilterDialog.isFilterCollectionEmpty()) {
				mCatalogFilterDialog.setCatalogFilterCollection(mCommonFilterManager.getSelectedCatalogFilterManager().getCatalogFilterCollection(), mCommonFilterManager.getSelectedCatalogFilterManager(), null);
			}
		} else {
			mCatalogFilterDialog.showProgressDialog();
			viewModel.loadCondition(generateConditionUrl());
		}
	}

	@Override
	protected BackToTopView getUpToView() {
		return getCommonFilterLayoutBinding().upToTop;
	}

	@Override
	protected RecyclerView getRecyclerView() {
		return getSwipeRefreshLayout().getRefreshableView();
	}

	@Override
	protected BoloPullToRefreshLayout getSwipeRefreshLayout() {
		return getCommonFilterLayoutBinding().pullToRefreshLayout;
	}

	protected CommonFilterLayoutBinding getCommonFilterLayoutBinding() {
		// The cast holds because getLayoutRes inflates common_filter_layout, whose generated
		// binding is this class.
		return (CommonFilterLayoutBinding) mDataBinding;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.common_filter_layout;
	}

	@Override
	protected void recordState() {
		// The manager is always saved; the URL and tips are saved only when non-empty, matching
		// the containsKey checks in restoreState.
		mSavedInstanceState.putParcelable("common.filter.manager", mCommonFilterManager);
		if (!TextUtils.isEmpty(mCommonUrl)) {
			mSavedInstanceState.putString("common.filter.url", mCommonUrl);
		}
		if (!TextUtils.isEmpty(mHeadTips)) {
			mSavedInstanceState.putString("common.tips", mHeadTips);
		}
	}

	@Override
	protected void restoreState() {
		// The restored manager makes initModelManager skip creation, so the saved tab, direction
		// and selection survive.
		mCommonFilterManager = (CommonFilterManager) mSavedInstanceState.getParcelable("common.filter.manager");
		if (mSavedInstanceState.containsKey("common.filter.url")) {
			mCommonUrl = mSavedInstanceState.getString("common.filter.url");
		}
		if (mSavedInstanceState.containsKey("common.tips")) {
			mHeadTips = mSavedInstanceState.getString("common.tips");
		}

	}

	@Override
	public void showError(Throwable e, boolean pullToRefresh) {
		super.showError(e, pullToRefresh);
		// The error view is animated in only when nothing has loaded yet; with data present the
		// list stays and its adapter is refreshed.
		if (viewModel != null && !viewModel.isDataReady()) {
			animateErrorViewIn();
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void dismissProgress() {
		// Progress from the view model is closed through the same loading dialog that
		// followAndexpedited opens.
		dismissLoadingDialog();
	}

	/**
	 * 获取基础链接
	 */
	protected abstract String generateBaseUrl();

	/**
	 * 获取筛选条件链接
	 */
	protected abstract String generateConditionUrl();

	/**
	 * 获取埋点名称
	 */
	protected abstract String getTrackCategory();

}
