/*
 * Confirms an order for either a single catalog purchase or a cart quote, with mIsFromCart
 * choosing between the two. When the activity is created, the fragment binds the catalog rows,
 * asks for the user's default address and requests a postage quote. The postage response then
 * fills in the postage label, the item count and the total price. The address comes back from the
 * address pages through onCreated and onChanged. Confirm validates the form, sends confirmPurchase
 * and, once a trade arrives, calls pay with its query; the billing flow callbacks clear the
 * in-progress flag and move to the order list.
 */
package me.bolo.android.client.fragments;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.billing.BillingFlowFragment;
import me.bolo.android.client.billing.purchase.PurchaseParams;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.layout.OrderCatalogItem;
import me.bolo.android.client.layout.play.AddressItem;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.remoting.api.model.Address;
import me.bolo.android.client.remoting.api.model.CancelResponse;
import me.bolo.android.client.remoting.api.model.Catalog;
import me.bolo.android.client.remoting.api.model.Postage;
import me.bolo.android.client.remoting.api.model.Reservation;
import me.bolo.android.client.remoting.api.model.Trade;
import me.bolo.android.client.utils.ErrorStrings;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;
import me.bolo.android.utils.PlayUtils;

public class OrderConfirmFragment extends BillingFlowFragment implements View.OnClickListener, OnAddressChangedListener, OnCatalogListener{

	private Button mAddAddress;
	private AddressItem mAddressView;
	private LinearLayout mCatalogsList;
	private RadioButton mAliPay;
	private EditText mBackup;
	/**
	 * For a cart order these are the cart items' own catalog objects, with buyQuantity and
	 * skuComponents overwritten. For a single purchase only the first element is used for postage
	 * and purchase.
	 */
	private ArrayList<Catalog> mCatalogs;
	private TextView mCatalogNum;
	private TextView mPrice;
	private Reservation mReservation;

	/**
	 * Stops a second trade response from starting another payment while one is running. Each flow
	 * callback resets it.
	 */
	private boolean mIsProgressing;

	private boolean mIsFromCart;
	private List<CartLineItem> mCartLineItem;
	private String mQuoteId;
	/**
	 * Comma-joined cart line ids, for example items a, b and c give "a,b,c". Only the postage
	 * check uses this string; the purchase builds its own array from mCartLineItem.
	 */
	private String mLineIds;

	private Button mConfirm;
	private Address mOrderAddress;

	private TextView mPostageLabel;
	/**
	 * Last postage response. While it is null the total price shown stays 0.
	 */
	private Postage mPostage;
	/**
	 * Always two decimals, for example 12.5 becomes "12.50".
	 */
	private DecimalFormat mDecimalFormat=new DecimalFormat("0.00");

	/**
	 * Handles postage errors. It dismisses the dialog; a server error shows its message; an app
	 * auth error opens login and shows its message; a plain Volley AuthFailureError shows nothing;
	 * anything else shows a mapped error string.
	 */
	private Response.ErrorListener errorPostListener  = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if(volleyError instanceof BolomeServerError){
				Toast.makeText(mContext, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
			}else if(volleyError instanceof BolomeAuthFailureError){
				mNavigationManager.goToProfileLogin(0);
				Toast.makeText(mContext, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
			}else if(!(volleyError instanceof AuthFailureError)){
				Toast.makeText(mContext, ErrorStrings.get(mContext, volleyError), Toast.LENGTH_SHORT).show();
			}
		}
	};

	public static OrderConfirmFragment newInstanceForCatalog(ArrayList<Catalog> catalogs){
		OrderConfirmFragment fragment=new OrderConfirmFragment();
		fragment.mCatalogs=catalogs;
		fragment.mIsFromCart=false;
		return fragment;
	}

	/**
	 * Writes each line's quantity and sku components into that line's catalog, then collects the
	 * catalogs and the line ids for the postage check.
	 */
	public static OrderConfirmFragment newInstanceForQuote(String quoteId, ArrayList<CartLineItem> cartLineItems){

		OrderConfirmFragment fragment=new OrderConfirmFragment();
		fragment.mCartLineItem=cartLineItems;
		fragment.mQuoteId=quoteId;

		ArrayList<Catalog> catalogs = new ArrayList<>();
		StringBuilder ids = new StringBuilder();
		for(int i = 0; i < cartLineItems.size(); ++i) {

			CartLineItem item = cartLineItems.get(i);
			Catalog catalog = item.catalog;
			catalog.buyQuantity = item.quantity;
			catalog.skuComponents = item.skuComponents;
			catalogs.add(catalog);

			ids.append(item.id);

			// No separator after the last id, so no trailing comma.
			if (i != cartLineItems.size() - 1) {
				ids.append(",");
			}
		}

		fragment.mCatalogs = catalogs;
		fragment.mLineIds = ids.toString();
		fragment.mIsFromCart=true;

		return fragment;
	}

	/**
	 * Fills the address only if none has been picked yet, so an address chosen before this
	 * response arrives is kept. An address with an empty id counts as no address.
	 */
	private Response.Listener<Address> mDefaultAddressListener = new Response.Listener<Address>(){

		@Override
		public void onResponse(Address address) {
			if (mOrderAddress == null) {
				if (address != null && !TextUtils.isEmpty(address.id)) {
					mOrderAddress = address;
				} else {
					mOrderAddress = null;
				}
				updateAddressPanel();
			}
			// With no usable default, fetches the user's addresses. The cached list then decides
			// whether the add button opens the new-address page or the address list.
			if (address == null || address.id == null){

				mBolomeApi.getAddressList(BolomePreferences.userId.get(), 0, 1, mAddressSelectListener, defaultAddressErrorListener);
			}
		}
	};

	private Response.ErrorListener defaultAddressErrorListener= new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// The panel is refreshed on failure too, so the add-address button shows.
			updateAddressPanel();
			VolleyLog.d("Get default address error [%s].", error.getMessage());
			handleEventError(error);
		}
	};

	private Response.ErrorListener purchaseErrorListener=new Response.ErrorListener(){

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
			handleEventError(volleyError);

		}

	};

	/**
	 * Replaces the cached addresses. If the user has none left, any selected address is dropped as
	 * well.
	 */
	private Response.Listener<List<Address>> mAddressSelectListener = new Response.Listener<List<Address>>(){

		@Override
		public void onResponse(List<Address> addresses) {
			mUserAddresses.clear();
			mUserAddresses.addAll(addresses);
			if (mUserAddresses.size()==0&&mOrderAddress!=null) {
				mOrderAddress=null;
				updateAddressPanel();
			}

		}
	};

	/**
	 * Sends order statistics from the first line item's catalog, if there is one, then starts
	 * payment with the trade's query.
	 */
	private Response.Listener<Trade> mPurchaseListener = new Response.Listener<Trade>(){

		@Override
		public void onResponse(Trade trade) {

			if(!mIsProgressing){
				mIsProgressing = true;

				mReservation = trade.reservation;

				if(mReservation.lineItems!=null&&mReservation.lineItems.size()>0&&mReservation.lineItems.get(0).catalog!=null)
					UmengStatisticsUtil.onConfirmCatalogOrder(getActivity(),mReservation.lineItems.get(0).catalog);

				TalkingDataHelper.onOrderConfirmed(mReservation);
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				if (trade != null) {
					pay(trade.query);
				}
			}
		}
	};

	/**
	 * Tapping the shown address opens the address list with the current address preselected. The
	 * result comes back with request code 100.
	 */
	private View.OnClickListener mAddressListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			AddressFragment alistFragment=AddressFragment.newInstance(BolomePreferences.userId.get(), true);
			alistFragment.setDefaultAddress(mOrderAddress);
			alistFragment.setTargetFragment(OrderConfirmFragment.this, 100);

			if (mNavigationManager.canNavigate()) {
				mNavigationManager.showPage(7, alistFragment);
			}
		}
	};

	/**
	 * The pay-confirm response is not used.
	 */
	private Response.Listener<CancelResponse> mPayListener = new Response.Listener<CancelResponse>(){

		@Override
		public void onResponse(CancelResponse cancelResponse) {
		}
	};

	/**
	 * A bundle kept by the fragment itself, separate from savedInstanceState. recordState and
	 * restoreState write to it and read from it.
	 */
	private Bundle mSavedInstance = new Bundle();


	/**
	 * 用户的地址列表
	 */
	private List<Address> mUserAddresses = new ArrayList<>();

	public OrderConfirmFragment(){
		setTargetFragment(this, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rebindActionBar();
		rebindViews();
		//查询默认地址
		mBolomeApi.getDefaultAddress(BolomePreferences.userId.get(), mDefaultAddressListener, defaultAddressErrorListener);
		// The cart form sends the quote and line ids. The single form sends the first catalog's
		// id, sku components and quantity as a string, so mCatalogs must not be empty.
		if(mIsFromCart){
			checkPostage(mQuoteId, mLineIds, null, null, null);
		}else{
			checkPostage(null, null, mCatalogs.get(0).id,mCatalogs.get(0).skuComponents,String.valueOf(mCatalogs.get(0).buyQuantity));
		}
	}

	@Override
	public void rebindActionBar() {
		mLiveRoomController.disableLiveRoomOverlay();
		mPageFragmentHost.toggleActionBar(true);
		mActionBarController.disableActionBarOverlay();
		mPageFragmentHost.updateCurrentBackendId(0);
		mPageFragmentHost.updateBreadcrumb(mContext.getResources().getString(R.string.order_confirm_brumb_title));
		mPageFragmentHost.showCustomView(false);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.buy_confirm_layout;
	}

	@Override
	protected boolean isDataReady() {
		return false;
	}

	@Override
	protected void onInitViewBinders() {
	}

	@Override
	protected void rebindViews() {
		mAddAddress=(Button) mDataView.findViewById(R.id.order_confirm_address);
		mAddressView=(AddressItem) mDataView.findViewById(R.id.address_list_item);
		mCatalogsList=(LinearLayout) mDataView.findViewById(R.id.order_confirm_list);
		mAliPay=(RadioButton) mDataView.findViewById(R.id.pay_zhifubao);
		mBackup=(EditText) mDataView.findViewById(R.id.order_confrim_backup);
		mCatalogNum=(TextView) mDataView.findViewById(R.id.order_confrim_cata_num);
		mPrice=(TextView) mDataView.findViewById(R.id.order_confrim_price);
		mPostageLabel=(TextView) mDataView.findViewById(R.id.order_confirm_postage);
		mConfirm=(Button) mDataView.findViewById(R.id.order_confirm_confirm);

		// Clearing first keeps repeated binds from adding the rows twice.
		mCatalogsList.removeAllViews();
		for(int i=0;i<mCatalogs.size();i++){
			OrderCatalogItem item=(OrderCatalogItem) View.inflate(mContext, R.layout.order_confrim_item, null);
			item.bindData(mContext, mCatalogs.get(i),mNavigationManager, mIsFromCart);
			mCatalogsList.addView(item);
		}

		mAddAddress.setOnClickListener(this);
		mConfirm.setOnClickListener(this);

		updateAddressPanel();

	}


	/**
	 * Shows either the bound address item or the add-address button, never both.
	 */
	private void updateAddressPanel() {
		if (mOrderAddress != null) {
			mAddAddress.setVisibility(View.GONE);
			mAddressView.setVisibility(View.VISIBLE);
			mAddressView.bindData(mOrderAddress, false);
			mAddressView.setOnClickListener(mAddressListener);

			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			int marginLeft = PlayUtils.dipToPixels(mContext, 3);
			int marginRight = PlayUtils.dipToPixels(mContext, 3);
			int topSpace = PlayUtils.dipToPixels(mContext, 6);
			int bottomSpace = PlayUtils.dipToPixels(mContext, 4);
			params.leftMargin = marginLeft;
			params.rightMargin = marginRight;
			params.topMargin = topSpace;
			params.bottomMargin= bottomSpace;

		} else {
			mAddAddress.setVisibility(View.VISIBLE);
			mAddressView.setVisibility(View.GONE);
		}
	}

	/**
	 * A postage above zero is shown with the amount colored red, starting one character before it;
	 * for example, if the amount starts at index 5 the span runs from 4 to the amount's end. Zero
	 * or less shows the policy description in red instead.
	 */
	private void rebindPostage(){
		if(mPostage!=null){

			if(Double.valueOf(mPostage.amountPolicy.postage)>0){

				mPostageLabel.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
				String textPostage= String.format(mContext.getResources().getString(R.string.confirm_of_postage_price), mPostage.amountPolicy.postage);
				SpannableStringBuilder postBuilder = new SpannableStringBuilder(textPostage);
				ForegroundColorSpan colorSpanPost = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bolo_red));
				postBuilder.setSpan(colorSpanPost, textPostage.indexOf(mPostage.amountPolicy.postage) - 1, textPostage.indexOf(mPostage.amountPolicy.postage) + mPostage.amountPolicy.postage.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				mPostageLabel.setText(postBuilder);

			}else{
				mPostageLabel.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
				mPostageLabel.setText(mPostage.amountPolicy.description);
			}

		}
	}

	/**
	 * On success, dismisses any progress dialog, stores the response and rebinds the postage and
	 * totals. Errors go to errorPostListener.
	 */
	private void checkPostage(String quoteId, String lineIds, String catalogId, String components, String quantity){

		mBolomeApi.getPostagePolicies(quoteId, lineIds, catalogId,
				components, quantity,
				new Response.Listener<Postage>(){

					@Override
					public void onResponse(Postage response) {
						if(mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						mPostage=response;
						rebindPostage();
						caculateCatalogDetails();

					}

				}, errorPostListener);

	}

	@Override
	protected void requestData() {

	}
	/**
	 * The count adds buyQuantity over all catalogs, for example 2 and 3 give 5. The price is not
	 * computed here; it is the value of the postage response's last block.
	 */
	public void caculateCatalogDetails(){
		int lastTotalAmount=0;
		double lastTotalPrice=0;
		for(Catalog catalog:mCatalogs)
		{
			lastTotalAmount+=catalog.buyQuantity;
		}
		if(mPostage != null){
			Postage.PolicyDisplay totalAmount=mPostage.blocks.get(mPostage.blocks.size()-1);
			lastTotalPrice=Double.valueOf(totalAmount.value);
			Double	post=Double.valueOf(mPostage.amountPolicy.postage);
		}
		String textTotalNum= String.format(mContext.getResources().getString(R.string.order_confirm_catalog_num), lastTotalAmount);
		SpannableStringBuilder totalNumBuilder = new SpannableStringBuilder(textTotalNum);
		ForegroundColorSpan colorSpanTotalNum = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bolo_red));
		// The red span covers the first place where the count's digits appear in the formatted
		// text.
		totalNumBuilder.setSpan(colorSpanTotalNum, textTotalNum.indexOf(String.valueOf(lastTotalAmount)), textTotalNum.indexOf(String.valueOf(lastTotalAmount)) + String.valueOf(lastTotalAmount).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mCatalogNum.setText(totalNumBuilder);

		String totalPrice=mDecimalFormat.format(lastTotalPrice);
		String textTotalPrice= String.format(mContext.getResources().getString(R.string.confirm_of_catalog_price), totalPrice);
		SpannableStringBuilder totalPriceBuilder = new SpannableStringBuilder(textTotalPrice);
		ForegroundColorSpan colorSpanTotalPrice = new ForegroundColorSpan(mContext.getResources().getColor(R.color.bolo_red));
		// As with postage, the span starts one character before the price digits.
		totalPriceBuilder.setSpan(colorSpanTotalPrice, textTotalPrice.indexOf(totalPrice) - 1, textTotalPrice.indexOf(totalPrice) + totalPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mPrice.setText(totalPriceBuilder);
	}

	@Override
	protected void recordState() {
		// Only the catalogs, the address (when set) and the cart flag are stored.
		mSavedInstance.putParcelableArrayList("OrderConfirmFragment.Catalogs", mCatalogs);
		if (mOrderAddress != null) {
			mSavedInstance.putParcelable("OrderConfirmFragment.Address", mOrderAddress);
		}
		mSavedInstance.putBoolean("OrderConfirmFragment.IsFromCart", mIsFromCart);
	}

	@Override
	protected void restoreState() {
		// Each field is restored only if its key exists; otherwise it keeps its current value.
		if (mSavedInstance.containsKey("OrderConfirmFragment.Catalogs")) {
			mCatalogs = mSavedInstance.getParcelableArrayList("OrderConfirmFragment.Catalogs");
		}
		if (mSavedInstance.containsKey("OrderConfirmFragment.Address")) {
			mOrderAddress = (Address)mSavedInstance.getParcelable("OrderConfirmFragment.Address");
		}
		if (mSavedInstance.containsKey("OrderConfirmFragment.IsFromCart")) {
			mIsFromCart = mSavedInstance.getBoolean("OrderConfirmFragment.IsFromCart");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_confirm_address://新增地址
			// With no known addresses, the user goes straight to the new-address page; otherwise
			// to the address list. Both return with request code 100.
			if(mUserAddresses.size()==0){
				NewUpdateAddressFragment newAddressFragment=NewUpdateAddressFragment.newInstance(BolomePreferences.userId.get(), false, null);
				newAddressFragment.setTargetFragment(this, 100);
				if(mNavigationManager.canNavigate()){
					mNavigationManager.showPage(7, newAddressFragment);
				}
			}else{
				AddressFragment alistFragment=AddressFragment.newInstance(BolomePreferences.userId.get(), true);
				alistFragment.setTargetFragment(this, 100);
				if(mNavigationManager.canNavigate()){
					mNavigationManager.showPage(7, alistFragment);
				}
			}

			break;
		case R.id.order_confirm_confirm://立即购买
			if(valiadatePurchaseCondition()){
				showProgressDialog(mContext.getString(R.string.handle_in_progres));
				if(!mIsFromCart){
					Catalog catalog=mCatalogs.get(0);
					// A single purchase sends the first catalog's id, quantity, sku components and
					// the remark.
					PurchaseParams params = new PurchaseParams(mOrderAddress.id, selectPayMode(), catalog.id, String.valueOf(catalog.buyQuantity),catalog.skuComponents,getRemark());
					mBolomeApi.confirmPurchase(BolomePreferences.userId.get(), params, mPurchaseListener, purchaseErrorListener);
				}else{
					// A cart purchase sends the quote id and an array of every line id, in cart
					// order.
					String[] lineItems = new String[mCartLineItem.size()];
					for(int i = 0; i < mCartLineItem.size(); ++i) {
						lineItems[i] = mCartLineItem.get(i).id;
					}
					PurchaseParams params = new PurchaseParams(mOrderAddress.id, selectPayMode(), mQuoteId, lineItems, getRemark());
					mBolomeApi.confirmPurchase(BolomePreferences.userId.get(), params, mPurchaseListener, purchaseErrorListener);
				}

				// The toast shows as soon as the request is sent, before any response.
				Toast.makeText(mContext, R.string.order_query_pay, Toast.LENGTH_SHORT).show();
			}
			break;

		default:

			break;
		}
	}

	/**
	 * An empty remark is sent as null, not as an empty string.
	 */
	private String getRemark(){
		if(mBackup.getEditableText()!=null&&mBackup.getEditableText().length()>0){
			return mBackup.getEditableText().toString();
		}else{
			return null;
		}

	}

	@Override
	public void onCreated(Address address) {
		mOrderAddress=address;
		updateAddressPanel();
	}

	/**
	 * A null address clears the selection, so the add button shows again.
	 */
	@Override
	public void onChanged(Address address) {
		if(address!=null){
			mOrderAddress=address;
			updateAddressPanel();
		}else{
			mOrderAddress = null;
			updateAddressPanel();
		}

	}

	/**
	 * Returns a fixed code when the radio button is checked, otherwise -1, which validation
	 * rejects.
	 */
	private int selectPayMode(){

		if(mAliPay.isChecked()){
			return 800801;
		}
		return -1;
	}

	/**
	 * A missing address is checked first and is the only failure that shows a message. A missing
	 * pay mode or an empty catalog list fails without one.
	 */
	private boolean valiadatePurchaseCondition(){
		if(mOrderAddress==null){
			Toast.makeText(mContext, R.string.enter_a_address, Toast.LENGTH_LONG).show();
			return false;
		}else if(selectPayMode()==-1){
			return false;
		}else if(mCatalogs==null||mCatalogs.size()<=0){
			return false;
		}

		return true;
	}

	/**
	 * Clears the back stack and opens the list of new, unpaid orders.
	 */
	@Override
	public void onFlowCanceled() {
		mIsProgressing = false;
		if(mNavigationManager.canNavigate()) {
			mNavigationManager.clear();
			mNavigationManager.goToOrderList(OrderStep.ORDER_NEW);
		}
	}

	/**
	 * Only clears the flag, so confirm can be tried again.
	 */
	@Override
	public void onFlowError(String error) {
		mIsProgressing = false;
		}

	/**
	 * Confirms the payment with the server when a reservation was received, passing this fragment
	 * as the error listener, then opens the paid order list.
	 */
	@Override
	public void onFlowFinished(String result) {

		mIsProgressing = false;
		UmengStatisticsUtil.onPayCatalogOrderSuccess(getActivity());
		if(mReservation != null) {
			TalkingDataHelper.onOrderPayed(mReservation);
			mBolomeApi.orderPayConfirm(mReservation.id, mPayListener, this);
		}

		if(mNavigationManager.canNavigate()) {
			mNavigationManager.clear();
			mNavigationManager.goToOrderList(OrderStep.ORDER_PAYED);
			}
		}

	@Override
	public void onDelete(String catalogId) {
		}

	/**
	 * Shows a dialog and repeats the same postage check as at creation. Either postage listener
	 * dismisses the dialog.
	 */
	@Override
	public void onCatalogChanged() {
		showProgressDialog(mContext.getString(R.string.handle_in_progres));
		if(mIsFromCart){
			checkPostage(mQuoteId, mLineIds, null, null, null);
		}else{
			checkPostage(null, null, mCatalogs.get(0).id,mCatalogs.get(0).skuComponents,String.valueOf(mCatalogs.get(0).buyQuantity));
		}
		}
}
