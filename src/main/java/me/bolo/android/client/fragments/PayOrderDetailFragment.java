/*
 * Shows the detail page of one order, fetched by its id: line items, delivery address, logistics,
 * postage and a countdown to the order's trigger date, plus actions to cancel, confirm receipt or
 * pay. onActivityCreated either requests the order or binds it at once; mListener stores each
 * fetched order and calls onDataChanged, which restarts the countdown from the new trigger. The
 * countdown is shared state: a Timer thread lowers timeInterval, and mTriggerHandler reads it on
 * the main thread to redraw the trigger text or to refetch once time runs out. Successful cancel,
 * receipt confirmation or payment each refetch the order and set mIsFromAll, so Back then leads to
 * the full order list.
 */
package me.bolo.android.client.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.bolo.android.client.R;
import me.bolo.android.client.billing.BillingFlowFragment;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.config.TalkingDataHelper;
import me.bolo.android.client.layout.LogisticItemView;
import me.bolo.android.client.layout.play.AddressItem;
import me.bolo.android.client.layout.play.OrderConfirmDialog;
import me.bolo.android.client.layout.play.OrderConfrimListener;
import me.bolo.android.client.orders.DetailReservationItem;
import me.bolo.android.client.orders.OrderBuildPolicy;
import me.bolo.android.client.orders.OrderHandleListener;
import me.bolo.android.client.orders.OrderStep;
import me.bolo.android.client.orders.OrderTemplate;
import me.bolo.android.client.orders.OrderUtils;
import me.bolo.android.client.model.CancelResponse;
import me.bolo.android.client.model.order.Logistics;
import me.bolo.android.client.model.order.PlatformLogistics;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.Trade;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.utils.DateTimeUtil;

/**
 * Implements OrderHandleListener so that the build policy, which is passed this in rebindViews,
 * routes pay and confirm actions on the rendered order back into onStartPay and onConfirmChecked.
 */
public class PayOrderDetailFragment extends BillingFlowFragment implements OrderHandleListener {

    /**
     * Number of fixed children at the start of the logistics panel that survive every rebind. Rows
     * beyond this index are removed before new logistics rows are added, so repeated rebinds do
     * not stack duplicate rows.
     */
    private static final int FIX_LOGISTIC_PANEL_CHILD_COUNT = 2;

    private OrderConfirmDialog mConfirmDialog;

    private OrderCancelDialog mCancelDialog;

    /**
     * Outside listener told about a successful cancel; it may be null and is checked before use.
     */
    private OrderHandleListener mHandleListener;

    private TextView mTrigger;

    private OrderBuildPolicy<Reservation> mOrderBuildPolicy;

    private LinearLayout mConnect;

    private TextView mActionButton;

    /**
     * Created at most once, in makeAlarmFunction, and cancelled in onDestroy. TIME_INTERVAL is its
     * tick period in milliseconds.
     */
    private Timer time;
    private long TIME_INTERVAL = 1000;
    /**
     * Milliseconds left until the trigger due date. The timer task lowers it on its own thread and
     * the handler reads it on the main thread.
     */
    private long timeInterval;

    private View mLogDevider;

    private ViewGroup mLogPanel;

    private String mReservationId;

    private Reservation mReservation;

    /**
     * When true, Back pops two entries and opens the full order list. It is set after a successful
     * cancel, receipt confirmation or payment.
     */
    private boolean mIsFromAll = false;

    /**
     * Blocks a second payment flow while one is running; the flow finished, canceled and error
     * callbacks clear it.
     */
    private boolean mProgressing = false;

    public PayOrderDetailFragment() {
        setTargetFragment(this, 0);
    }

    /**
     * Sets fields directly instead of using an arguments Bundle. Only the reservation id survives
     * state saving, through recordState; the flag and the listener do not.
     */
    public static PayOrderDetailFragment newInstance(String reservationId, boolean isFromAll, OrderHandleListener listener) {
        PayOrderDetailFragment pof = new PayOrderDetailFragment();
        pof.mReservationId = reservationId;
        pof.mIsFromAll = isFromAll;
        pof.mHandleListener = listener;
        return pof;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.order_detail_layout;
    }

    @Override
    protected void onInitViewBinders() {
    }

    /**
     * Runs from onActivityCreated, when mReservation may still be null, and again from
     * rebindViews. The cancel button is added only when the order's status code equals that of
     * ORDER_NEW, and each qualifying call builds a new TextView.
     */
    @Override
    public void rebindActionBar() {
        mPageFragmentHost.updateCurrentBackendId(0);
        mActionBarController.disableActionBarOverlay();
        mPageFragmentHost.updateBreadcrumb(mContext.getResources().getString(
                R.string.order_list_detail_title));
        if (mReservation != null
                && mReservation.status == OrderUtils
                        .convertToStatus(OrderStep.ORDER_NEW)) {
            mActionButton = new TextView(mContext);
            mActionButton.setText("取消订单");
            mActionButton.setTextColor(mContext.getResources().getColor(
                    R.color.white_text));
            mActionButton.setTextSize(16);
            mActionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // mCancelDialog is created in rebindViews right after this method returns, so
                    // it exists by the time the button can be tapped.
                    if (!mCancelDialog.isShowing()) {
                        mCancelDialog.show();
                    }

                }
            });
            mPageFragmentHost.setActionBarButton(mActionButton);
            mPageFragmentHost.showCustomView(true);
        }

    }

    @Override
    protected void rebindViews() {

        rebindActionBar();

        LinearLayout listView = (LinearLayout) mDataView.findViewById(R.id.order_content);
        FrameLayout addressPanel = (FrameLayout) mDataView
                .findViewById(R.id.order_confirm_address);
        mLogDevider = mDataView.findViewById(R.id.order_log_devider);
        mLogPanel = (ViewGroup) mDataView
                .findViewById(R.id.order_logistical_panel);
        mConnect = (LinearLayout) mDataView.findViewById(R.id.order_content_connect);
        mTrigger = (TextView) mDataView.findViewById(R.id.order_trigger);

        mConnect.setOnClickListener(mConnectListener);
        mConfirmDialog = new OrderConfirmDialog(mContext,mConfirmDialogListener);
        mCancelDialog = new OrderCancelDialog(mContext);

        AddressItem address = (AddressItem) View.inflate(mContext,
                R.layout.address_item_order, null);
        address.bindData(mReservation.address, false);
        address.clearMainParams();
        // Clearing first keeps a refetch and rebind from appending a second copy of every line
        // item.
        listView.removeAllViews();
        for (int i = 0; i < mReservation.lineItems.size(); i++) {
            DetailReservationItem item = (DetailReservationItem) View.inflate(mContext,
                    R.layout.order_detail_reservation, null);
            item.bindData(mContext, mReservation.id, mReservation.lineItems.get(i),
                    mNavigationManager);
            listView.addView(item);
        }
        // The last item's bottom line is hidden only when there are at least two items; a single
        // item keeps its line.
        if (mReservation.lineItems.size() > 1) {
            ((DetailReservationItem) listView.getChildAt(mReservation.lineItems
                    .size() - 1)).invisibleBottomLine();
        }
        addressPanel.removeAllViews();
        addressPanel.addView(address);
        // Courier logistics take precedence. Platform logistics are shown only when logistics is
        // null or empty, and with neither present the panel and its divider are hidden.
        if (mReservation.logistics != null && mReservation.logistics.size() > 0) {
            mLogPanel.setVisibility(View.VISIBLE);
            mLogDevider.setVisibility(View.VISIBLE);
            if (mLogPanel.getChildCount() > FIX_LOGISTIC_PANEL_CHILD_COUNT) {
                mLogPanel.removeViews(FIX_LOGISTIC_PANEL_CHILD_COUNT,
                        mLogPanel.getChildCount() - FIX_LOGISTIC_PANEL_CHILD_COUNT);
            }
            boolean hasMultiLogistics = false;
            if (mReservation.logistics.size() > 1) {
                hasMultiLogistics = true;
            }
            for (int i = 0; i < mReservation.logistics.size(); i++) {
                Logistics logistics = mReservation.logistics.get(i);
                LogisticItemView itemView = (LogisticItemView) View.inflate(mContext,
                        R.layout.logistics_item, null);
                // The row index is stored as the tag; mLogListener reads it to open the logistics
                // list at that entry.
                itemView.setTag(i);
                itemView.setOnClickListener(mLogListener);

                if (i == mReservation.logistics.size() - 1) {
                    itemView.hideDivider();
                }
                mLogPanel.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // With several shipments each row gets its index (0, 1, 2 for three shipments);
                // with a single shipment -1 is passed instead. The first tracking message is shown
                // when one exists.
                if (logistics.kuaidiMessage != null && logistics.kuaidiMessage.size() > 0) {
                    itemView.setContent(logistics.kuaidiMessage.get(0).context, hasMultiLogistics ? i : -1);
                } else {
                    // With no tracking messages, the row falls back to a resource string formatted
                    // with the shipment's postNo.
                    itemView.setContent(
                            mContext.getResources().getString(R.string.order_logistics_passed,
                                    logistics.postNo), hasMultiLogistics ? i : -1);
                }

            }
        } else if (mReservation.platformLogistics != null && mReservation.platformLogistics.size() > 0) {
            mLogPanel.setVisibility(View.VISIBLE);
            mLogDevider.setVisibility(View.VISIBLE);
            if (mLogPanel.getChildCount() > FIX_LOGISTIC_PANEL_CHILD_COUNT) {
                mLogPanel.removeViews(FIX_LOGISTIC_PANEL_CHILD_COUNT,
                        mLogPanel.getChildCount() - FIX_LOGISTIC_PANEL_CHILD_COUNT);
            }
            // Only the last platform logistics entry is displayed; its index is the tag, so a list
            // of three entries gives a tag of 2.
            LogisticItemView itemView = (LogisticItemView) View.inflate(mContext,
                    R.layout.logistics_item, null);
            itemView.setTag(mReservation.platformLogistics.size() - 1);
            itemView.setOnClickListener(mLogListener);
            itemView.hideDivider();
            mLogPanel.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            PlatformLogistics platformLogistics = mReservation.platformLogistics.get(mReservation.platformLogistics.size() - 1);
            itemView.setContent(platformLogistics.logisticsInfo, -1);
        } else {
            mLogPanel.setVisibility(View.GONE);
            mLogDevider.setVisibility(View.GONE);
        }
        // The order's status is converted to a step to pick which sections the policy builds, and
        // this is passed as the handler for their actions.
        mOrderBuildPolicy.buildByStatus(mDataView, mReservation,
                OrderUtils.convertToStep(mReservation.status),
                OrderTemplate.ORDER_DETAIL, this);
        TextView postageLabel = (TextView) mDataView.findViewById(R.id.order_confirm_postage);
        // postage is a string parsed as a double; empty, zero or negative values show the
        // free-shipping text instead. The red span starts one character before the first match of
        // the postage text: for "10" found at index 5 it runs from 4 to 7, covering indexes 4 to
        // 6.
        if (!TextUtils.isEmpty(mReservation.postage) && Double.valueOf(mReservation.postage) > 0) {
            postageLabel.setTextColor(mContext.getResources().getColor(R.color.darkgrey));
            String textPostage = String.format(mContext.getResources().getString(R.string.confirm_of_postage_price),
                    mReservation.postage);
            SpannableStringBuilder postBuilder = new SpannableStringBuilder(textPostage);
            postBuilder.setSpan(new ForegroundColorSpan(mContext.
                    getResources().getColor(R.color.bolo_red)),
                    textPostage.indexOf(mReservation.postage) - 1
                    ,textPostage.indexOf(mReservation.postage) + mReservation.postage.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            postageLabel.setText(postBuilder);
        } else{
            postageLabel.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
            postageLabel.setText(R.string.free_shipping);
        }

        // For any non-new status the custom action-bar view is hidden, so a cancel button left
        // from an earlier new state disappears after a refetch.
        if (OrderUtils.convertToStep(mReservation.status) != OrderStep.ORDER_NEW) {
            mPageFragmentHost.showCustomView(false);
        }

    }

    /**
     * Treats the argument as seconds since the epoch and formats it in the device's default time
     * zone; 0 in UTC gives 1970-01-01 00:00:00.
     */
    private String timeFormat(long intervalSecond) {

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(intervalSecond * 1000);

        return sdr.format(date);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebindActionBar();
        // The policy must exist before rebindViews runs below, since rebindViews calls
        // buildByStatus on it.
        mOrderBuildPolicy = new OrderBuildPolicy<Reservation>();

        // Without data it fetches and shows the loading state, and the response arrives through
        // mListener; with data it binds at once and starts the countdown.
        if (!isDataReady()) {
            requestData();
            switchToLoading();
        } else {
            rebindViews();
            OrderStep status = OrderUtils.convertToStep(mReservation.status);
            makeAlarmFunction(status);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes Back by popping two entries and then opening the list of all orders.
        if (mIsFromAll) {
            mNavigationManager.popBackStack();
            mNavigationManager.popBackStack();
            mNavigationManager.goToOrderList(OrderStep.ORDER_ALL);
            return true;
        }
        return super.onBackPressed();
    }

    private View.OnClickListener mConnectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens a conversation for this reservation id; the 2 is passed through as given.
            mNavigationManager.goToLiveConversation(2,
                    mReservationId);
        }
    };

    private View.OnClickListener mLogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag read here is the index set on the row in rebindViews.
            if (mReservation.logistics != null || mReservation.platformLogistics != null) {
                mNavigationManager.goToLogisticalList(mReservation,
                        (Integer) v.getTag());
            }
        }
    };

    private OrderConfrimListener mConfirmDialogListener = new OrderConfrimListener() {

        @Override
        public void onOrderConfirmed(Dialog dialog) {
            // Requests receipt confirmation for the current order. Success goes to
            // mConfirmListener and failure to mErrorListener, and both reset and dismiss the
            // dialog.
            mBolomeApi.orderReceipt(BolomePreferences.userId.get(), mReservation.id,
                    mConfirmListener, mErrorListener);
        }

        @Override
        public void onOrderCanceled(Dialog dialog) {

        }

    };

    @Override
    protected void requestData() {
        // The fragment itself is the error listener, so fetch failures go through its own error
        // handling.
        mBolomeApi.getOrderDetail(BolomePreferences.userId.get(), mReservationId, mListener,
                this);
    }

    private Response.Listener<Reservation> mListener = new Response.Listener<Reservation>() {

        @Override
        public void onResponse(Reservation response) {
            // A null response is ignored and the previously shown order stays in place.
            if (response != null) {
                mReservation = response;
                onDataChanged();
            }
        }
    };

    private Response.Listener<CancelResponse> mConfirmListener = new Response.Listener<CancelResponse>() {

        @Override
        public void onResponse(CancelResponse response) {
            // Refetches so the page reflects the order's new status after receipt is confirmed.
            requestData();
            mConfirmDialog.setProgressing(false);
            mConfirmDialog.dismiss();
            mIsFromAll = true;
        }
    };

    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            handleEventError(error);
            mConfirmDialog.setProgressing(false);
            mConfirmDialog.dismiss();
        }
    };

    private Response.ErrorListener mErrorCancelListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            handleEventError(error);
            // Clearing the dialog's flag lets it accept another tap after the failure.
            mCancelDialog.mProgressing = false;
            mCancelDialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Runs on the Timer's thread and touches no views; it posts a message only while the fragment
     * is added and time remains, then subtracts one second. Starting from 1500 ms, it posts and
     * leaves 500, then posts and leaves -500, and after that posts nothing until makeAlarmFunction
     * resets timeInterval.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            if (isAdded() && timeInterval > 0) {
                Message message = mTriggerHandler.obtainMessage();
                message.sendToTarget();
                timeInterval -= 1000;
            }
        }
    };

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that creates the
     * fragment and does its view work there. It checks timeInterval after the task has already
     * lowered it.
     */
    private Handler mTriggerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (timeInterval > 0) {
                String intervalTitle = DateTimeUtil.interval(timeInterval);
                SpannableStringBuilder spannableStringBuilder;
                OrderStep status = OrderUtils.convertToStep(mReservation.status);
                // For new orders the highlighted span starts at offset 3 of the formatted text;
                // otherwise it starts at 0. With an 8-character interval title that gives spans 3
                // to 11 and 0 to 8.
                if (status == OrderStep.ORDER_NEW) {
                    String triggerString = mContext.getResources().getString(
                            R.string.order_status_new_trigger);
                    spannableStringBuilder = new SpannableStringBuilder(String.format(
                            triggerString, intervalTitle));
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.bolo_red)), 3, 3 + intervalTitle.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    String triggerString = mContext.getResources().getString(
                            R.string.order_status_confirm);
                    spannableStringBuilder = new SpannableStringBuilder(String.format(
                            triggerString, intervalTitle));
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.bolo_red)), 0, intervalTitle.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                }
                if (mTrigger != null) {
                    if (mTrigger.getVisibility() != View.VISIBLE) {
                        mTrigger.setVisibility(View.VISIBLE);
                    }
                    mTrigger.setText(spannableStringBuilder);
                }
            } else {
                if (mTrigger != null) {
                    if (mTrigger.getVisibility() != View.GONE) {
                        mTrigger.setVisibility(View.GONE);
                    }
                }
                requestData();
            }
        };
    };

    @Override
    protected boolean isDataReady() {
        return mReservation != null;
    }

    /**
     * Calls the superclass first, then restarts the countdown from the freshly fetched trigger.
     */
    @Override
    public void onDataChanged() {
        super.onDataChanged();

        if (null != mReservation) {
            OrderStep status = OrderUtils.convertToStep(mReservation.status);
            makeAlarmFunction(status);
        }
    }

    /**
     * Does nothing until rebindViews has set mTrigger. dueDate is taken as seconds and scaled to
     * milliseconds; a due date 90 seconds ahead gives 90000 ms, or 90 ticks. The Timer is
     * scheduled only once, and later calls just reset timeInterval, which the running task picks
     * up.
     */
    private void makeAlarmFunction(OrderStep status) {
        if (mTrigger != null) {
            if (status == OrderStep.ORDER_NEW || status == OrderStep.ORDER_SHIPPING) {
                if (mReservation != null && mReservation.trigger != null) {
                    mTrigger.setVisibility(View.VISIBLE);
                    timeInterval = mReservation.trigger.dueDate * 1000
                            - System.currentTimeMillis();
                    if (time == null) {
                        time = new Timer();
                        time.schedule(task, 0, TIME_INTERVAL);
                    }
                } else {
                    mTrigger.setVisibility(View.GONE);
                }
            } else {
                mTrigger.setVisibility(View.GONE);
            }
        }
    }

    private Response.Listener<Reservation> mPayedListener = new Response.Listener<Reservation>() {

        @Override
        public void onResponse(Reservation response) {

        }
    };

    /**
     * Uses the fragment's API, current reservation and listeners directly. mProgressing is public
     * so the fragment's cancel error listener can reset it.
     */
    private class OrderCancelDialog extends Dialog {

        private Button mConfirm;

        private Button mCancel;

        public boolean mProgressing = false;

        public OrderCancelDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            View view  = View.inflate(context, R.layout.order_cancel_dialog, null);
            setContentView(view);
            setCanceledOnTouchOutside(false);
            mConfirm = (Button) view.findViewById(R.id.order_dialog_confirm);
            mCancel = (Button) view.findViewById(R.id.order_dialog_cancel);
            mConfirm.setOnClickListener(dialoListener);
            mCancel.setOnClickListener(dialoListener);
        }

        private View.OnClickListener dialoListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps while a cancel request is in flight. The confirm button starts the
                // request, and any other button dismisses the dialog and clears the flag.
                if (!mProgressing) {
                    mProgressing = true;
                    if (v.getId() == R.id.order_dialog_confirm) {
                        mBolomeApi.cancelOrder(BolomePreferences.userId.get(),
                                mReservation.id, mCancelListener,
                                mErrorCancelListener);
                    } else {
                        if (mCancelDialog != null && mCancelDialog.isShowing()) {
                            mCancelDialog.dismiss();
                            mProgressing = false;
                        }
                    }
                }
            }
        };

        private Response.Listener<Reservation> mCancelListener = new Response.Listener<Reservation>() {

            @Override
            public void onResponse(Reservation response) {
                if (response != null) {
                    requestData();
                    if (mHandleListener != null) {
                        mHandleListener.onCancelOrder(response);
                    }
                }
                mCancelDialog.dismiss();
                mIsFromAll = true;
            }
        };
    }

    /**
     * Only the id is saved; after a restore mReservation is null, so isDataReady fails and the
     * order is fetched again.
     */
    @Override
    protected void recordState() {
        // Put key/value pair to Bundle.
        mSavedInstanceState.putString("PayOrderDetailFragment.reservationId", mReservationId);
    }

    @Override
    protected void restoreState() {
        if (mSavedInstanceState.containsKey("PayOrderDetailFragment.reservationId")) {
            mReservationId = mSavedInstanceState.getString("PayOrderDetailFragment.reservationId");
        }
    }

    /**
     * Called from the built order sections. It replaces mReservation with the trade's reservation
     * and starts billing with the code "800801", the same code later sent to orderPayConfirm.
     */
    @Override
    public void onStartPay(Trade trade) {
        if (!mProgressing) {
            mProgressing = true;
            mReservation = trade.reservation;
            if (trade != null) {
                pay("800801", trade);
            }
        }
    }

    @Override
    public void onCancelOrder(Reservation reservation) {

    }


    @Override
    public void onConfirmChecked(Reservation reservation) {
        // Stores the passed order so that the receipt request in mConfirmDialogListener uses its
        // id.
        mReservation = reservation;
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    /**
     * Clears the payment guard so that the user can start paying again.
     */
    @Override
    public void onFlowCanceled() {
        super.onFlowCanceled();
        mProgressing = false;
    }

    @Override
    public void onFlowError(String error) {
        super.onFlowError(error);
        mProgressing = false;
    }

    /**
     * Records the payment for analytics, shows loading and refetches, then reports the payment to
     * the server using the id of the order currently held. The response goes to mPayedListener,
     * and no error listener is passed.
     */
    @Override
    public void onFlowFinished(String orderId) {
        super.onFlowFinished(orderId);
        UmengStatisticsUtil.onPayCatalogOrderSuccess(getActivity());
        mProgressing = false;
        switchToLoading();
        requestData();
        if (null != mReservation) {
            mBolomeApi.orderPayConfirm(mReservation.id, "800801", mPayedListener, null);
            TalkingDataHelper.onOrderPayed(mReservation);
        }
        mIsFromAll = true;
    }
}
