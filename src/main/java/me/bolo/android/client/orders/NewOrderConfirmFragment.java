/*
 * Drives the order confirmation screen. The presenter loads postage and price policies and the
 * user's default address, and the content appears only once both have returned. The adapter reads
 * state back through the getters: the sub-quote, policies, address, remarks and "no coupon"
 * choices. Coupon, identity and address callbacks update that state and rerun the postage check.
 * Submitting checks for an address and a payment method and may first ask for identity. It then
 * builds PurchaseParams from either a cart settle model or a single catalog, confirms the purchase
 * and hands the returned trade to a pay implementation, whose flow callbacks navigate to a result
 * page or update split-order suggestions.
 */
package me.bolo.android.client.orders;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.base.view.BoloMvpFragment;
import me.bolo.android.client.base.view.BoloRecyclerView;
import me.bolo.android.client.billing.BillingFlowHost;
import me.bolo.android.client.billing.purchase.PurchaseParams;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.coupon.CouponSelectFragment;
import me.bolo.android.client.fragments.AddressFragment;
import me.bolo.android.client.fragments.OnAddressChangedListener;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.cart.QuoteLineItem;
import me.bolo.android.client.model.cart.QuoteSettleCellModel;
import me.bolo.android.client.model.cart.SubQuote;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.order.NewTrade;
import me.bolo.android.client.model.order.PaymentItem;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.postage.OrderPostagePolicies;
import me.bolo.android.client.model.postage.OrderSuggestion;
import me.bolo.android.client.model.profile.UserIdentityResponse;
import me.bolo.android.client.orders.presenter.OrderConfirmPresenter;
import me.bolo.android.client.orders.presenter.OrderConfirmPresenterImpl;
import me.bolo.android.client.orders.view.OrderConfirmView;
import me.bolo.android.client.profile.OnIdentityChangedListener;
import me.bolo.android.client.profile.UserIdentityDialogFragment;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.utils.BoloLog;

/**
 * Works in one of two modes chosen by the factory. In cart mode mSettleModel is set and
 * mIsFromCart is true; in catalog mode mCatalog is set. Most branches below test mIsFromCart and
 * dereference only the matching model, leaving the other one unset.
 */
public class NewOrderConfirmFragment
		extends
		BoloMvpFragment<SwipeRefreshLayout, OrderPostagePolicies, OrderConfirmView, OrderConfirmPresenter>
		implements OrderConfirmView,
		NewOrderConfirmAdapter.OrderConfirmCallback,
		OnAddressChangedListener,
		CouponSelectFragment.CouponSelectionChangedListener,
		View.OnClickListener, BillingFlowHost,
		OnIdentityChangedListener {

	/**
	 * These view fields are filled by the generated injector, so they are usable only between
	 * inject and reset.
	 */
	@InjectView(R.id.recyclerView) protected BoloRecyclerView mRecyclerView;
	@InjectView(R.id.order_confirm_btn)
	protected View mSubmitBtn;
	@InjectView(R.id.tv_total_sku_count)
	protected TextView mTotalCountView;
	@InjectView(R.id.tv_total_amount)
	protected TextView mTotalAmountView;
	@InjectView(R.id.tv_save_label)
	protected TextView mSaveUpView;
	@InjectView(R.id.view_bottom_container)
	protected View mBottomBar;

	private NewOrderConfirmAdapter mAdapter;
	private QuoteSettleCellModel mSettleModel;
	private Catalog mCatalog;
	private Address mAddress;
	private OrderPostagePolicies mPostagePolicies;
	private UserIdentityResponse mUserIdentity;
	private PaymentItem mPaymentItem;
	/**
	 * Quantity as text, taken from buyQuantity or settleQuantity. It is highlighted in the header
	 * and, in catalog mode, sent as the purchase quantity.
	 */
	private String mTotalCount;
	/**
	 * Catalog-mode coupon choice sent with every postage check; null means no coupon.
	 */
	private String mLastSelectedCouponId;
	private boolean mIsFromCart;
    /**
     * Blocks repeated submits. It is set on submit and cleared by a purchase error, the identity
     * prompt, or any pay-flow callback.
     */
    private boolean mIsProgressing;

	/**
	 * Order remarks keyed by group type: the sub-quote type in cart mode, logisticsProject in
	 * catalog mode.
	 */
	private HashMap<Integer, String> mRemarks = new HashMap<Integer, String>();
	/**
	 * Per group type, true when the user explicitly picked no coupon. Types never touched read as
	 * false through hasSelectedNone.
	 */
	private SparseBooleanArray mSelectedNoneArray = new SparseBooleanArray();
	/**
	 * Group type of the coupon screen that is open, recorded before navigating so
	 * onCouponSelectionChanged knows which group the result belongs to.
	 */
	private int mCouponSelectionGroupType;
	private NewTrade mNewTrade;

	/**
	 * Content is shown only when both flags are true. mIsPostageFinished goes back to false before
	 * each new postage check.
	 */
	private boolean mIsAddressFinished = false;
	private boolean mIsPostageFinished = false;

	/**
	 * Catalog mode: the quantity is the catalog's buyQuantity, so 2 becomes "2".
	 */
	public static NewOrderConfirmFragment newInstanceFromCataglog(Catalog catalog,
																  String tax) {
		NewOrderConfirmFragment fragment = new NewOrderConfirmFragment();
		fragment.mCatalog = catalog;
		fragment.mIsFromCart = false;
		fragment.mTotalCount = String.valueOf(catalog.buyQuantity);
		return fragment;
	}

	/**
	 * Cart mode: the quantity is the settle model's settleQuantity.
	 */
	public static NewOrderConfirmFragment newInstanceFromQuote(
			QuoteSettleCellModel settleCellModel) {
		NewOrderConfirmFragment fragment = new NewOrderConfirmFragment();
		fragment.mSettleModel = settleCellModel;
		fragment.mIsFromCart = true;
		fragment.mTotalCount = String.valueOf(settleCellModel .settleQuantity);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindActionBar();

		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new NewOrderConfirmAdapter(mContext, this);
		mRecyclerView.setAdapter(mAdapter);
		mSubmitBtn.setOnClickListener(this);
		
		contentView.setEnabled(false);
		
		// Colors only the quantity red. The span starts at the first occurrence of mTotalCount in
		// the formatted text and runs for its length, so with "3" it covers that first "3".
		String totalCount = getString(R.string.order_confirm_catalog_num,
				mTotalCount);
		SpannableStringBuilder ssb = new SpannableStringBuilder(totalCount);
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.bolo_red)), totalCount.indexOf(mTotalCount),
				totalCount.indexOf(mTotalCount) + mTotalCount.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTotalCountView.setText(ssb);
		// If both loads already finished while the fragment kept its fields, the views are rebound
		// from cached data instead of reloading.
		if (mIsAddressFinished && mIsPostageFinished) {
			mAdapter.notifyPostagePoliciesChanged();
			rebindAmount();
			showContent();
		} else {
			loadData(false);
		}
	}

	/**
	 * Sets up the host action bar for this page: shown, not overlaid, no custom view, with the
	 * confirm-order breadcrumb title.
	 */
	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.toggleActionBar(true);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.showCustomView(false);
		mPageFragmentHost.updateBreadcrumb(mContext.getString(R.string.order_confirm_brumb_title));
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.order_confirm;
	}

	@Override
	public void showEventMessage(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Dismisses the progress dialog first, so a failed request does not leave the spinner on
	 * screen.
	 */
	@Override
	public void showEventError(VolleyError error) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		handleEventError(error);
	}

	@Override
	public void showEventErrorMessage(String errorMessage) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showAuthenticationRequired() {

	}

	/**
	 * The bottom bar holding the submit button is hidden while loading and on error, and shown
	 * only with the content.
	 */
	@Override
	public void showLoading(boolean pullToRefresh) {
		super.showLoading(pullToRefresh);
		mBottomBar.setVisibility(View.GONE);
	}

	@Override
	public void showContent() {
		super.showContent();
		mBottomBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError(Throwable error, boolean pullToRefresh) {
		super.showError(error, pullToRefresh);
		mBottomBar.setVisibility(View.GONE);
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	private static final String KEY_SETTLE_SUB_QUOTE = "NewOrderConfirmFragment.subQuote";
	private static final String KEY_ORDER_ADDRESS = "NewOrderConfirmFragment.address";
	private static final String KEY_POSTAGE_POLICIES = "NewOrderConfirmFragment.postage";
	private static final String KEY_TOTAL_COUNT = "NewOrderConfirmFragment.totalCount";
	private static final String KEY_REMARKS = "NewOrderConfirmFragment.remarks";
	private static final String KEY_COUPON_SELECTION_GROUP_TYPE = "NewOrderConfirmFragment.couponSelectionGroupType";
	private static final String KEY_FROM_CART = "NewOrderConfirmFragment.isFromCart";
	private static final String KEY_RESERVATION = "NewOrderConfirmFragment.reservations";
	private static final String KEY_CATALOG = "NewOrderConfirmFragment.catalog";
	private static final String KEY_LAST_COUPON_ID = "NewOrderConfirmFragment.lastCouponId";

	/**
	 * Saves the models of both modes and any in-progress trade. Null objects and an empty coupon
	 * id are skipped, which is why restoreState checks containsKey for them.
	 */
	@Override
	protected void recordState() {
		if (mSettleModel != null) {
			mSavedInstanceState.putParcelable(KEY_SETTLE_SUB_QUOTE,
					mSettleModel);
		}
		if (mAddress != null) {
			mSavedInstanceState.putParcelable(KEY_ORDER_ADDRESS, mAddress);
		}
		if (mPostagePolicies != null) {
			mSavedInstanceState.putParcelable(KEY_POSTAGE_POLICIES,
					mPostagePolicies);
		}
		mSavedInstanceState.putString(KEY_TOTAL_COUNT, mTotalCount);
		mSavedInstanceState.putSerializable(KEY_REMARKS, mRemarks);
		mSavedInstanceState.putInt(KEY_COUPON_SELECTION_GROUP_TYPE,
				mCouponSelectionGroupType);
		mSavedInstanceState.putBoolean(KEY_FROM_CART, mIsFromCart);
		if (mNewTrade != null) {
			mSavedInstanceState.putParcelable(KEY_RESERVATION, mNewTrade);
		}
		if (mCatalog != null) {
			mSavedInstanceState.putSerializable(KEY_CATALOG, mCatalog);
		}

		if (!TextUtils.isEmpty(mLastSelectedCouponId)) {
			mSavedInstanceState.putString(KEY_LAST_COUPON_ID,
					mLastSelectedCouponId);
		}

	}

	/**
	 * Reads back what recordState wrote; values with no key keep their current field values. The
	 * two load flags are not saved, so a recreated fragment fetches postage and address again in
	 * onActivityCreated.
	 */
	@Override
	protected void restoreState() {
		if (mSavedInstanceState.containsKey(KEY_SETTLE_SUB_QUOTE)) {
			mSettleModel = mSavedInstanceState
					.getParcelable(KEY_SETTLE_SUB_QUOTE);
		}

		if (mSavedInstanceState.containsKey(KEY_ORDER_ADDRESS)) {
			mAddress = mSavedInstanceState.getParcelable(KEY_ORDER_ADDRESS);
		}
		if (mSavedInstanceState.containsKey(KEY_POSTAGE_POLICIES)) {
			mPostagePolicies = mSavedInstanceState
					.getParcelable(KEY_POSTAGE_POLICIES);
		}
		mTotalCount = mSavedInstanceState.getString(KEY_TOTAL_COUNT);
		mRemarks = (HashMap<Integer, String>) mSavedInstanceState
				.getSerializable(KEY_REMARKS);
		mCouponSelectionGroupType = mSavedInstanceState
				.getInt(KEY_COUPON_SELECTION_GROUP_TYPE);
		mIsFromCart = mSavedInstanceState.getBoolean(KEY_FROM_CART);
		if (mSavedInstanceState.containsKey(KEY_RESERVATION)) {
			mNewTrade = mSavedInstanceState.getParcelable(KEY_RESERVATION);
		}
		if (mSavedInstanceState.containsKey(KEY_CATALOG)) {
			mCatalog = (Catalog) mSavedInstanceState
					.getSerializable(KEY_CATALOG);
		}
		if (mSavedInstanceState.containsKey(KEY_LAST_COUPON_ID)) {
			mLastSelectedCouponId = mSavedInstanceState
					.getString(KEY_LAST_COUPON_ID);
		}
	}

	@Override
	public OrderConfirmPresenter createPresenter() {
		return new OrderConfirmPresenterImpl(mBolomeApi);
	}

	/**
	 * Presenter callback with the postage policies. It picks the recommended payment and replaces
	 * mUserIdentity with the policies' identity. It then refreshes the adapter and totals, closes
	 * the progress dialog and marks postage as done.
	 */
	@Override
	public void setData(OrderPostagePolicies data) {
		mPostagePolicies = data;
		selectPayMode(data);
		mUserIdentity = mPostagePolicies.userIdentity;
		mAdapter.notifyPostagePoliciesChanged();
		rebindAmount();
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}

		mIsPostageFinished = true;
		updateLoadStatus();
	}

	/**
	 * Takes the first item flagged recommend. With no list, an empty list or no recommended item,
	 * mPaymentItem keeps its previous value; if that is null, submit is blocked later.
	 */
	private void selectPayMode(OrderPostagePolicies postagePolicies) {
		List<PaymentItem> paymentItems = postagePolicies.paymentInfo;
		if (paymentItems == null || paymentItems.size() <= 0) {
			return;
		}
		for (PaymentItem payItem : paymentItems) {
			if (payItem.recommend) {
				mPaymentItem = payItem;
				break;
			}
		}
	}

	private void updateLoadStatus() {
		if (mIsAddressFinished && mIsPostageFinished) {
			showContent();
		}
	}

	/**
	 * Formats totalPrice into the total line and styles everything from character offset 5 to the
	 * end in red with OrderAmountText. The save-up line shows totalSaveup. Requires
	 * mPostagePolicies to be set.
	 */
	private void rebindAmount() {
		String totalAmount = mContext.getString(
				R.string.order_total_amount_single, mPostagePolicies.totalPrice);
		SpannableStringBuilder ssb = new SpannableStringBuilder(totalAmount);
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.bolo_red)), 5, totalAmount.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new TextAppearanceSpan(mContext,
				R.style.OrderAmountText), 5, totalAmount.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTotalAmountView.setText(ssb);
		mSaveUpView.setText(String.format(
				mContext.getString(R.string.total_save_up_format),
				mPostagePolicies.totalSaveup));
	}

	/**
	 * Requests only what is still missing: postage for the current mode and the default address
	 * for the stored user id. The two answers can arrive in either order, and updateLoadStatus
	 * waits for both.
	 */
	@Override
	public void loadData(boolean pullToRefresh) {
		if (!mIsPostageFinished) {
			if (mIsFromCart) {
				presenter.checkPostage(mSettleModel.settleParams);
			} else {
				presenter.checkPostage(mCatalog, mLastSelectedCouponId);
			}
		}
		if (!mIsAddressFinished) {
			presenter.getDefaultAddress(BolomePreferences.userId.get());
		}
		showLoading(pullToRefresh);
	}

	@Override
	public void setOrderAddress(Address address) {
		updateOrderAddress(address);
		mIsAddressFinished = true;
		updateLoadStatus();
	}

	/**
	 * An address flagged invalid is stored as null, so submit will ask for an address; a null
	 * address is stored as is. In both cases the adapter redraws the address cell.
	 */
	private void updateOrderAddress(Address address) {
		if (address != null && !address.isValid) {
			mAddress = null;
		} else {
			mAddress = address;
		}
		mAdapter.notifyAddressChanged();
	}

	/**
	 * Opens the address list preselected with the current address and with this fragment as its
	 * target. Nothing opens if navigation is not currently allowed.
	 */
	@Override
	public void goToSelectAddress() {
		AddressFragment alistFragment = AddressFragment.newInstance(
				BolomePreferences.userId.get(), true);
		alistFragment.setSelectedAddress(mAddress);
		alistFragment.setTargetFragment(this, 100);
		// Navigate to the right fragment
		if (mNavigationManager.canNavigate()) {
			mNavigationManager.showPage(7,
					alistFragment);
		}
	}

	@Override
	public void goToCouponSelection(ArrayList<Coupon> coupons,
			SparseArray<String> disableIds, String lastSelectedId,
			int groupType) {
		mCouponSelectionGroupType = groupType;
		mNavigationManager.goToCouponSelect(coupons, disableIds, lastSelectedId,
				this);
	}

	/**
	 * Keeps the latest remark per group. An empty remark stays in the map, but generateOrder skips
	 * empty text when building the request.
	 */
	@Override
	public void onRemarkChanged(String remark, int groupType) {
		mRemarks.put(groupType, remark);
	}

	@Override
	public void onCreated(Address address) {
		updateOrderAddress(address);
	}

	@Override
	public void onChanged(Address address) {
		updateOrderAddress(address);
	}

	/**
	 * Reruns the postage check with the new coupon. In cart mode the settle params change only
	 * when the recorded group type equals this sub-quote's type; otherwise the check runs with the
	 * old coupon. A null coupon means "none" and is recorded in mSelectedNoneArray, so the adapter
	 * can tell it apart from no choice yet.
	 */
	@Override
	public void onCouponSelectionChanged(Coupon coupon) {
		showProgressDialog(mContext.getString(R.string.handle_in_progres));
		mIsPostageFinished = false;
		if (mIsFromCart) {
			if (mSettleModel.subQuote.type == mCouponSelectionGroupType) {
				if (coupon == null) {
					mSettleModel.settleParams.coupon = null;
					mSelectedNoneArray.put(mSettleModel.subQuote.type, true);
				} else {
					mSettleModel.settleParams.coupon = coupon.id;
					mSelectedNoneArray.put(mSettleModel.subQuote.type, false);
				}
			}
			presenter.checkPostage(mSettleModel.settleParams);
		} else {
			if (coupon == null) {
				mLastSelectedCouponId = null;
				mSelectedNoneArray.put(mCatalog.logisticsProject, true);
			} else {
				mLastSelectedCouponId = coupon.id;
				mSelectedNoneArray.put(mCatalog.logisticsProject, false);
			}
			presenter.checkPostage(mCatalog, mLastSelectedCouponId);
		}
	}

	/**
	 * Stores the new identity and reruns the postage check. Its result replaces mPostagePolicies,
	 * including userIdentityRequired, and setData then overwrites mUserIdentity with the identity
	 * from the fresh policies.
	 */
	@Override
	public void onIndentityChanged(UserIdentityResponse userIdentity) {
		mUserIdentity = userIdentity;
		showProgressDialog(mContext.getString(R.string.handle_in_progres));
		mIsPostageFinished = false;
		if (mIsFromCart) {
			presenter.checkPostage(mSettleModel.settleParams);
		} else {
			presenter.checkPostage(mCatalog, mLastSelectedCouponId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_confirm_btn:
			// Submits only once and only when validation passes. If the policies require identity,
			// a non-cancelable dialog is shown instead, prefilled from any known identity, and the
			// flag is cleared so the user can tap submit again after the identity change refreshes
			// postage.
			if (!mIsProgressing && valiadatePurchaseCondition()) {
				mIsProgressing = true;
				showProgressDialog(mContext
						.getString(R.string.handle_in_progres));
				if (mPostagePolicies.userIdentityRequired) {
					Toast.makeText(mContext, R.string.toast_need_identity,
							Toast.LENGTH_SHORT).show();
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					mIsProgressing = false;
					UserIdentityDialogFragment userIdentityFragment = UserIdentityDialogFragment
							.newInstance(
									mPostagePolicies.userIdentity == null ? null
											: mPostagePolicies.userIdentity.cardId,
									mPostagePolicies.userIdentity == null ? null
											: mPostagePolicies.userIdentity.name,
									this);
					userIdentityFragment.setCancelable(false);
					userIdentityFragment.show(getFragmentManager(),
							"editUserIdentity");
				} else {
					generateOrder();
				}
			}
			break;
		}
	}

	/**
	 * Checks the address, then the payment item, then the policies. The first two failures show a
	 * toast; missing policies fail without a message.
	 */
	private boolean valiadatePurchaseCondition() {
		if (mAddress == null) {
			Toast.makeText(mContext, R.string.enter_a_address,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (mPaymentItem == null) {
			Toast.makeText(mContext, R.string.payment_not_select_tip,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (mPostagePolicies != null) {
			return true;
		}
		return false;
	}

	/**
	 * Cart mode sends every settle line item id with its quantity and the remark for this
	 * sub-quote's type. The policies' selected coupon is added only when the policies' type
	 * matches the sub-quote type. The payment code is parsed with Integer.valueOf, which throws
	 * NumberFormatException on non-numeric text.
	 */
	private void generateOrder() {
		Toast.makeText(mContext, R.string.order_query_pay, Toast.LENGTH_SHORT)
				.show();
		if (mIsFromCart) {
			List<String> lineItems = new ArrayList<String>();
			List<Integer> quantities = new ArrayList<Integer>();
			List<PurchaseParams.RemarkBlock> remarks = new ArrayList<PurchaseParams.RemarkBlock>();
			List<PurchaseParams.CouponBlock> coupons = new ArrayList<PurchaseParams.CouponBlock>();
			for (QuoteLineItem item : mSettleModel.subQuote.settleLineItems) {
				lineItems.add(item.id);
				quantities.add(item.quantity);
			}
			String remark = mRemarks.get(mSettleModel.subQuote.type);
			if (!TextUtils.isEmpty(remark)) {
				PurchaseParams.RemarkBlock remarkBlock = new PurchaseParams.RemarkBlock();
				remarkBlock.type = mSettleModel.subQuote.type;
				remarkBlock.msg = remark;
				remarks.add(remarkBlock);
			}

			if (mPostagePolicies.type == mSettleModel.subQuote.type
					&& !TextUtils.isEmpty(mPostagePolicies.selectedCoupon)) {
				PurchaseParams.CouponBlock couponBlock = new PurchaseParams.CouponBlock();
				couponBlock.type = mSettleModel.subQuote.type;
				couponBlock.id = mPostagePolicies.selectedCoupon;
				coupons.add(couponBlock);
			}
			PurchaseParams params = new PurchaseParams(mAddress.id,
					Integer.valueOf(mPaymentItem.code), mSettleModel.quoteId,
					lineItems.toArray(new String[lineItems.size()]),
					quantities.toArray(new Integer[quantities.size()]),
					remarks.toArray(new PurchaseParams.RemarkBlock[remarks.size()]),
					coupons.toArray(new PurchaseParams.CouponBlock[coupons.size()]),
					mPostagePolicies.totalPrice);
			mBolomeApi.confirmPurchase(BolomePreferences.userId.get(), params,
					mPurchaseResponseListener, mPurchaseErrorListener);
		} else {
			// Catalog mode sends the catalog id, the text quantity and the sku components. The
			// selected coupon is typed by the policies' type and the remark is looked up by
			// logisticsProject. Like the cart branch, it passes totalPrice for the server to
			// compare.
			List<PurchaseParams.RemarkBlock> remarks = new ArrayList<PurchaseParams.RemarkBlock>();
			List<PurchaseParams.CouponBlock> coupons = new ArrayList<PurchaseParams.CouponBlock>();
			if (!TextUtils.isEmpty(mPostagePolicies.selectedCoupon)) {
				PurchaseParams.CouponBlock couponBlock = new PurchaseParams.CouponBlock();
				couponBlock.type = mPostagePolicies.type;
				couponBlock.id = mPostagePolicies.selectedCoupon;
				coupons.add(couponBlock);
			}
			String remark = mRemarks.get(mCatalog.logisticsProject);
			if (!TextUtils.isEmpty(remark)) {
				PurchaseParams.RemarkBlock remarkBlock = new PurchaseParams.RemarkBlock();
				remarkBlock.type = mCatalog.logisticsProject;
				remarkBlock.msg = remark;
				remarks.add(remarkBlock);
			}

			PurchaseParams params = new PurchaseParams(
					mAddress.id,
					Integer.valueOf(mPaymentItem.code),
					mCatalog.id,
					mTotalCount,
					mCatalog.skuComponents,
					remarks.toArray(new PurchaseParams.RemarkBlock[remarks.size()]),
					coupons.toArray(new PurchaseParams.CouponBlock[coupons.size()]),
					mPostagePolicies.totalPrice);
			mBolomeApi.confirmPurchase(BolomePreferences.userId.get(), params,
					mPurchaseResponseListener, mPurchaseErrorListener);
		}
	}

	/**
	 * Keeps the trade for the pay callbacks and logs a confirmation statistic for each non-null
	 * reservation. The catalog statistic is logged only when the first line item has a catalog. It
	 * then closes the dialog and starts payment; mIsProgressing stays true until a flow callback.
	 */
	private Response.Listener<NewTrade> mPurchaseResponseListener = new Response.Listener<NewTrade>() {
		@Override
		public void onResponse(NewTrade trade) {
			mNewTrade = trade;
			if (trade.reservation != null) {
				for (Reservation reservation : trade.reservation) {
					if (reservation != null) {
						if (reservation.lineItems != null
								&& reservation.lineItems.size() > 0
								&& (reservation.lineItems.get(0).catalog != null)) {
							UmengStatisticsUtil.onConfirmCatalogOrder(
									mContext, reservation.lineItems.get(0).catalog);
						}
						TalkingDataHelper.onOrderConfirmed(reservation);
					}
				}
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			pay(trade);
		}
	};
	/**
	 * A failed confirmation re-enables submit and reports the error.
	 */
	private Response.ErrorListener mPurchaseErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mIsProgressing = false;
			handleEventError(volleyError);
		}
	};

    /**
     * Picks the pay implementation by payment code. One code uses getPay(0); another uses
     * getPay(1) only if the IWXAPI reports the app installed and the API supported, otherwise it
     * shows a toast. Both pass this fragment as the flow host together with the joined reservation
     * ids.
     */
    private void pay(NewTrade trade) {
		UmengStatisticsUtil.onPayCatalogOrder(getActivity());
		BoloLog.i("BoloLog", "NewOrderConfirmFragment pay(NewTrade trade) mPaymentItem.code = "+mPaymentItem.code);
        if ("800801".equals(mPaymentItem.code)) {
            BolomeApp.get().getPayFactory().getPay(0).pay(trade.query, this, generateOrderIdStr(trade));
        } else if ("800802".equals(mPaymentItem.code)) {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext,
                    "YOUR_WECHAT_APP_ID");
            if (api.isWXAppInstalled()) {
                if (api.isWXAppSupportAPI()) {
                    BolomeApp.get().getPayFactory().getPay(1).pay(trade.query, this, generateOrderIdStr(trade));
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.weixin_open_api_hint), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.other_login_weixin_uninstall_hint), Toast.LENGTH_LONG).show();
            }
        }
    }

	/**
	 * Joins the reservation ids into a bracketed comma list: ids 11 and 12 give "[11,12]", and an
	 * empty list gives "[]". Requires trade.reservation to be non-null.
	 */
	private String generateOrderIdStr(NewTrade trade) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		int size = trade.reservation.size();
		for (int i = 0; i < size; i++) {
			Reservation reservation = trade.reservation.get(i);
			buffer.append(reservation.id);
			if (i < size - 1) {
				buffer.append(",");
			}
		}
		buffer.append("]");
		return buffer.toString();
	}

    /**
     * Cancel and error both refresh the cart count in cart mode, re-enable submit and report the
     * result as failed.
     */
    @Override
    public void onFlowCanceled() {
		if (mIsFromCart) {
			mBolomeApi.updateQuotesCount();
		}
        mIsProgressing = false;
		handlerPayResult(false);
	}

    @Override
    public void onFlowError(String error) {
		if (mIsFromCart) {
			mBolomeApi.updateQuotesCount();
		}
        mIsProgressing = false;
		handlerPayResult(false);
	}

    /**
     * On success, records each reservation as paid, tells the server the payment code for each
     * one, then shows the success result. With no stored trade, nothing is confirmed and nothing
     * navigates.
     */
    @Override
    public void onFlowFinished(String result) {
		if (mIsFromCart) {
			mBolomeApi.updateQuotesCount();
		}
        mIsProgressing = false;
		UmengStatisticsUtil.onPayCatalogOrderSuccess(getActivity());
		if (mNewTrade != null) {
			for (Reservation reservation : mNewTrade.reservation) {
				TalkingDataHelper.onOrderPayed(reservation);
				mBolomeApi.orderPayConfirm(reservation.id, mPaymentItem.code,
						null, null);
			}
			handlerPayResult(true);
		}
	}

	/**
	 * 处理业务逻辑
	 * 
	 * @param success whether the payment succeeded
	 */
	private void handlerPayResult(boolean success) {
		// Acts only when there is at least one reservation and navigation is allowed, and uses the
		// first reservation's id. Catalog orders and ordinary cart orders replace this page with
		// the pay-result web page. Split cart orders instead update their suggestion entry and
		// just pop back. Analytics mark the source as split with "1", otherwise "0".
		if (mNewTrade != null && mNewTrade.reservation != null
				&& mNewTrade.reservation.size() > 0) {
			if (mNavigationManager.canNavigate()) {
				String orderId = mNewTrade.reservation.get(0).id;
				if (mSettleModel == null) {
					String payResultUrl = "";
					if(success) {
						payResultUrl = mBolomeApi.buildPaySuccessUrl(orderId);
					} else {
						payResultUrl = mBolomeApi.buildPayFailUrl(orderId);
					}

					mNavigationManager.popBackStack();
					mNavigationManager.goToCommonWebFragment(payResultUrl, null);
					
					if(success) {
						DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.order_paid, "0", DataAnalyticsUtil.TargetType.order, orderId);
					} else {
						DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.order_confirmed, "0", DataAnalyticsUtil.TargetType.order, orderId);
					}
				} else {

					if (!mSettleModel.fromSplit) {
						String payResultUrl = success ? mBolomeApi.buildPaySuccessUrl(orderId)
								: mBolomeApi.buildPayFailUrl(orderId);

						mNavigationManager.popBackStack();
						mNavigationManager.goToCommonWebFragment(payResultUrl, null);
					} else {
						// 拆分订单处理
						if (mSettleModel.subQuote.splitSuggestion != null) {
							int count = mSettleModel.subQuote.splitSuggestion
									.size();
							for (int i = 0; i < count; i++) {
								// Only the entry at orderIndex is changed, with status 100 on
								// success and 101 otherwise. An orderIndex outside the list
								// changes nothing.
								if (mSettleModel.subQuote.orderIndex == i) {
									OrderSuggestion suggestion = mSettleModel.subQuote.splitSuggestion.get(i);
									suggestion.orderId = orderId;
									suggestion.giftUrl = mNewTrade.giftUrl;
									suggestion.status = success ? 100 : 101;
									break;
								}
							}
							// Sorts by OrderSuggestion's natural order, so the updated entry may
							// move within the list.
							Collections.sort(mSettleModel.subQuote.splitSuggestion);
						}
						mNavigationManager.popBackStack();
					}
					
					if(success) {
						DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.order_paid, mSettleModel.fromSplit?"1":"0" , DataAnalyticsUtil.TargetType.order, orderId);
					} else {
						DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.order_confirmed, mSettleModel.fromSplit?"1":"0", DataAnalyticsUtil.TargetType.order, orderId);
					}
				}
			}
		}
	}

	/**
	 * Valid only in cart mode, because mSettleModel stays null in catalog mode.
	 */
	@Override
	public SubQuote getSubQuote() {
		return mSettleModel.subQuote;
	}

	@Override
	public OrderPostagePolicies getOrderPostagePolicies() {
		return mPostagePolicies;
	}

	@Override
	public Address getOrderAddress() {
		return mAddress;
	}

	/**
	 * Identity is exposed only for catalog orders whose logisticsType is "bonded_zone". Cart mode
	 * always gets null because mCatalog is never set there.
	 */
	@Override
	public UserIdentityResponse getUserIdentityResponse() {
		return mCatalog != null
				&& TextUtils.equals(mCatalog.logisticsType,
						"bonded_zone") ? mUserIdentity : null;
	}

	@Override
	public boolean isFromCart() {
		return mIsFromCart;
	}

	@Override
	public Catalog getCatalog() {
		return mCatalog;
	}

	/**
	 * Types never recorded count as not having chosen "none".
	 */
	@Override
	public boolean hasSelectedNone(int type) {
		return mSelectedNoneArray.get(type, false);
	}

	@Override
	public HashMap<Integer, String> getRemarks() {
		return mRemarks;
	}

	/**
	 * Requires the policies to be loaded; before setData this dereferences null.
	 */
	@Override
	public String getSecurityTips() {
		return mPostagePolicies.securityTips;
	}

	/**
	 * Adapter callback that replaces the payment chosen by selectPayMode with the user's pick.
	 */
	@Override
	public void onPayment(PaymentItem paymentItem) {
		mPaymentItem = paymentItem;
	}
}
