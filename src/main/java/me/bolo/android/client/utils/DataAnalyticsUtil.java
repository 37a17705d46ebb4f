/*
 * Every public method ends in record, which sends one statistics event. The event id is the source
 * name, and the label holds the non-empty details joined by pipes. doDataAnalytic takes its names
 * from the enum constants. The catalog helpers fix their own source string and use the target
 * "catalog". shareAnalytics packs the platform, status and request type into the source detail.
 */
package me.bolo.android.client.utils;

import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import me.bolo.android.client.BolomeApp;

/**
 * The app's own analytics, sent as Baidu statistics events: where the user came from (a source
 * type and its detail, e.g. a category id) and what was opened (a target, e.g. a catalog id). The
 * label joins the non-empty parts with "|".
 */
public class DataAnalyticsUtil {

    /**
     * The constant names are sent as event ids and targets, so renaming a constant changes what is
     * reported.
     */
    public enum SourceType {
        banner,
        freestyle,
        home_subscribe,
        icon,
        live_show,
        live_show_list,
        nomination,
        notice,
        order_confirmed,
        order_paid,
        subject_list
    }

    public enum TargetType {
        live_show,
        order,
        subject
    }

    public static void doDataAnalytic(SourceType sourceType, String sourceDetail, TargetType targetType, String targetDetail) {
        record(sourceType.name(), sourceDetail, targetType.name(), targetDetail);
    }

    public static void onHomeFeatureListCatalogClick(String catalogId) {
        record("home_feature_list", null, "catalog", catalogId);
    }

    public static void onHomeSubjectDetailCatalogClick(String subjectId, String catalogId) {
        record("home_subject_detail", subjectId, "catalog", catalogId);
    }

    public static void onLiveShowCatalogClick(String liveShowId, String catalogId) {
        record(SourceType.live_show.name(), liveShowId, "catalog", catalogId);
    }

    public static void onBrandCatalogClick(String brandId, String catalogId) {
        record("brand", brandId, "catalog", catalogId);
    }

    public static void onCategoryCatalogClick(String categoryId, String catalogId) {
        record("category", categoryId, "catalog", catalogId);
    }

    public static void onSearchResultCatalogClick(String searchContent, String catalogId) {
        record("search_result", searchContent, "catalog", catalogId);
    }

    public static void onShopCartCatalogClick(String quoteId, String catalogId) {
        record("shop_cart", quoteId, "catalog", catalogId);
    }

    /**
     * The source is the event id.
     */
    private static void record(String source, String sourceDetail, String target, String targetDetail) {
        StringBuilder label = new StringBuilder();
        // Null or empty parts are skipped without leaving separators. With sourceDetail null,
        // target "catalog" and targetDetail "88", the label is "catalog|88"; with sourceDetail
        // "12" it is "12|catalog|88".
        for (String part : new String[] {sourceDetail, target, targetDetail}) {
            if (!TextUtils.isEmpty(part)) {
                if (label.length() > 0) {
                    label.append('|');
                }
                label.append(part);
            }
        }
        // When every part is empty, the event is sent with an empty label.
        StatService.onEvent(BolomeApp.get(), source, label.toString());
    }

    /**
     * A share: the platform with the step's status and request type, then the kind of thing
     * shared (SharePanelUtils.SHARE_TYPE_*) and which one.
     */
    public static void shareAnalytics(SHARE_MEDIA platform, int shareType, String targetDetail,
            String status, String requestType) {
        // The share type is sent as its decimal text. For platform X, status "start", request type
        // "r", type 2 and id "9", the label is "X|start|r|2|9". A null status or request type
        // appears as the text "null".
        record("share", platform.name() + "|" + status + "|" + requestType,
                String.valueOf(shareType), targetDetail);
    }
}
