/*
 * Stand-in for the Alipay SDK's PayTask, which can't be had here. No payment can be made: every
 * pay answers as the SDK does when the user leaves unpaid (resultStatus 6001). Only a test's own
 * call to setPaid(true) makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean sPaid;

    /** For tests only: whether the next payments are made. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * The activity is ignored here, unlike the SDK's PayTask, which pays from it.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return sPaid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
