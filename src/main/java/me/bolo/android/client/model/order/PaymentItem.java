/*
 * Holds a payment option's code, label and icon, and whether it is the recommended choice.
 */
package me.bolo.android.client.model.order;

/**
 * A payment option. code 800801 is Alipay, 800802 WeChat; recommend marks the preferred one.
 */
public class PaymentItem {
    public String code;
    public String label;
    public String icon;
    public boolean recommend;
}
