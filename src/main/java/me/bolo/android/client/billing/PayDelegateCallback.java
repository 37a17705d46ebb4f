/*
 * PayInternalDelegate calls one outcome method per payment answer. It then reads the three flags
 * to decide whether to open the result page and whether to pop the page first.
 */
package me.bolo.android.client.billing;

/**
 * The page a PayInternalDelegate pays for: told how the payment ended, and asked whether the
 * order is a part of a split order, whether to leave the page and whether to show the result page.
 */
public interface PayDelegateCallback {

    void onPayError();

    void onPayCanceled();

    void onPayFinished();

    boolean isSplitOrder();

    boolean shouldPopBackStack();

    boolean showPayResultView();
}
