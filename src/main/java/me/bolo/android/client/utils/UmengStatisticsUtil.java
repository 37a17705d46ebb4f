/*
 * Reports user actions to Umeng analytics by calling MobclickAgent.onEvent with a fixed event id.
 * Some methods add a label, such as a position, a screen name or a catalog id. The methods keep no
 * state and don't depend on one another. The ones without a Context use the application object
 * from BolomeApp.get(), so they can be called where no activity is at hand. Changing an id string
 * makes it a different event, so past counts no longer add up under it.
 */
package me.bolo.android.client.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.catalog.Catalog;

/**
 * The app's Umeng events: one method per event, each sent with MobclickAgent under its own id.
 * Callers without a context report through the application.
 */
public class UmengStatisticsUtil {

    // Home
    public static void onBannerClick(Context context, int position) {
        // The position is sent as its decimal string, e.g. 2 becomes "2", so clicks can be told
        // apart by banner slot.
        MobclickAgent.onEvent(context, "home_banner_click", String.valueOf(position));
    }

    public static void onBannerCatalogItemListClick(Context context) {
        MobclickAgent.onEvent(context, "home_banner_catalog_list_click");
    }

    public static void onBannerBrandListClick(Context context) {
        MobclickAgent.onEvent(context, "home_banner_brand_list_click");
    }

    public static void onBannerWebListClick(Context context) {
        MobclickAgent.onEvent(context, "home_banner_web_click");
    }

    public static void onBannerSubjectListClick(Context context) {
        MobclickAgent.onEvent(context, "home_banner_subject_list_click");
    }

    public static void onBannerLiveRoomClick(Context context) {
        MobclickAgent.onEvent(context, "home_banner_live_room_click");
    }

    /**
     * Form for callers with no Context; it reports through the application object.
     */
    public static void onHomeCatalogItemClick() {
        onHomeCatalogItemClick(BolomeApp.get());
    }

    public static void onHomeCatalogItemClick(Context context) {
        MobclickAgent.onEvent(context, "home_catalog_item_click");
    }

    public static void onHomeListTabLiveRoomClick(Context context) {
        MobclickAgent.onEvent(context, "home_list_live_room_click");
    }

    public static void onHomeLiveShowCatalogClick(Context context) {
        MobclickAgent.onEvent(context, "home_live_show_catalog_click");
    }

    public static void onHomeSubjectListClick(Context context) {
        MobclickAgent.onEvent(context, "home_subject_list_click");
    }

    public static void onHomeSubjectCatalogListClick(Context context) {
        MobclickAgent.onEvent(context, "home_subject_catalog_click");
    }

    // Catalog lists and details
    public static void onBrandCatalogListClick() {
        onBrandCatalogListClick(BolomeApp.get());
    }

    public static void onBrandCatalogListClick(Context context) {
        MobclickAgent.onEvent(context, "brand_catalog_list_click");
    }

    /**
     * Unlike its neighbours, this event has no Context overload and always reports through the
     * application object.
     */
    public static void onSearchCatalogListClick() {
        MobclickAgent.onEvent(BolomeApp.get(), "search_catalog_list_click");
    }

    /**
     * source names the screen the detail was opened from.
     */
    public static void onShowSpecialCatalogDetail(Context context, String source) {
        MobclickAgent.onEvent(context, "show_special_catalog_detail", source);
    }

    public static void onShowNormalCatalogDetail(Context context, String source) {
        MobclickAgent.onEvent(context, "show_normal_catalog_detail", source);
    }

    // Cart and orders
    public static void onSettleAccount(Context context) {
        MobclickAgent.onEvent(context, "cart_settle_account");
    }

    public static void onShopCartToCatalogDetail(Context context) {
        MobclickAgent.onEvent(context, "cart_to_catalog_detail");
    }

    public static void onPayCatalogOrder(Context context) {
        MobclickAgent.onEvent(context, "pay_catalog_order");
    }

    public static void onPayCatalogOrderSuccess(Context context) {
        MobclickAgent.onEvent(context, "pay_catalog_order_success");
    }

    // Live room
    public static void onVideoDirectPlay(Context context) {
        // The three play events below are separate ids, one for each kind of playback, so each
        // kind is counted on its own.
        MobclickAgent.onEvent(context, "video_direct_play");
    }

    public static void onVideoTrailPlay(Context context) {
        MobclickAgent.onEvent(context, "video_trail_play");
    }

    public static void onVideoRecordPlay(Context context) {
        MobclickAgent.onEvent(context, "video_record_play");
    }

    public static void onEnterChatRoom(Context context) {
        MobclickAgent.onEvent(context, "enter_chat_room");
    }

    /**
     * A call to the chat-room SDK and its result code, under the event id name.
     */
    public static void gotyeAPI(Context context, String name, int code) {
        // The event id is whatever name the caller passes, not a fixed string. The result code
        // goes as its decimal label, e.g. -1 gives "-1".
        MobclickAgent.onEvent(context, name, String.valueOf(code));
    }

    public static void gotyeAPI(Context context, String name, String detail) {
        // Same event, with a free-text label in place of a numeric code.
        MobclickAgent.onEvent(context, name, detail);
    }

    // Catalog details

    public static void onCatalogDetailAddShopCart(Context context, Catalog catalog, String source) {
        // The label joins the catalog id and the source with "|", e.g. id "42" from "home" gives
        // "42|home". catalog must not be null, and a null source shows up as "null".
        MobclickAgent.onEvent(context, "catalog_detail_add_shop_cart", catalog.id + "|" + source);
    }

    public static void onCatalogDetailBuyAtOnce(Context context, Catalog catalog, String source) {
        MobclickAgent.onEvent(context, "catalog_detail_buy_at_once", catalog.id + "|" + source);
    }

    public static void onConfirmCatalogOrder(Context context, me.bolo.android.client.model.catalog.Catalog catalog) {
        // Only the catalog id is sent as the label; no source is attached here.
        MobclickAgent.onEvent(context, "confirm_catalog_order", catalog.id);
    }
}
