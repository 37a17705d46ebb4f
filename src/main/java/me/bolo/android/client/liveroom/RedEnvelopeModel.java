/*
 * Red-envelope response: coupon, tips, days, upgradeEnable and got flags.
 */
package me.bolo.android.client.liveroom;

import me.bolo.android.client.model.coupon.Coupon;

public class RedEnvelopeModel {
    
    public boolean upgradeEnable;
    public int days;
    public String tips;
    public Coupon coupon;
    public boolean got;
}
