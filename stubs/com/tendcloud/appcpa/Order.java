/*
 * Stand-in for TalkingData's AppCpa analytics SDK, which can't be had here: an order as the app
 * reports it.
 */
package com.tendcloud.appcpa;

public class Order {

    public final String orderId;
    public final int total;
    public final String currencyType;

    private Order(String orderId, int total, String currencyType) {
        this.orderId = orderId;
        this.total = total;
        this.currencyType = currencyType;
    }

    public static Order createOrder(String orderId, int total, String currencyType) {
        return new Order(orderId, total, currencyType);
    }
}
