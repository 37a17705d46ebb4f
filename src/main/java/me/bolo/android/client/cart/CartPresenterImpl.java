/*
 * Connects the cart view to the API through a QuoteLineList. The presenter registers itself on
 * that list for data-change and error callbacks. Each edit method sends one request, and on
 * success resets the list's paging and loads the returned ShoppingCart into it. onDataChanged then
 * hands the list to the view and asks for postage on all active lines. Failed edits are shown as
 * server or auth errors, and any other failure as a network message.
 */
package me.bolo.android.client.cart;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.Map;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.R;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.cart.QuoteLineList;
import me.bolo.android.client.model.cart.ShoppingCart;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.model.Postage;
import me.bolo.android.client.utils.SkuUtils;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;

/**
 * Cart presenter. mList exists from the first loadCart(false) until detachView. Methods other than
 * isDataReady, loadCart(false) and the edit callbacks read it without a null check.
 */
public class CartPresenterImpl extends MvpBasePresenter<CartView>
		implements CartPresenter, ErrorListener, OnDataChangedListener {

	private QuoteLineList mList;

	private Context mContext;

	private BolomeApi mBolomeApi;

	public CartPresenterImpl(Context context, BolomeApi bolomeApi) {
		mContext = context;
		mBolomeApi = bolomeApi;
	}

	@Override
	public boolean isDataReady() {
		// False until a list exists; after that the list's own readiness decides.
		return mList == null ? false : mList.isReady();
	}

	@Override
	public void loadCart(boolean pullToRefresh) {
		// Pull-to-refresh restarts paging on the existing list. A normal load replaces the list
		// with a new one, so callbacks from earlier requests only ever see the current list.
		if (pullToRefresh) {
			mList.resetInitialPage();
			mList.pullToRefreshItems();
		} else {
			mList = new QuoteLineList(mBolomeApi, BolomeApi.ListType.QUOTES, null, false);
			mList.addDataChangedListener(this);
			mList.addErrorListener(this);
			mList.startLoadItems();
		}
		if (isViewAttached()) {
			getView().showLoading(pullToRefresh);
		}
	}

	@Override
	public void clearInactiveCartItem() {
		mBolomeApi.clearQuoteLines(new Listener<ShoppingCart>() {

			@Override
			public void onResponse(ShoppingCart response) {
				// detachView may have cleared mList before this response arrives; the response is
				// then dropped and the view is not touched.
				if (mList == null) {
					return;
				}
				// Paging is reset before the cart is loaded, so the list rebuilds from the first
				// page instead of appending.
				mList.resetInitialPage();
				mList.updateFromResponse(response);
				if (isViewAttached()) {
					getView().showEventMessage(
							mContext.getString(R.string.clear_record_success));
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				handleEventError(error);
				VolleyLog.e("Clear quote line error [%s].", error.getMessage());

			}
		});
	}

	@Override
	public void deleteQuoteLine(String lineId) {
		mBolomeApi.deleteQuoteLine(lineId, new Listener<ShoppingCart>() {

			@Override
			public void onResponse(ShoppingCart response) {
				if (mList == null) {
					return;
				}
				mList.resetInitialPage();
				mList.updateFromResponse(response);
				if (isViewAttached()) {
					getView().showEventMessage(
							mContext.getString(R.string.delete_record_success));
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				handleEventError(error);
				VolleyLog.e("Delete quote line error [%s].", error.getMessage());
			}
		});
	}

	@Override
	public void checkPostage(final String lineIds, final boolean isCheckAll) {
		// The quote id comes from the loaded list, so this needs a list that has finished loading
		// at least once.
		mBolomeApi.getPostagePolicies(mList.getQuoteId(), lineIds, null, null,
				null, new Listener<Postage>() {

					@Override
					public void onResponse(Postage response) {
						if (isViewAttached()) {
							// isCheckAll is passed through to both view calls unchanged, so the
							// view can tell a whole-cart check from a check on selected lines.
							getView().setPostageData(response, isCheckAll);
							getView().updatePostageBar(response, isCheckAll);
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleEventError(error);
						VolleyLog.e("Check postage error [%s].",
								error.getMessage());
					}
				});
	}

	@Override
	public String getAllLineIds() {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < mList.getActiveItems().size(); i++) {
			ids.append(((CartLineItem) mList.getActiveItems().get(i)).id);
			if (i != mList.getActiveItems().size() - 1) {
				ids.append(",");
			}
		}
		return ids.toString();
	}

	@Override
	public void updateQuoteLine(String lineId, String qty, String components) {
		mBolomeApi.updateQuoteLine(lineId, qty, components,
				new Listener<ShoppingCart>() {

					@Override
					public void onResponse(ShoppingCart response) {
						if (mList == null) {
							return;
						}
						mList.resetInitialPage();
						mList.updateFromResponse(response);
						if (isViewAttached()) {
							getView()
									.showEventMessage(
											mContext.getString(R.string.update_cart_record_success));
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleEventError(error);
						VolleyLog.e("Update quote line error [%s].",
								error.getMessage());
					}
				});
	}

	@Override
	public String getSkuComponents(Map<String,String> comParams) {
		return SkuUtils.getSkuComponents(comParams);
	}

	@Override
	public Map<String, String> reformSkuComponents(String components) {
		return SkuUtils.reformSkuComponents(components);
	}

	@Override
	public boolean isAllInactiveItems() {
		// True only when the cart has items and none of them is active; an empty cart gives false.
		return mList.getActiveItems().size() == 0
				&& mList.getInactiveItems().size() > 0;
	}

	@Override
	public boolean hasActiveItems() {
		return mList.getActiveItems().size() == 0 ? false : true;
	}

	/**
	 * Unregisters both callbacks before dropping the list, so the list no longer calls back into
	 * this presenter after the view leaves.
	 */
	private void clearList() {
		if (mList != null) {
			mList.removeDataChangedListener(this);
			mList.removeErrorListener(this);
			mList = null;
		}
	}

	@Override
	public void onDataChanged() {
		if (isViewAttached()) {
			getView().setData(mList);
			getView().showContent();
			if (!TextUtils.isEmpty(getAllLineIds())) {
				checkPostage(getAllLineIds(), true);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (isViewAttached()) {
			getView().showError(error, mList.isPullToRefresh());
		}
	}

	/**
	 * Server errors and both kinds of auth failure are passed to the view as they are; any other
	 * failure, such as a timeout, becomes the network-unavailable message.
	 */
	private void handleEventError(VolleyError err) {
		if (err instanceof BolomeServerError
				|| ((err instanceof BolomeAuthFailureError) || (err instanceof AuthFailureError))) {
			if (isViewAttached()) {
				getView().showEventError(err);
			}
		} else {
			if (isViewAttached()) {
				getView().showEventErrorMessage(
						mContext.getString(R.string.carrier_network_unavailable_error));
			}
		}
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		clearList();
	}

	@Override
	public void batchDeleteQuoteLines(String lineIds) {
		mBolomeApi.batchDeleteQuoteLine(lineIds,
				new Listener<ShoppingCart>() {

					@Override
					public void onResponse(ShoppingCart shoppingCart) {
						if (mList == null) {
							return;
						}
						mList.resetInitialPage();
						mList.updateFromResponse(shoppingCart);
						if (isViewAttached()) {
							getView().showEventMessage(
									mContext.getString(R.string.delete_record_success));
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleEventError(error);
						VolleyLog.e("Batch delete quote line error [%s].",
								error.getMessage());
					}
				});
	}

}
