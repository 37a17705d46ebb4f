/*
 * Static helpers that map server order status codes to and from OrderStep values, turn a step into
 * its display string, and turn a payment id into an OrderPayment and its display name.
 * convertToStep and convertToStatus are inverses for the codes both know, and any unknown code
 * collapses to ORDER_ERROR, whose code is 7.
 */
package me.bolo.android.client.orders;

import android.content.Context;

import me.bolo.android.client.R;

public class OrderUtils {

    /**
     * Codes 0 to 6 map in order from ORDER_NEW to ORDER_CLOSED, -1 means ORDER_ALL and 2001 means
     * ORDER_PAYCONFIRMED; any other code, including 7, yields ORDER_ERROR.
     */
    public static OrderStep convertToStep(int statusOrdinal) {
        OrderStep step = OrderStep.ORDER_ERROR;
        switch (statusOrdinal) {
        case 0:
            step = OrderStep.ORDER_NEW;
            break;
        case 1:
            step = OrderStep.ORDER_CANCELED;
            break;
        case 2:
            step = OrderStep.ORDER_PAYED;
            break;
        case 3:
            step = OrderStep.ORDER_SHIPPING;
            break;
        case 4:
            step = OrderStep.ORDER_FROZEN;
            break;
        case 5:
            step = OrderStep.ORDER_SUCCESS;
            break;
        case 6:
            step = OrderStep.ORDER_CLOSED;
            break;
        case -1:
            step = OrderStep.ORDER_ALL;
            break;
        case 2001:
            step = OrderStep.ORDER_PAYCONFIRMED;
            break;
        default:
            step = OrderStep.ORDER_ERROR;
        }

        return step;
    }
    
    /**
     * ORDER_ERROR gives 7, which convertToStep turns back into ORDER_ERROR, so every step survives
     * a round trip; for example ORDER_PAYCONFIRMED gives 2001 and then ORDER_PAYCONFIRMED again.
     */
    public static int convertToStatus(OrderStep step) {
        int status = 7;
        switch (step) {
        case ORDER_ALL:
            status = -1;
            break;
        case ORDER_NEW:
            status = 0;
            break;
        case ORDER_CANCELED:
            status = 1;
            break;
        case ORDER_PAYED:
            status = 2;
            break;
        case ORDER_SHIPPING:
            status = 3;
            break;
        case ORDER_FROZEN:
            status = 4;
            break;
        case ORDER_SUCCESS:
            status = 5;
            break;
        case ORDER_CLOSED:
            status = 6;
            break;
        case ORDER_PAYCONFIRMED:
            status = 2001;
            break;
        case ORDER_ERROR:
        default:
            status = 7;
        }
        
        return status;
    }
    
    /**
     * ORDER_CANCELED and ORDER_CLOSED share one label, as do ORDER_PAYED and ORDER_PAYCONFIRMED;
     * ORDER_ALL uses order_add_tag, and ORDER_ERROR returns an empty string rather than null.
     */
    public static String fetchOrderStatus(Context context, OrderStep step) {
        String orderStatus = "";

        switch (step) {
        case ORDER_ALL:
            orderStatus = context.getString(R.string.order_add_tag);
            break;
        case ORDER_NEW:
            orderStatus = context.getString(R.string.order_status_new);
            break;
        case ORDER_CANCELED:
            orderStatus = context.getString(R.string.order_status_closed);
            break;
        case ORDER_PAYED:
            orderStatus = context.getString(R.string.order_status_payed);
            break;
        case ORDER_SHIPPING:
            orderStatus = context.getString(R.string.order_status_shipping);
            break;
        case ORDER_FROZEN:
            orderStatus = context.getString(R.string.order_status_frozen);
            break;
        case ORDER_SUCCESS:
            orderStatus = context.getString(R.string.order_status_success);
            break;
        case ORDER_CLOSED:
            orderStatus = context.getString(R.string.order_status_closed);
            break;
        case ORDER_PAYCONFIRMED:
            orderStatus = context.getString(R.string.order_status_payed);
            break;
        case ORDER_ERROR:
        default:
            break;
        }
        return orderStatus;
    }
    
    /**
     * Only id 800801 is recognised, giving ALI_PAY; every other id gives ERROR.
     */
    public static OrderPayment convertToPayment(int paymentId) {
        OrderPayment payment = OrderPayment.ERROR;
        switch(paymentId) {
        case 800801:
            payment = OrderPayment.ALI_PAY; 
            break;
        }
        return payment;
    }
    
    /**
     * Returns the localized name for ALI_PAY and an empty string for any other payment.
     */
    public static String convertToPaymentDetail(Context context, OrderPayment payment) {
        String paymentDetail = "";
        
        if (payment == OrderPayment.ALI_PAY) {
            paymentDetail = context.getResources().getString(R.string.ali_pay);
        }
        
        return paymentDetail;
        
    }
}
