/*
 * Login-result callback that keeps a CatalogDetailsBindingFragment and a CouponCampaignCellModel.
 * When the login result arrives, it passes the coupon cell model and both flags to the fragment's
 * _lambda$onClickLookCoupon$140.
 */
package me.bolo.android.client.catalog;

import java.lang.invoke.LambdaForm$Hidden;

import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.model.coupon.CouponCampaignCellModel;

final class CatalogDetailsBindingFragment$$Lambda$4 implements LoginResultListener {
    private final CatalogDetailsBindingFragment fragment;
    /**
     * This coupon reference is captured when the callback is built, and each later login result is
     * paired with it.
     */
    private final CouponCampaignCellModel couponCampaignCellModel;

    private CatalogDetailsBindingFragment$$Lambda$4(CatalogDetailsBindingFragment catalogDetailsBindingFragment, CouponCampaignCellModel couponCampaignCellModel) {
        this.fragment = catalogDetailsBindingFragment;
        this.couponCampaignCellModel = couponCampaignCellModel;
    }

    private static LoginResultListener get$Lambda(CatalogDetailsBindingFragment catalogDetailsBindingFragment, CouponCampaignCellModel couponCampaignCellModel) {
        return new CatalogDetailsBindingFragment$$Lambda$4(catalogDetailsBindingFragment, couponCampaignCellModel);
    }

    /**
     * Each call creates its own callback, so separate coupon actions do not share state.
     */
    public static LoginResultListener lambdaFactory$(CatalogDetailsBindingFragment catalogDetailsBindingFragment, CouponCampaignCellModel couponCampaignCellModel) {
        return new CatalogDetailsBindingFragment$$Lambda$4(catalogDetailsBindingFragment, couponCampaignCellModel);
    }

    @Override
    @LambdaForm$Hidden
    public void onLoginResult(boolean firstFlag, boolean secondFlag) {
        // The coupon goes first, followed by the two flags in the order they were received.
        this.fragment._lambda$onClickLookCoupon$140(this.couponCampaignCellModel, firstFlag, secondFlag);
    }
}
