/*
 * Maps server status codes to order steps, each with the text its row shows and a string resource.
 */
package me.bolo.android.client.orders;

import me.bolo.android.client.R;

/**
 * The steps of an order: code is the server's status (-1 asks for every status), orderStatus the
 * text a row shows, loaclStatusId the title of the step's tab.
 */
public enum OrderStep {
    ORDER_ALL(-1, "全部", R.string.order_add_tag),
    ORDER_NEW(0, "待付款", R.string.order_status_new),
    /**
     * ORDER_CANCELED and ORDER_CLOSED share one string resource, and ORDER_PAYCONFIRMED shares
     * both its text and its resource with ORDER_PAYED.
     */
    ORDER_CANCELED(1, "已取消", R.string.order_status_closed),
    ORDER_PAYED(2, "待发货", R.string.order_status_payed),
    ORDER_SHIPPING(3, "已发货", R.string.order_status_shipping),
    ORDER_FROZEN(4, "退款/售后", R.string.order_status_frozen),
    ORDER_SUCCESS(5, "交易成功", R.string.order_status_success),
    ORDER_CLOSED(6, "已关闭", R.string.order_status_closed),
    ORDER_PAYCONFIRMED(2001, "待发货", R.string.order_status_payed),
    ORDER_ERROR(7, "", R.string.order_status_error);

    public final int code;
    public final String orderStatus;
    public final int loaclStatusId;

    OrderStep(int code, String orderStatus, int loaclStatusId) {
        this.code = code;
        this.orderStatus = orderStatus;
        this.loaclStatusId = loaclStatusId;
    }

    /** The step of a server status; an unknown status is ORDER_ERROR. */
    public static OrderStep convertToStep(int code) {
        // Steps are scanned in declared order and their codes are unique, so at most one matches.
        // A code of -1 gives ORDER_ALL, and both 7 and any unknown code give ORDER_ERROR.
        for (OrderStep step : values()) {
            if (step.code == code) {
                return step;
            }
        }
        return ORDER_ERROR;
    }
}
