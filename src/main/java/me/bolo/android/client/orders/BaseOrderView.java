/*
 * Binds one order's view through a per-view OrderBuildPolicy, then shows or hides the pay deadline
 * line from the order's trigger.
 */
package me.bolo.android.client.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * The view of one order in a list: its fields, lines and action are bound by an OrderBuildPolicy
 * through the tags of its children; a new order also shows the time left to pay.
 */
public class BaseOrderView extends LinearLayout {

    private final OrderBuildPolicy<Reservation> mOrderBuildPolicy = new OrderBuildPolicy<>();

    public BaseOrderView(Context context) {
        super(context);
    }

    public BaseOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(OrderStep step, Reservation reservation, OrderTemplate template,
                         NavigationManager navigationManager, OrderHandleListener listener) {
        mOrderBuildPolicy.mNavigationManager = navigationManager;
        mOrderBuildPolicy.buildByStatus(this, reservation, step, template, listener);
        TextView deadline = (TextView) findViewById(R.id.order_pay_deadline);
        // The due date is in seconds and is scaled by 1000L so the product is a long. A missing
        // trigger, or any step other than ORDER_NEW, gives 0, which hides the line. Example:
        // 5,025,000 ms left shows 1 h, 23 min and 45 s, since 5025000/60000 = 83 and 83 % 60 = 23.
        long left = step == OrderStep.ORDER_NEW && reservation.trigger != null
                ? reservation.trigger.dueDate * 1000L - System.currentTimeMillis() : 0;
        // The text is set once per bind and does not count down by itself. A deadline already
        // passed also hides the line.
        if (left > 0) {
            deadline.setText(getContext().getString(R.string.order_pay_deadline, left / 3600000, left / 60000 % 60, left / 1000 % 60));
            deadline.setVisibility(VISIBLE);
        } else {
            deadline.setVisibility(GONE);
        }
    }
}
