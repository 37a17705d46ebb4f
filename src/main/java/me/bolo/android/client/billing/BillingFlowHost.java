/*
 * AliPay and WeixinPay call one of these per answer, and onFlowFinished receives the order ids
 * string passed to pay.
 */
package me.bolo.android.client.billing;

/**
 * What a pay provider tells the page that started a payment: cancelled by the user, failed with a
 * message, or finished (paid).
 */
public interface BillingFlowHost {

    void onFlowCanceled();

    void onFlowError(String error);

    void onFlowFinished(String result);
}
