/*
 * Both callbacks get the dialog that was tapped, so the receiver can dismiss it.
 */
package me.bolo.android.client.layout.play;

import android.app.Dialog;

/**
 * The answer to an OrderConfirmDialog.
 */
public interface OrderConfrimListener {
    void onOrderConfirmed(Dialog dialog);

    void onOrderCanceled(Dialog dialog);
}
