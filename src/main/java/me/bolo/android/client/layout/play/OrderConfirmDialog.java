/*
 * Builds the dialog's untitled content and wires both buttons to one click handler. The handler
 * forwards each choice to the listener. mProgressing blocks repeated confirms until
 * setProgressing(false) or dismiss() clears it.
 */
package me.bolo.android.client.layout.play;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import me.bolo.android.client.R;

/**
 * Asks whether the goods of an order were received. While a confirmation is on its way
 * (setProgressing) a second tap sends nothing.
 */
public class OrderConfirmDialog extends Dialog implements View.OnClickListener {

    private final OrderConfrimListener mListener;
    private boolean mProgressing;

    public OrderConfirmDialog(Context context, OrderConfrimListener listener) {
        super(context);
        mListener = listener;
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_confirm_dialog);
        ((Button) findViewById(R.id.order_dialog_confirm)).setOnClickListener(this);
        ((Button) findViewById(R.id.order_dialog_cancel)).setOnClickListener(this);
    }

    public void setProgressing(boolean progressing) {
        mProgressing = progressing;
    }

    @Override
    public void dismiss() {
        // Clearing the flag here lets a dialog that is shown again accept a new confirm.
        mProgressing = false;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_dialog_cancel) {
            // Cancel is forwarded even while a confirmation is in progress.
            mListener.onOrderCanceled(this);
        } else if (!mProgressing) {
            // Set before the callback runs, so a second tap during the listener's work is ignored.
            mProgressing = true;
            mListener.onOrderConfirmed(this);
        }
    }
}
