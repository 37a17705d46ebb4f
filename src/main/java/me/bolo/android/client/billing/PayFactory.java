/*
 * Makes a new provider on every call. 0 gives AliPay, and any other number gives WeixinPay built
 * with the stored context.
 */
package me.bolo.android.client.billing;

import android.content.Context;

/**
 * The pay providers by number: 0 Alipay (payment code 800801), 1 WeChat (800802).
 */
public class PayFactory {

    private final Context mContext;

    public PayFactory(Context context) {
        mContext = context;
    }

    public Pay getPay(int type) {
        return type == 0 ? new AliPay() : new WeixinPay(mContext);
    }
}
