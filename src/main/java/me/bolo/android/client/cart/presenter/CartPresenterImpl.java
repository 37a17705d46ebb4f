/*
 * Drives the shopping cart screen. It loads the quote line list, pushes each change to the view
 * and requests postage checks, and sends edits (update, delete, batch delete, clear inactive)
 * whose ShoppingCart responses are written back into the same list. mList is the shared state: a
 * non-refresh loadCart creates it, and the refresh path and most other methods read it, so
 * loadCart(false) must run first. Two postage view models report back through their own listener
 * fields: one prices the cart, one checks a single group before ordering. Detaching the view
 * unregisters the presenter from the list and drops it.
 */
package me.bolo.android.client.cart.presenter;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.cart.view.CartView;
import me.bolo.android.client.model.cart.CartLineGroup;
import me.bolo.android.client.model.cart.CartLineItem;
import me.bolo.android.client.model.cart.QuoteLineList;
import me.bolo.android.client.model.cart.ShoppingCart;
import me.bolo.android.client.model.postage.PostageParams;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.remoting.api.BolomeBadError;
import me.bolo.android.client.viewmodel.postage.OrderPostagePoliciesViewModel;
import me.bolo.android.client.viewmodel.postage.PostagePoliciesViewModel;
import me.bolo.android.remoting.api.BolomeAuthFailureError;
import me.bolo.android.remoting.api.BolomeServerError;

public class CartPresenterImpl extends MvpBasePresenter<CartView> implements
        CartPresenter, Response.ErrorListener, OnDataChangedListener {

    private Context mContext;
    /**
     * The cart list. Each non-refresh load replaces it, and clearState sets it to null on detach.
     */
    private QuoteLineList mList;
    private BolomeApi mBolomeApi;
    /**
     * Prices postage for either all lines or only the selected lines of the cart.
     */
    private PostagePoliciesViewModel mPostageViewModel;
    /**
     * Runs the postage check for one line group before an order is created.
     */
    private OrderPostagePoliciesViewModel mPostCheckViewModel;

    /**
     * Field initializers run before the constructor body, so the four listener fields below are
     * already set when they are registered here.
     */
    public CartPresenterImpl(Context context, BolomeApi bolomeApi) {
        mContext = context;
        mBolomeApi = bolomeApi;
        mPostageViewModel = new PostagePoliciesViewModel(bolomeApi);
        mPostCheckViewModel = new OrderPostagePoliciesViewModel(bolomeApi);
        mPostageViewModel.addDataChangedListener(mPostageListener);
        mPostageViewModel.addErrorListener(mPostageErrorListener);
        mPostCheckViewModel.addDataChangedListener(mPostCheckListener);
        mPostCheckViewModel.addErrorListener(mPostCheckErrorListener);
    }

    public PostagePoliciesViewModel getPostagePoliciesViewModel() {
        return mPostageViewModel;
    }

    @Override
    public boolean isDataReady() {
        // False until a list exists and reports itself ready.
        return mList == null? false : mList.isReady();
    }

    @Override
    public void loadCart(boolean isPullToRefresh) {
        // Refresh reuses the existing list and resets its paging, so it needs a list from an
        // earlier full load.
        if (isPullToRefresh) {
            mList.resetInitialPage();
            mList.pullToRefreshItems();
        } else {
            // Each full load builds a fresh list and registers this presenter for both data and
            // errors, so onDataChanged and onErrorResponse below receive its callbacks.
            mList = new QuoteLineList(mBolomeApi, BolomeApi.ListType.QUOTES, null, false);
            mList.addDataChangedListener(this);
            mList.addErrorListener(this);
            mList.startLoadItems();
        }

        // The flag tells the view which kind of loading indicator to show.
        if (isViewAttached()) {
            getView().showLoading(isPullToRefresh);
        }
    }

    @Override
    public void clearInactiveCartItem() {
        // On success the returned cart replaces the list contents from its first page. This
        // happens only while a view is attached, because clearState clears mList on detach.
        mBolomeApi.clearQuoteLines(new Response.Listener<ShoppingCart>() {
            @Override
            public void onResponse(ShoppingCart shoppingCart) {
                if (isViewAttached()) {
                    mList.resetInitialPage();
                    mList.updateFromResponse(shoppingCart);
                    getView().showEventMessage(mContext.getString(R.string.clear_record_success));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Typed server and auth errors go to the view as they are; other errors show a
                // network message.
                handleEventError(volleyError);
                VolleyLog.e("Clear quote line error [%s].", volleyError.getMessage());
            }
        });
    }

    @Override
    public void deleteQuoteLine(String quoteLineId) {
        // Follows the same success path as clearInactiveCartItem, with a delete message.
        mBolomeApi.deleteQuoteLine(quoteLineId, new Response.Listener<ShoppingCart>() {
            @Override
            public void onResponse(ShoppingCart shoppingCart) {
                if (isViewAttached()) {
                    mList.resetInitialPage();
                    mList.updateFromResponse(shoppingCart);
                    getView().showEventMessage(mContext.getString(R.string.delete_record_success));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleEventError(volleyError);
                VolleyLog.e("Delete quote line error [%s].", volleyError.getMessage());
            }
        });
    }

    @Override
    public void postCheck(List<PostageParams> postageParams, CartLineGroup cartLineGroup) {
        // The group is stored before the request so that mPostCheckListener can hand it back to
        // the view on success.
        mPostCheckViewModel.setCartLineGroup(cartLineGroup);
        mPostCheckViewModel.checkPostagePolicies(mList.getQuoteId(),
                postageParams);
    }

    @Override
    public void checkPostage(List<PostageParams> postageParams, boolean isCheckAll) {
        // Stored so that mPostageListener can pass it to updatePostageDisplay once the result
        // arrives.
        mPostageViewModel.setCheckedAll(isCheckAll);
        mPostageViewModel.checkPostagePolicies(mList.getQuoteId(), postageParams, null, null, null);
    }

    /** Build param group by line group by all line item include inactive item.*/
    @Override
    public List<PostageParams> getAllGroupedLineIds() {
        // Builds one entry per group with items, holding every item id in the group. For example,
        // group A with items 1 and 2 plus an empty group B gives one entry: A.type with [1, 2].
        // Groups whose item list is null or empty are skipped.
        List<PostageParams> postageParams = new ArrayList<>();
        if (mList.getCartLineGroups() != null && mList.getCartLineGroups().size() > 0) {
            for (CartLineGroup groups : mList.getCartLineGroups()) {

                if (groups.quoteLineItems != null && groups.quoteLineItems.size() > 0) {
                    List<String> lineIds = new ArrayList<>();
                    for (CartLineItem quoteLineItem : groups.quoteLineItems) {
                        lineIds.add(quoteLineItem.id);
                    }
                    postageParams.add(new PostageParams(groups.type, lineIds));
                }
            }
        }
        /// Add inactive type.
        if (mList.hasInactiveItems()) {
            // The inactive items go in as an extra entry of type 0 with no ids.
            postageParams.add(new PostageParams(0, new ArrayList<String>()));
        }

        return postageParams;
    }

    /** Get Selected group line ids by line group*/
    @Override
    public List<PostageParams> getSelectedGroupedLineIds() {
        List<PostageParams> postageParams = new ArrayList<>();
        if (mList.getCartLineGroups() != null && mList.getCartLineGroups().size() > 0) {
            for (CartLineGroup groups : mList.getCartLineGroups()) {

                // Unlike getAllGroupedLineIds, a group with items but none checked still adds an
                // entry, with an empty id list. For example, group A with 1 checked and 2
                // unchecked gives A.type with [1].
                if (groups.quoteLineItems != null && groups.quoteLineItems.size() > 0) {
                    List<String> lineIds = new ArrayList<>();
                    for (CartLineItem quoteLineItem : groups.quoteLineItems) {
                        if (quoteLineItem.checked) {
                            lineIds.add(quoteLineItem.id);
                        }
                    }
                    postageParams.add(new PostageParams(groups.type, lineIds));
                }
            }
        }

        return postageParams;
    }

    @Override
    public List<PostageParams> getSingleGroupedPostageParams(CartLineGroup cartLineGroup) {
        // The result always has exactly one entry, even when nothing in the group is checked.
        List<PostageParams> postageParams = new ArrayList<>();

        List<String> lineIds = new ArrayList<>();
        for (CartLineItem quoteLineItem : cartLineGroup.quoteLineItems) {
            if (quoteLineItem.checked) {
                lineIds.add(quoteLineItem.id);
            }
        }
        postageParams.add(new PostageParams(cartLineGroup.type, lineIds));

        return postageParams;
    }

    @Override
    public List<CartLineGroup> getSingleCartLineGroup(CartLineGroup cartLineGroup) {
        List<CartLineGroup> cartLineGroups = new ArrayList<>();
        // The header fields are copied into a new group, but the items added below are the same
        // CartLineItem objects as in the source group.
        CartLineGroup selectedLineGroup = new CartLineGroup();
        selectedLineGroup.type = cartLineGroup.type;
        selectedLineGroup.country = cartLineGroup.country;
        selectedLineGroup.quoteType = cartLineGroup.quoteType;
        selectedLineGroup.flagLogo = cartLineGroup.flagLogo;

        selectedLineGroup.quoteLineItems = new ArrayList<>();
        for (CartLineItem quoteLineItem : cartLineGroup.quoteLineItems) {
            if (quoteLineItem.checked) {
                selectedLineGroup.quoteLineItems.add(quoteLineItem);
            }
        }

        cartLineGroups.add(selectedLineGroup);
        return cartLineGroups;
    }

    /**
     * After Check the postage, update the selected line ids in the shopping cart.
     */
    private void updateSelectedLineIds() {
        // Only active items count. The ids of the checked ones are stored in the app-wide shopping
        // cart.
        List<String> lineIds = new ArrayList<>();
        for (CartLineItem quoteLineItem : mList.getActiveItems()) {
            if (quoteLineItem.checked) {
                lineIds.add(quoteLineItem.id);
            }
        }
        BolomeApp.get().getShoppingCart().setSelectedItems(lineIds);
    }

    @Override
    public void updateQuoteLine(String quoteLineId, String quantity, String componentId) {
        mBolomeApi.updateQuoteLine(quoteLineId, quantity, componentId, new Response.Listener<ShoppingCart>() {
            @Override
            public void onResponse(ShoppingCart shoppingCart) {
                if (isViewAttached()) {
                    mList.resetInitialPage();
                    mList.updateFromResponse(shoppingCart);
                    getView().showEventMessage(mContext.getString(R.string.update_cart_record_success));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleEventError(volleyError);
                VolleyLog.e("Update quote line error [%s].", volleyError.getMessage());
            }
        });
    }

    @Override
    public boolean isAllInactiveItems() {
       return mList.isAllInactiveItems();
    }

    @Override
    public boolean isAllChecked() {
        // Returns true when there are no active items, since no unchecked item is found.
        for (CartLineItem item : mList.getActiveItems()) {
            if (!item.checked) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasActiveItems() {
        return mList.getActiveItems().size() != 0;
    }

    /**
     * Unregisters from the list so that its callbacks stop reaching a detached presenter.
     */
    private void clearState() {
        if (mList != null) {
            mList.removeDataChangedListener(this);
            mList.removeErrorListener(this);
            mList = null;
        }
    }

    @Override
    public void onDataChanged() {
        // The view and the postage view model both get the current list. Postage is checked only
        // when the list is non-empty, and the quotes count is refreshed either way.
        if (isViewAttached()) {
            getView().setData(mList);
            getView().showContent();

            mPostageViewModel.setQuoteLineList(mList);
            if (mList.getCount() > 0) {
                /** If the items were updated or the list was pulled to refresh,
                 * check postage with the selected lineIds only. */
                if (BolomeApp.get().getShoppingCart().isItemsUpdated() || mList.isPullToRefresh()) {
                    checkPostage(getSelectedGroupedLineIds(), isAllChecked());
                } else {
                    checkPostage(getAllGroupedLineIds(), true);
                }
            }
            /** Update the quote lines count. */
            mBolomeApi.updateQuotesCount();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (isViewAttached()) {
            // The refresh flag lets the view choose between an inline error and a full error
            // state.
            getView().showError(volleyError, mList.isPullToRefresh());
        }
    }

    private void handleEventError(VolleyError volleyError) {
        // These typed errors are handed to the view, which shows them. Any other VolleyError is
        // reported as the network being unavailable.
        if (volleyError instanceof BolomeServerError
                || volleyError instanceof BolomeAuthFailureError
                || volleyError instanceof AuthFailureError
                || volleyError instanceof BolomeBadError) {
            if (isViewAttached()) {
                getView().showEventError(volleyError);
            }
        } else {
            if (isViewAttached()) {
                getView().showEventErrorMessage(mContext.getString(R.string.carrier_network_unavailable_error));
            }
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The super call runs before clearState, so the view is detached before the list is
        // dropped.
        super.detachView(retainInstance);
        clearState();
    }

    /**
     * Acts only once the view model reports ready. It updates the postage display and then records
     * the checked active ids in the app-wide cart.
     */
    private OnDataChangedListener mPostageListener = new OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            if (isViewAttached() && mPostageViewModel.isReady()) {
                getView().updatePostageDisplay(mPostageViewModel.isCheckedAll());
                updateSelectedLineIds();
            }

        }
    };

    private Response.ErrorListener mPostageErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            handleEventError(volleyError);
            VolleyLog.e("Check postage error [%s].", volleyError.getMessage());

        }
    };

    private OnDataChangedListener mPostCheckListener = new OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            // Returns the group stored by postCheck so the view can continue to order creation.
            if (isViewAttached() && mPostCheckViewModel.isReady()) {
                getView().postCheckSuccess(mPostCheckViewModel.getCartLineGroup());
            }
        }
    };

    private Response.ErrorListener mPostCheckErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            handleEventError(volleyError);
            VolleyLog.e("Post check error [%s].", volleyError.getMessage());
        }
    };

    @Override
    public void batchDeleteQuoteLines(String quoteLineIds) {
        // The ids arrive as one string and are passed on unchanged. The success path matches
        // deleteQuoteLine.
        mBolomeApi.batchDeleteQuoteLine(quoteLineIds, new Response.Listener<ShoppingCart>() {
            @Override
            public void onResponse(ShoppingCart shoppingCart) {
                if (isViewAttached()) {
                    mList.resetInitialPage();
                    mList.updateFromResponse(shoppingCart);
                    getView().showEventMessage(mContext.getString(R.string.delete_record_success));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleEventError(volleyError);
                VolleyLog.e("Batch delete quote line error [%s].", volleyError.getMessage());
            }
        });
    }
}
