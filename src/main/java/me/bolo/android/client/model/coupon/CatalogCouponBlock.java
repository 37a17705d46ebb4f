/*
 * Reply body holding a catalog's CouponCampaign list and nothing else.
 */
package me.bolo.android.client.model.coupon;

import java.util.List;

/**
 * The coupon offers of a catalog.
 */
public class CatalogCouponBlock {
    public List<CouponCampaign> catalogCouponCampaigns;
}
