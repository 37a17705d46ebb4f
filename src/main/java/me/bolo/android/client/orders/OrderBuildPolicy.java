/*
 * Drives the generic OrderViewCreater for a Reservation. buildByStatus stores the step, template
 * and listener, then creates the lines' adapter, fills the tagged fields, sets the listeners and
 * fills the line list, in that order. The overrides below read the stored step, so it must be set
 * before any of those calls.
 */
package me.bolo.android.client.orders;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.model.order.Reservation;
import me.bolo.android.client.model.order.ReservationLine;

/**
 * Builds the view of an order by its step: its tagged fields, its lines, and the "handler" button
 * with the one action the step allows (pay a new order, confirm the receipt of a shipped one).
 */
public class OrderBuildPolicy<T> extends OrderViewCreater<T, List<ReservationLine>> {

    private OrderStep mStep;

    public void buildByStatus(View view, T data, OrderStep step, OrderTemplate template,
                              OrderHandleListener listener) {
        mStep = step;
        bindTemplate(template);
        bindHandlerListener(listener);
        createPanel(view, data);
        tagViewbyData(view, data);
        tagViewbyListener(view, data);
        tagListByReservationLine(view, data);
    }

    /** Gives the lines' list its adapter the first time. */
    @Override
    public void createPanel(View view, T data) {
        // An adapter is set only on an AdapterView tagged lines that has none yet, so rebinding a
        // reused view keeps its adapter. A view of another type, or no view with that tag, is left
        // alone.
        View lines = view.findViewWithTag("lines");
        if (lines instanceof AdapterView && ((AdapterView<?>) lines).getAdapter() == null) {
            ((AdapterView) lines).setAdapter(new ReservationAdapter(null));
        }
    }

    @Override
    public Spannable bindDecoratedField(Context context, T data, String field) {
        // Every step except ORDER_NEW gets the receipt text here. Whether the button shows at all
        // is decided in setViewVisiblity.
        if (field.equals("handler")) {
            return new SpannableString(context.getString(mStep == OrderStep.ORDER_NEW
                    ? R.string.order_handler_pay : R.string.order_handler_receipt));
        }
        return useDefaultTextSetting(context, (Reservation) data, field);
    }

    @Override
    public void setViewProperty(View view, String field) {
        useDefaultProperty(view, field);
    }

    /** The button shows only for the steps that have an action. */
    @Override
    public int setViewVisiblity(View view, String field) {
        // Other steps, and all other fields, fall back to the default visibility.
        if (field.equals("handler") && (mStep == OrderStep.ORDER_NEW || mStep == OrderStep.ORDER_SHIPPING)) {
            view.setVisibility(View.VISIBLE);
            return View.VISIBLE;
        }
        return useDefaultVisibility(view, field);
    }

    @Override
    public OrderStep transformPanel(View mView, T data) {
        return mStep;
    }

    @Override
    public List<ReservationLine> bindReservationLineDetails(T data) {
        return ((Reservation) data).lineItems;
    }
}
