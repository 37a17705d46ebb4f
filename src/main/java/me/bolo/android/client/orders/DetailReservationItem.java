/*
 * Binds one order line on the order detail page. When the line has no refund yet, its refund text
 * opens the refund request page for just that line.
 */
package me.bolo.android.client.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.model.Document;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.ReservationLine;
import me.bolo.android.client.navigationmanager.NavigationManager;

/**
 * One line of an order on its detail page: name, SKU, price and quantity, and the refund asked
 * for it, or the way to ask for one.
 */
public class DetailReservationItem extends LinearLayout {

    public DetailReservationItem(Context context) {
        super(context);
    }

    public DetailReservationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(Context context, String reservationId, final ReservationLine line,
                         final NavigationManager navigationManager) {
        ((TextView) findViewById(R.id.order_line_name)).setText(line.name);
        ((TextView) findViewById(R.id.order_line_components)).setText(line.components);
        ((TextView) findViewById(R.id.order_line_price)).setText(
                context.getString(R.string.order_line_price, line.price, line.quantity));
        // A line that already has a refund shows the requested text. It also clears any listener
        // set by an earlier bind of this view, so tapping it does nothing.
        TextView refund = (TextView) findViewById(R.id.order_line_refund);
        if (line.refund != null) {
            refund.setText(R.string.order_line_refund_requested);
            refund.setOnClickListener(null);
        } else {
            refund.setText(R.string.order_request_refund_fragment);
            // The refund page reads the order's id, the line (its only line) and its amount.
            final Document document = new Document();
            document.reservation = new Reservation();
            document.reservation.id = reservationId;
            document.reservation.amount = line.price;
            document.reservation.lineItems = new ArrayList<>();
            document.reservation.lineItems.add(line);
            // The click listener is set only in this branch, which is why the other branch must
            // clear it.
            refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationManager.goToRequestRefund(document);
                }
            });
        }
    }

    /**
     * INVISIBLE hides the divider but keeps its space, so the row keeps the same height as rows
     * that show it.
     */
    public void invisibleBottomLine() {
        findViewById(R.id.order_line_divider).setVisibility(INVISIBLE);
    }
}
