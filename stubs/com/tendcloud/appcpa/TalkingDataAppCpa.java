/*
 * Stand-in for TalkingData's AppCpa analytics SDK, which can't be had here: only the members the
 * app calls; events go nowhere.
 */
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

    /**
     * Empty here, unlike TalkingData's SDK, whose calls report these events.
     */
    public static void init(Context context, String appId, String channelId) {
    }

    public static void onLogin(String accountId) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onPlaceOrder(String accountId, Order order) {
    }

    public static void onOrderPaySucc(String accountId, String orderId, int amount, String currencyType,
            String payType) {
    }
}
