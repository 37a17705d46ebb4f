/*
 * View contract for a catalog details screen that gets an EntityBuckList through the inherited
 * load-content-error contract. It also has callbacks for the outcome of user actions: reminders,
 * coupon taking, expedite requests, following and SKU list loading. Failures arrive as the
 * request's VolleyError. The rebind methods let one section be redrawn from its cell model without
 * reloading the whole page.
 */
package me.bolo.android.client.catalog.view;

import com.android.volley.VolleyError;

import io.swagger.client.model.SkuList;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.catalog.cellmodel.SCatalogBrandCellModel;
import me.bolo.android.client.catalog.cellmodel.SCatalogBrandRecommendCellModel;
import me.bolo.android.client.catalog.cellmodel.SCatalogCouponCellModel;
import me.bolo.android.client.catalog.cellmodel.SCatalogDetailPart1CellModel;
import me.bolo.android.client.catalog.cellmodel.SCatalogDetailPart2CellModel;
import me.bolo.android.client.catalog.cellmodel.SCatalogRecommendCellModel;
import me.bolo.android.client.catalog.cellmodel.SCatalogReviewCellModel;
import me.bolo.android.client.catalog.cellmodel.SCatalogSubjectCellModel;
import me.bolo.android.client.catalog.cellmodel.SPropagandaCellModel;
import me.bolo.android.client.catalog.cellmodel.SRelatedVideoCellModel;
import me.bolo.android.client.catalog.cellmodel.SServiceTipsCellModel;
import me.bolo.android.client.model.catalog.Expedite;
import me.bolo.android.client.model.coupon.CouponCampaignCellModel;
import me.bolo.android.client.remoting.swagger.EntityBuckList;

public interface CatalogDetailsView extends MvvmLceView<EntityBuckList> {

    /**
     * Receives the new reminder state after a remind-me request succeeds.
     */
    void remindMeSuccess(boolean remind);
    void takeCouponSuccess(CouponCampaignCellModel cellModel);
    void takeCouponFailed(VolleyError error);
    void setExpediteSuccess(Expedite result);
    void setExpediteFailed(VolleyError error);
    void markCatalogAsFollowed(boolean marked, boolean isFirstMarkCatlog);
    void showFollowedFailed(VolleyError error);
    void showCheckProgressDialog();
    void dismissCheckProgressDialog();
    /**
     * Paired with loadSkuListError; the success side receives the parsed SkuList.
     */
    void loadSkuListSuccess(SkuList skuList);
    void loadSkuListError(VolleyError error);
    void gotoGlobalChannel();
    /**
     * Generic error entry that takes the VolleyError directly, alongside the action-specific
     * failure callbacks above.
     */
    void handleEventError(VolleyError volleyError);

    //re-bind views
    void rebindCatalogDetailPart1(SCatalogDetailPart1CellModel cellModel);
    void rebindCatalogDetailPart2(SCatalogDetailPart2CellModel cellModel);
    void rebindSubjectList(SCatalogSubjectCellModel cellModel);
    void rebindVideo(SPropagandaCellModel cellModel);
    void rebindVideoList(SRelatedVideoCellModel cellModel);
    void rebindRecBlocks(SCatalogRecommendCellModel cellModel);
    void rebindReviewsViews(SCatalogReviewCellModel cellModel);
    void rebindServiceTips(SServiceTipsCellModel cellModel);

    /**
     * The brand, brand recommendation and coupon blocks are rebound the same way as the sections
     * above, each from its own cell model type.
     */
    void rebindBrandBlock(SCatalogBrandCellModel cellModel);
    void rebindRecBrandList(SCatalogBrandRecommendCellModel cellModel);
    void rebindCouponBlock(SCatalogCouponCellModel cellModel);
}
