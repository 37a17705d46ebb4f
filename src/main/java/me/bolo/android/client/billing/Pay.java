/*
 * Implemented by AliPay and WeixinPay; PayFactory picks one by number.
 */
package me.bolo.android.client.billing;

/**
 * One pay provider: pays the server's query (the provider's order string) of the orders whose
 * ids are given as "[a,b]", and answers through the host.
 */
public interface Pay {

    void pay(String query, BillingFlowHost host, String orderIds);
}
