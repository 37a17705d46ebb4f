/*
 * Wraps a CouponCampaign for a list cell.
 */
package me.bolo.android.client.model.coupon;

import android.databinding.ObservableBoolean;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a CouponCampaign; success turns true once the coupon is taken.
 */
public class CouponCampaignCellModel extends CellModel<CouponCampaign> {
    /**
     * Starts false; it is final, so views bound to it keep the same observable when its value is
     * set.
     */
    public final ObservableBoolean success = new ObservableBoolean();

    public CouponCampaignCellModel(CouponCampaign data) {
        super(data);
    }
}
