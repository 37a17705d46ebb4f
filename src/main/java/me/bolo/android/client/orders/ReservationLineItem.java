/*
 * Binds one order line's name and components, and its price with quantity, into the row's text
 * views. Price and quantity are formatted into the single string resource order_line_price, in
 * that order. Views are looked up by id on each bind, so the layout used for this class must
 * contain all three.
 */
package me.bolo.android.client.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.model.order.ReservationLine;

/**
 * One line of an order in its list row: the catalog's name, the SKU chosen, price and quantity.
 */
public class ReservationLineItem extends LinearLayout {

    public ReservationLineItem(Context context) {
        super(context);
    }

    public ReservationLineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** single: the order has this one line only. */
    public void bindData(Context context, ReservationLine line, boolean single) {
        ((TextView) findViewById(R.id.order_line_name)).setText(line.name);
        ((TextView) findViewById(R.id.order_line_components)).setText(line.components);
        ((TextView) findViewById(R.id.order_line_price)).setText(
                context.getString(R.string.order_line_price, line.price, line.quantity));
    }
}
