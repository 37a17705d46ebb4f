/*
 * Builds and holds the cashier-desk screen state: the reservation, its address snapshot and the
 * fetched PaymentModel. bindCellModels flattens these into numbered rows in bindPositionMap
 * (optional address, amount header, payment items, bottom) and records the row total in count.
 * Each network callback stores its result first, then rebuilds the rows and pushes paymentModel to
 * the view if one is attached. setReservation must come before any rebuild or pay query, because
 * bindCellModels reads reservation.realAmount and getOrderPayQuery also needs a chosen
 * currentPayment.
 */
package me.bolo.android.client.orders.viewmodel;

import android.databinding.Bindable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.config.DictionaryPreferences;
import me.bolo.android.client.model.address.Address;
import me.bolo.android.client.model.order.PaymentCellModel;
import me.bolo.android.client.model.order.PaymentItem;
import me.bolo.android.client.model.order.PaymentModel;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.Trade;
import me.bolo.android.client.orders.view.CashierDeskView;
import me.bolo.android.client.orders.view.PayEventHandler;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class CashierDeskViewModel extends MvvmBindingViewModel<PaymentModel, CashierDeskView> {

    public static final int VIEW_TYPE_PAY_HEADER = 0;
    public static final int VIEW_TYPE_PAY_ITEM = 1;
    public static final int VIEW_TYPE_PAY_BOTTOM = 2;
    public static final int VIEW_TYPE_ADDRESS = 3;

    private Reservation reservation;
    private Address addressSnapshot;
    private PaymentModel paymentModel;
    private boolean purchaseEnabled;
    private PaymentItem currentPayment;

    private int count;
    private PayEventHandler eventHandler;

    /**
     * Maps row position to a pair of (VIEW_TYPE_* constant, row data); keys run from 0 to count -
     * 1 with no gaps after each bindCellModels.
     */
    private SparseArray<Pair<Integer, Object>> bindPositionMap = new SparseArray<>();

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
        // Rebuilds rows at once, so the reservation passed here must not be null.
        bindCellModels();
    }

    public Reservation getReservation() {
        return reservation;
    }

    public Address getAddress() {
        return addressSnapshot;
    }

    public void setCurrentPayment(PaymentItem paymentItem) {
        currentPayment = paymentItem;
    }

    public PaymentItem getCurrentPayment() {
        return currentPayment;
    }

    public PaymentModel getPaymentModel() {
        return paymentModel;
    }

    /**
     * A cached snapshot is reused without a request. The error listener is null, so on failure the
     * snapshot stays null and the rows stay as they were.
     */
    public void loadAddressSnapshot(String reservationId) {
        if(addressSnapshot != null) {
            if(isViewAttached()) {
                bindCellModels();
                getView().setData(paymentModel);
            }
        } else {
            mBolomeApi.getAddressSnapshot(reservationId, new Response.Listener<Address>() {
                @Override
                public void onResponse(Address response) {
                    addressSnapshot = response;
                    if(isViewAttached()) {
                        bindCellModels();
                        getView().setData(paymentModel);
                    }
                }
            }, null);
        }
    }

    public void updateAddressSnapshot(String reservationID, Address targetAddress) {
        // Captured as final so the anonymous listener can store the address that was sent; the
        // server's returned Address is ignored.
        final Address address = targetAddress;
        // The snapshot is replaced with targetAddress and rows are rebuilt only once the update
        // succeeds.
        mBolomeApi.updateAddressSnapshot(reservationID, targetAddress, new Response.Listener<Address>() {
            @Override
            public void onResponse(Address response) {
                addressSnapshot = address;
                if(isViewAttached()) {
                    bindCellModels();
                    getView().setData(paymentModel);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(isViewAttached()) {
                    getView().showEventError(error);
                }
            }
        });
    }

    /**
     * When paymentModel is already cached, the view is refilled and purchase enabled without a
     * request. Otherwise this object is both listeners, so the result arrives in onResponse or
     * onErrorResponse below.
     */
    public void loadPayment(String order_id, boolean shop_label) {
        if(isDataReady()) {
            if (isViewAttached()) {
                bindCellModels();
                getView().setData(paymentModel);
                getView().showContent();
                setPurchaseEnabled(true);
            }
        } else {
            mBolomeApi.getPaymentInfo(order_id, shop_label, this, this);
        }
    }

    public void getOrderPayQuery() {
        // Needs reservation and currentPayment set; currentPayment is normally the recommended
        // item picked in bindCellModels or one set from the view. The boolean is true only for
        // reservationType 4.
        mBolomeApi.getOrderPayQuery(UserManager.getInstance().getUserId(), reservation.id, currentPayment.code,
                reservation.reservationType == 4, new Response.Listener<Trade>() {
            @Override
            public void onResponse(Trade response) {
                // Attaches the local reservation to the Trade, so startPay receives both the
                // payment code and the order it belongs to.
                response.reservation = reservation;
                if(isViewAttached()) {
                    getView().startPay(currentPayment.code, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(isViewAttached()) {
                    getView().showEventError(error);
                }
            }
        });
    }

    public PayEventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(PayEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Bindable
    public boolean isPurchaseEnabled() {
        return purchaseEnabled;
    }

    public void setPurchaseEnabled(boolean purchaseEnabled) {
        this.purchaseEnabled = purchaseEnabled;
        // Tells data-binding observers that the property read through isPurchaseEnabled changed,
        // so bound views re-read it.
        notifyPropertyChanged(153);
    }

    public SparseArray<Pair<Integer, Object>> getBindPositionMap() {
        return bindPositionMap;
    }

    public int getCount(){
        return count;
    }

    public void clearState() {
        // Only empties the map; count keeps its old value until bindCellModels assigns it again.
        bindPositionMap.clear();
    }

    /**
     * Order
     * -- Consignee Info
     * -- Payment header
     * ---- Payment Model
     * ---- Payment Model
     * ---- Payment Model
     * -- Payment Bottom
     */
    public void bindCellModels() {
        // Worked example: an address and three unfolded payment items give address 0, header 1,
        // items 2 to 4 (the item at 4 flagged as last), bottom 5, count 6.
        int i = 0;
        clearState();
        if(addressSnapshot != null) {
            bindPositionMap.put(i++, new Pair<Integer, Object>(VIEW_TYPE_ADDRESS, addressSnapshot));
        }

        bindPositionMap.put(i++, new Pair<Integer, Object>(VIEW_TYPE_PAY_HEADER, reservation.realAmount));

        //payment data ready
        if(isDataReady() && paymentModel.paymentInfo != null) {

            // When folded, only the first payment item gets a row; with the address present that
            // gives count 4.
            int size = paymentModel.isFold ? 1 : paymentModel.paymentInfo.size();

            for(int j = 0; j < size; j++) {
                PaymentItem modelItem = paymentModel.paymentInfo.get(j);
                // Each recommended item overwrites the previous choice, so the last recommended
                // bound item becomes currentPayment; items not bound in folded mode are never
                // checked.
                if(modelItem.recommend) {
                    setCurrentPayment(modelItem);
                }
                bindPositionMap.put(i++, new Pair<Integer, Object>(VIEW_TYPE_PAY_ITEM, new PaymentCellModel(modelItem, j == size-1)));
            }
        }
        // The bottom row is always added last, even before payment data arrives, when it carries a
        // null model.
        bindPositionMap.put(i++, new Pair<Integer, Object>(VIEW_TYPE_PAY_BOTTOM, paymentModel));
        count = i;
    }

    @Override
    public boolean isDataReady() {
        return paymentModel != null;
    }

    @Override
    public void onResponse(PaymentModel response) {
        paymentModel = response;
        // add one new empty PaymentItem to provide the "other payment" option
        if(paymentModel.paymentInfo != null)
        for(PaymentItem payment : paymentModel.paymentInfo) {
            // The extra item is added only if the preference string is exactly "true" and some
            // item has that code. The break stops the loop right after the add, so at most one
            // item is appended per response, at the end of the list.
            if(TextUtils.equals(DictionaryPreferences.kOpenOtherPay.get(), "true") &&
                    TextUtils.equals("800802", payment.code)) {
                PaymentItem pi = new PaymentItem();
                    pi.label = "其他支付";
                pi.icon = "http://img.example/constant/app_resource/ic_otherpay.png";
                paymentModel.paymentInfo.add(pi);
                break;
            }
        }
        // Rows are rebuilt after the append so the extra option gets its own row.
        if(isViewAttached()) {
            bindCellModels();
            getView().setData(paymentModel);
            getView().showContent();
            setPurchaseEnabled(true);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Base error handling runs first, then the view shows the error with a false flag.
        super.onErrorResponse(error);

        if(isViewAttached()) {
            getView().showError(error, false);
        }
    }
}
