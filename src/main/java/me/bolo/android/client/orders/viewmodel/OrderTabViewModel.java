/*
 * Backs one order-list tab: loads OrderList pages and keeps a single count-down timer that
 * re-renders the payment deadlines of unpaid orders every second. The timer's status field is set
 * to 1 when started and 2 when stopped. startTimer only builds a new timer when none exists or the
 * status is not 1, so a running timer is never replaced. The class also runs order actions on the
 * list: opening the cashier desk after payment info loads, confirming receipt through one of two
 * endpoints, checking an identity count, and filtering by keyword before redisplaying.
 */
package me.bolo.android.client.orders.viewmodel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.model.CancelResponse;
import me.bolo.android.client.model.order.IdentityCount;
import me.bolo.android.client.model.order.OrderList;
import me.bolo.android.client.model.order.PaymentModel;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.orders.view.OrderListTabView;
import me.bolo.android.client.utils.BoloCountDownTimer;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class OrderTabViewModel extends MvvmListBindingViewModel<OrderList, OrderListTabView> {
    private BoloCountDownTimer mBoloCountDownTimer;
    private Reservation reservation;

    @Override
    public boolean needsToRefresh() {
        return true;
    }

    @Override
    public boolean needsClearState() {
        return false;
    }

    /**
     * Drops the listener and marks status 2 before cancelling, so the old timer no longer touches
     * the view and the next startTimer builds a fresh one.
     */
    public void resetTimer() {
        if(mBoloCountDownTimer != null) {
            mBoloCountDownTimer.clearListener();
            mBoloCountDownTimer.status = 2;
            mBoloCountDownTimer.cancel();
        }
    }

    public void startPayCountDownTimer(int orderType) {
        final ArrayList<Integer> positioniList = new ArrayList<>();
        // Only the all-orders and new-orders tabs show unpaid orders, so other tabs never start a
        // timer.
        if(orderType == OrderStep.ORDER_ALL.code ||
                orderType == OrderStep.ORDER_NEW.code) {
            final OrderList orderList = mList;
            long maxTime = 0;
            for(int i = 0; i < orderList.getCount(); i++) {
                Reservation modelItem = orderList.getItems().get(i);
                if(modelItem.status == OrderStep.ORDER_NEW.code) {
                    positioniList.add(i);
                    // remaining time until the payment deadline
                    long time = 0;
                    if (modelItem.trigger != null) {
                        // dueDate is scaled by 1000 to compare with currentTimeMillis. An order
                        // without a trigger counts as 0 ms remaining.
                        time = modelItem.trigger.dueDate * 1000L - System.currentTimeMillis();
                    }
                    // Overdue orders, except reservationType 4, are closed locally here without a
                    // server call.
                    if (time < 0 && modelItem.reservationType != 4) {
                        modelItem.status = OrderStep.ORDER_CLOSED.code;
                    }
                    // maxTime starts at 0 and keeps the largest remaining time. Example: deadlines
                    // 30 s and 90 s away give 90000, so one timer covers the latest deadline.
                    maxTime = maxTime > time ? maxTime : time;
                }
            }
            if(!positioniList.isEmpty() && maxTime < 0) {
                getView().updatePayDeadLineTime(orderList, positioniList);
            }
            startTimer(positioniList, maxTime);
        }
    }

    private void startTimer(final ArrayList<Integer> positionList, final long maxTime) {
        // If a timer is already running, the new positions are dropped; the running timer keeps
        // refreshing the list and positions it captured.
        if (mBoloCountDownTimer == null || mBoloCountDownTimer.status != 1) {
            final OrderList orderList = mList;
            if (positionList == null || positionList.size() <= 0) {
                return;
            }
            // Ticks every 1000 ms for maxTime; the first order is passed as the timer's data and
            // comes back in onFinish.
            mBoloCountDownTimer = new BoloCountDownTimer<Reservation>(maxTime, 1000L, mList.getItems().get(0));
            mBoloCountDownTimer.addListener(new BoloCountDownTimer.CountDown<Reservation>() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(isViewAttached()) {
                        getView().updatePayDeadLineTime(orderList, positionList);
                    }
                }

                @Override
                public void onFinish(Reservation data) {
                    if(isViewAttached()) {
                        getView().updatePayDeadLineTime(orderList, positionList);
                    }
                }
            });
            mBoloCountDownTimer.status = 1;
            mBoloCountDownTimer.start();
        }
    }

    @Override
    public void onModelRemoved() {
        super.onModelRemoved();
        if(mBoloCountDownTimer != null) {
            mBoloCountDownTimer.status = 2;
            mBoloCountDownTimer.cancel();
        }
    }

    @Override
    public void onDataChanged() {
        // Ends the pull-to-refresh indicator after each data change.
        super.onDataChanged();
        if(isViewAttached()) {
            getView().onRefreshComplete();
        }
    }

    public void onGoToCashierDesk(final Reservation reservation) {
        // The fetched PaymentModel is discarded; success only allows navigation, while failure
        // closes the progress dialog and hands the error to the view.
        mBolomeApi.getPaymentInfo(reservation.id, reservation.reservationType == 4, new Response.Listener<PaymentModel>() {
            @Override
            public void onResponse(PaymentModel response) {
                if(isViewAttached()) {
                    getView().gotoCashierDesk(reservation);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().handleNeedRefreshError(error);
                }
            }
        });
    }

    public void orderReceipt(Reservation reservation) {
        // Type 0 confirms through orderReceipt, and any other type through orderPointReceipt. On
        // success both reload the list and close the confirm dialog.
        if(reservation.reservationType == 0) {
            BolomeApp.get().getBolomeApi().orderReceipt(UserManager.getInstance().getUserId(), reservation.id, new Response.Listener<CancelResponse>() {
                @Override
                public void onResponse(CancelResponse response) {
                    if(isViewAttached()) {
                        getView().loadData(true);
                        getView().dismissOrderConfirmDialog();
                        if(response != null) {
                            getView().showAddPointDialog(response);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(isViewAttached()) {
                        getView().handleError(error);
                        getView().dismissOrderConfirmDialog();
                        getView().dismissAddPointDialog();
                    }

                }
            });
        } else {
            BolomeApp.get().getBolomeApi().orderPointReceipt(UserManager.getInstance().getUserId(), reservation.id, new Response.Listener<CancelResponse>() {
                @Override
                public void onResponse(CancelResponse response) {
                    if(isViewAttached()) {
                        getView().loadData(true);
                        getView().dismissOrderConfirmDialog();
                        // Unlike the type-0 branch, the points dialog appears only when pointAdd
                        // is positive.
                        if (response != null && response.pointAdd != 0) {
                            if (response.pointAdd > 0) {
                                getView().showAddPointDialog(response);
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(isViewAttached()) {
                        getView().dismissOrderConfirmDialog();
                        getView().handleError(error);
                        getView().dismissAddPointDialog();
                    }

                }
            });
        }
    }

    public Reservation getReservation() {
        return reservation;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public void checkIdentityCount(String identityId) {
        // Nothing is requested without an attached view. Failures go to this model's inherited
        // onErrorResponse.
        if(isViewAttached()) {
            getView().showProgressDialog();
            mBolomeApi.checkIdentityCount(identityId, new Response.Listener<IdentityCount>() {
                @Override
                public void onResponse(IdentityCount response) {
                    if (isViewAttached()) {
                        getView().checkIdentityCountSuccess(response);
                    }
                }
            }, this);
        }
    }

    public void filerOrder(String keyWords) {
        // Filtering happens inside mList, so mList must already be loaded; loadFilterListData then
        // shows the filtered list.
        mList.filerOrder(keyWords);
    }

    public void loadFilterListData() {
        if(mList != null && isDataReady()) {
            if (isViewAttached()) {
                getView().setData(mList);
                getView().showContent();
            }
        }
    }
}
