/*
 * Turns a layout resource id into a binding object for a view inflated from that layout, and turns
 * a root view's string tag back into that layout id, using two parallel switches over the same
 * layouts. Every id getLayoutId returns has a case in getDataBinder, so a view's tag becomes a
 * binding in two calls: tag to id, then id plus view to binding. An unknown tag gives 0, and an
 * unknown id gives null. The overload that takes an array of views has no cases and always returns
 * null. convertBrIdToString maps a BR id to its field name through a static table that is built
 * the first time it is read.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

/**
 * Maps layouts to their generated {@code me.bolo.android.client.databinding.*Binding} classes for
 * DataBindingUtil and ViewDataBinding.
 *
 * Each binding layout takes one line in each of the two switches below: its layout id in
 * getDataBinder and the tag of its root view in getLayoutId, in the form the comments show.
 */
class DataBinderMapper {
    // The app's minSdkVersion. ViewDataBinding keeps view tags rather than tag ids below 14.
    final static int TARGET_MIN_SDK = 16;

    /**
     * There are no fields, so every instance is interchangeable. Each method gives the same answer
     * for the same arguments, whichever instance is asked and however many exist.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns the binding for a view inflated from layoutId by calling the static bind method of
     * that layout's binding class, typed as the ViewDataBinding base class. The method itself
     * reads neither view nor bindingComponent. It only picks which bind to call, so it never
     * checks that view really came from layoutId.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be constant expressions, so this switch compiles only while the
        // R.layout fields are final constants. Two labels with the same value are also a compile
        // error, so each layout can appear at most once. Matching is by value, so the order of the
        // cases has no effect on the result.
        switch (layoutId) {
            // case me.bolo.android.client.R.layout.available_coupon_layout: return me.bolo.android.client.databinding.AvailableCouponLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.previously_wonderful_video_cell_view: return me.bolo.android.client.databinding.PreviouslyWonderfulVideoCellViewBinding.bind(view);
            // This case and the one just above call bind with the view only, so any
            // bindingComponent given for these two layouts is dropped here. db_review_single_item
            // further down does the same, and every other case forwards the component. Which
            // overload a case calls must match the bind methods its binding class declares, or
            // this class stops compiling.
            case me.bolo.android.client.R.layout.previously_wonderful_live_layout: return me.bolo.android.client.databinding.PreviouslyWonderfulLiveLayoutBinding.bind(view);
            // Worked trace: getDataBinder(c, v, R.layout.talk_from_layout) jumps straight to this
            // case and returns TalkFromLayoutBinding.bind(v, c). No case falls through into the
            // next, because each one ends in return, so the switch needs no break statements.
            case me.bolo.android.client.R.layout.talk_from_layout: return me.bolo.android.client.databinding.TalkFromLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.talk_to_layout: return me.bolo.android.client.databinding.TalkToLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.talk_response_layout: return me.bolo.android.client.databinding.TalkResponseLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.no_live_chat_cell: return me.bolo.android.client.databinding.NoLiveChatCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.video_anchors_layout: return me.bolo.android.client.databinding.VideoAnchorsLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.anchor_item_background: return me.bolo.android.client.databinding.AnchorItemBackgroundBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.anchor_item_time_layout: return me.bolo.android.client.databinding.AnchorItemTimeLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.video_anchor_item_layout: return me.bolo.android.client.databinding.VideoAnchorItemLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.faqs_layout: return me.bolo.android.client.databinding.FaqsLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.faq_cell: return me.bolo.android.client.databinding.FaqCellBinding.bind(view, bindingComponent);
            // class_catalog_layout, class_catalog_framelayout and class_catalog_linearylayout are
            // three separate ids with three binding classes, used exactly as spelled. Their tag
            // strings in getLayoutId repeat the same spelling as literals. Renaming a layout
            // therefore means changing both its R constant here and the string there, because the
            // compiler checks only the constant.
            case me.bolo.android.client.R.layout.class_catalog_layout: return me.bolo.android.client.databinding.ClassCatalogLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.class_catalog_framelayout: return me.bolo.android.client.databinding.ClassCatalogFramelayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.class_catalog_linearylayout: return me.bolo.android.client.databinding.ClassCatalogLinearylayoutBinding.bind(view, bindingComponent);
            // The standby, in-progress and trailer brand layouts are distinct ids, and
            // live_show_item_brand itself appears further down. This method only maps the id it is
            // given, so choosing among these variants happens wherever the caller picks the layout
            // id.
            case me.bolo.android.client.R.layout.live_show_item_brand_standby: return me.bolo.android.client.databinding.LiveShowItemBrandStandbyBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_brand_in_progress: return me.bolo.android.client.databinding.LiveShowItemBrandInProgressBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_brand_trailer: return me.bolo.android.client.databinding.LiveShowItemBrandTrailerBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_header_banner: return me.bolo.android.client.databinding.LiveHeaderBannerBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_list_item_gif: return me.bolo.android.client.databinding.LiveListItemGifBinding.bind(view, bindingComponent);
            // live_list_item2 and live_list_item are separate resources with separate binding
            // classes, and matching by id value keeps them apart whatever their order. The tag
            // switch below also keeps them apart, since "layout/live_list_item_0" must equal a
            // label exactly and never matches "layout/live_list_item2_0".
            case me.bolo.android.client.R.layout.live_list_item2: return me.bolo.android.client.databinding.LiveListItem2Binding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_list_item: return me.bolo.android.client.databinding.LiveListItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_remind_dialog: return me.bolo.android.client.databinding.LiveShowRemindDialogBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_tabbed_browse_list: return me.bolo.android.client.databinding.LiveTabbedBrowseListBinding.bind(view, bindingComponent);
            // If a layout has a case here but none in getLayoutId, a lookup by tag resolves to 0
            // and never names this id. If it has a tag case but none here, the id resolves and
            // then yields null below. For example, available_coupon_layout is paired with
            // "layout/available_coupon_layout_0" in getLayoutId.
            case me.bolo.android.client.R.layout.available_coupon_layout: return me.bolo.android.client.databinding.AvailableCouponLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.unavailable_coupon_layout: return me.bolo.android.client.databinding.UnavailableCouponLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalogs_without_benefit_dialog_layout: return me.bolo.android.client.databinding.CatalogsWithoutBenefitDialogLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalogs_unsuited_order_cell: return me.bolo.android.client.databinding.CatalogsUnsuitedOrderCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.sku_tag_single: return me.bolo.android.client.databinding.SkuTagSingleBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.goods_comment_layout: return me.bolo.android.client.databinding.GoodsCommentLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.look_comment_fragment: return me.bolo.android.client.databinding.LookCommentFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.comment_success_fragment: return me.bolo.android.client.databinding.CommentSuccessFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.comment_goods_intro: return me.bolo.android.client.databinding.CommentGoodsIntroBinding.bind(view, bindingComponent);
            // Like the first two cases, this one passes only the view, so a component supplied for
            // db_review_single_item is not used by this method.
            case me.bolo.android.client.R.layout.db_review_single_item: return me.bolo.android.client.databinding.DbReviewSingleItemBinding.bind(view);
            case me.bolo.android.client.R.layout.follow_live_show_item: return me.bolo.android.client.databinding.FollowLiveShowItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.follow_live_show_header: return me.bolo.android.client.databinding.FollowLiveShowHeaderBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.follow_live_show_fragment: return me.bolo.android.client.databinding.FollowLiveShowFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cart_line_single: return me.bolo.android.client.databinding.CartLineSingleBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cart_clear: return me.bolo.android.client.databinding.CartClearBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.bind_phone_fragment: return me.bolo.android.client.databinding.BindPhoneFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.comment_verify_layout: return me.bolo.android.client.databinding.CommentVerifyLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.profile_list_item: return me.bolo.android.client.databinding.ProfileListItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.postage_cluster_header: return me.bolo.android.client.databinding.PostageClusterHeaderBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.policy_settle_panel: return me.bolo.android.client.databinding.PolicySettlePanelBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.policy_display_single: return me.bolo.android.client.databinding.PolicyDisplaySingleBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.subscription_description_dialog_layout: return me.bolo.android.client.databinding.SubscriptionDescriptionDialogLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.banner_looper_frame: return me.bolo.android.client.databinding.BannerLooperFrameBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.icon_section: return me.bolo.android.client.databinding.IconSectionBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.experience_exchange_cell: return me.bolo.android.client.databinding.ExperienceExchangeCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.free_style_block: return me.bolo.android.client.databinding.FreeStyleBlockBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.home_footer_cell: return me.bolo.android.client.databinding.HomeFooterCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.separator_image: return me.bolo.android.client.databinding.SeparatorImageBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.subject_item: return me.bolo.android.client.databinding.SubjectItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.subject_fragment: return me.bolo.android.client.databinding.SubjectFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.tweet_cell: return me.bolo.android.client.databinding.TweetCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_other_item: return me.bolo.android.client.databinding.LiveShowOtherItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_catalogs: return me.bolo.android.client.databinding.LiveShowItemCatalogsBinding.bind(view, bindingComponent);
            // live_show_item and the many live_show_item_* layouts each have their own id and
            // binding class. Sharing a name prefix links nothing, because matching uses the whole
            // id value, so each variant needs its own case here and its own tag case below.
            case me.bolo.android.client.R.layout.live_show_item: return me.bolo.android.client.databinding.LiveShowItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.barrage_live_show_cell: return me.bolo.android.client.databinding.BarrageLiveShowCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_status: return me.bolo.android.client.databinding.LiveShowItemStatusBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_gif_banner: return me.bolo.android.client.databinding.LiveShowItemGifBannerBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_brand: return me.bolo.android.client.databinding.LiveShowItemBrandBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_banner: return me.bolo.android.client.databinding.LiveShowItemBannerBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_banner2: return me.bolo.android.client.databinding.LiveShowItemBanner2Binding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_article: return me.bolo.android.client.databinding.LiveShowItemArticleBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cell_order_confirm_block_header: return me.bolo.android.client.databinding.CellOrderConfirmBlockHeaderBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cell_postage_text: return me.bolo.android.client.databinding.CellPostageTextBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cell_order_radio: return me.bolo.android.client.databinding.CellOrderRadioBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cell_tips_text: return me.bolo.android.client.databinding.CellTipsTextBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.user_identity: return me.bolo.android.client.databinding.UserIdentityBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.order_confirm_payment: return me.bolo.android.client.databinding.OrderConfirmPaymentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.tog_cashier_desk_fragment: return me.bolo.android.client.databinding.TogCashierDeskFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.pay_header_cell: return me.bolo.android.client.databinding.PayHeaderCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.pay_item_cell: return me.bolo.android.client.databinding.PayItemCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.order_pay_panel: return me.bolo.android.client.databinding.OrderPayPanelBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.order_detail_address: return me.bolo.android.client.databinding.OrderDetailAddressBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.payment_fragment: return me.bolo.android.client.databinding.PaymentFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.logistic_list_layout: return me.bolo.android.client.databinding.LogisticListLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.order_detail_recommend_layout: return me.bolo.android.client.databinding.OrderDetailRecommendLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.rush_delivery_action: return me.bolo.android.client.databinding.RushDeliveryActionBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.rush_dialog: return me.bolo.android.client.databinding.RushDialogBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.recommend_multi_catalogs: return me.bolo.android.client.databinding.RecommendMultiCatalogsBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.order_tabbed_browse_lists: return me.bolo.android.client.databinding.OrderTabbedBrowseListsBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.red_envelop_entrance: return me.bolo.android.client.databinding.RedEnvelopEntranceBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.luck_money_dialog_layout: return me.bolo.android.client.databinding.LuckMoneyDialogLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.nation_view: return me.bolo.android.client.databinding.NationViewBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_subject_item: return me.bolo.android.client.databinding.LiveSubjectItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_binding_single: return me.bolo.android.client.databinding.CatalogBindingSingleBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.common_filter_layout: return me.bolo.android.client.databinding.CommonFilterLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_filter_layout: return me.bolo.android.client.databinding.CatalogFilterLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.price_filter_layout: return me.bolo.android.client.databinding.PriceFilterLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_filter_item: return me.bolo.android.client.databinding.CatalogFilterItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.filter_header: return me.bolo.android.client.databinding.FilterHeaderBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.filter_all_layout: return me.bolo.android.client.databinding.FilterAllLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_brand_layout: return me.bolo.android.client.databinding.CatalogBrandLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.richsearch_layout: return me.bolo.android.client.databinding.RichsearchLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.search_catalog_filter_layout: return me.bolo.android.client.databinding.SearchCatalogFilterLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.activity_splash_content: return me.bolo.android.client.databinding.ActivitySplashContentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_detail_part2: return me.bolo.android.client.databinding.CatalogDetailPart2Binding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_detail_service_tips: return me.bolo.android.client.databinding.CatalogDetailServiceTipsBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_catalog_item: return me.bolo.android.client.databinding.LiveShowCatalogItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.promotion_cell_view_layout: return me.bolo.android.client.databinding.PromotionCellViewLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.subject_bottom_tab: return me.bolo.android.client.databinding.SubjectBottomTabBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_without_benefit_cell: return me.bolo.android.client.databinding.CatalogWithoutBenefitCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_article_item: return me.bolo.android.client.databinding.LiveShowArticleItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.recommend_catalog_layout: return me.bolo.android.client.databinding.RecommendCatalogLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.dialog_annotation_item: return me.bolo.android.client.databinding.DialogAnnotationItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_pic_single_layout: return me.bolo.android.client.databinding.CatalogPicSingleLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_prefer_pic_single_layout: return me.bolo.android.client.databinding.CatalogPreferPicSingleLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.recommend_catalog_item: return me.bolo.android.client.databinding.RecommendCatalogItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.simple_favorite_brand_item: return me.bolo.android.client.databinding.SimpleFavoriteBrandItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_dialog: return me.bolo.android.client.databinding.LiveShowDialogBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_catalog_layout: return me.bolo.android.client.databinding.LiveCatalogLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_room_tabs_layout: return me.bolo.android.client.databinding.LiveRoomTabsLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_subscription_layout: return me.bolo.android.client.databinding.LiveSubscriptionLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.video_frame_layout: return me.bolo.android.client.databinding.VideoFrameLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.mini_tv_show: return me.bolo.android.client.databinding.MiniTvShowBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_item_animation_banner: return me.bolo.android.client.databinding.LiveShowItemAnimationBannerBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.home_in_live_subscribed_list_cell: return me.bolo.android.client.databinding.HomeInLiveSubscribedListCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.home_live_list_cell: return me.bolo.android.client.databinding.HomeLiveListCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_show_list_subscribe_cell: return me.bolo.android.client.databinding.LiveShowListSubscribeCellBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cart_coupon: return me.bolo.android.client.databinding.CartCouponBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_sku_selector: return me.bolo.android.client.databinding.CatalogSkuSelectorBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.merge_order_layout: return me.bolo.android.client.databinding.MergeOrderLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.promotions_layout: return me.bolo.android.client.databinding.PromotionsLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.price_filter_item: return me.bolo.android.client.databinding.PriceFilterItemBinding.bind(view, bindingComponent);
            // Despite the word in their names, merge_order_layout and merge_order2_layout go
            // through this single-view method. Here they are handled as layouts with one root
            // view, and the array overload has no case for them.
            case me.bolo.android.client.R.layout.merge_order2_layout: return me.bolo.android.client.databinding.MergeOrder2LayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cart_rec_catalog_single: return me.bolo.android.client.databinding.CartRecCatalogSingleBinding.bind(view, bindingComponent);
            // This is the last case. Any id not listed above, including the 0 that getLayoutId
            // returns for unmatched tags, leaves the switch and reaches the null below.
            case me.bolo.android.client.R.layout.promotion_catalog_layout: return me.bolo.android.client.databinding.PromotionCatalogLayoutBinding.bind(view, bindingComponent);
        }
        // An unknown id yields null rather than an exception, so a caller must check the result
        // before using it as a binding.
        return null;
    }

    /**
     * Layouts whose root is a merge tag bind several root views. None of the app's layouts does.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // With no case labels, every layoutId skips straight past this switch, whether or not the
        // single-view overload knows it, and views is never read.
        switch (layoutId) {
        }
        // This line is always reached, so every call to this overload returns null whatever
        // layoutId and views hold.
        return null;
    }

    /**
     * Reads the layout id from the tag of a binding's root view, "layout/NAME_0". 0 means the view
     * is not the root of a known binding layout.
     */
    int getLayoutId(String tag) {
        // A switch on a String calls hashCode on its selector, so a null tag would throw
        // NullPointerException. This guard turns a view with no tag into the same 0 that an
        // unknown tag gets.
        if (tag == null) {
            // A caller therefore cannot tell a missing tag from an unrecognized one, because both
            // come back as 0.
            return 0;
        }
        // Matching calls String.equals after a hashCode check, so a tag must equal a label
        // exactly, including letter case and suffix. For example, "layout/faq_cell_0" returns
        // R.layout.faq_cell, while "layout/faq_cell_1" and "Layout/faq_cell_0" both fall through
        // to 0.
        switch (tag) {
            // case "layout/available_coupon_layout_0": return me.bolo.android.client.R.layout.available_coupon_layout;
            case "layout/previously_wonderful_video_cell_view_0": return me.bolo.android.client.R.layout.previously_wonderful_video_cell_view;
            // Round trip: a root tagged "layout/previously_wonderful_live_layout_0" yields
            // R.layout.previously_wonderful_live_layout here. That id passed to getDataBinder
            // yields PreviouslyWonderfulLiveLayoutBinding.bind(view), with no component forwarded.
            case "layout/previously_wonderful_live_layout_0": return me.bolo.android.client.R.layout.previously_wonderful_live_layout;
            case "layout/talk_from_layout_0": return me.bolo.android.client.R.layout.talk_from_layout;
            case "layout/talk_to_layout_0": return me.bolo.android.client.R.layout.talk_to_layout;
            case "layout/talk_response_layout_0": return me.bolo.android.client.R.layout.talk_response_layout;
            case "layout/no_live_chat_cell_0": return me.bolo.android.client.R.layout.no_live_chat_cell;
            case "layout/video_anchors_layout_0": return me.bolo.android.client.R.layout.video_anchors_layout;
            case "layout/anchor_item_background_0": return me.bolo.android.client.R.layout.anchor_item_background;
            case "layout/anchor_item_time_layout_0": return me.bolo.android.client.R.layout.anchor_item_time_layout;
            case "layout/video_anchor_item_layout_0": return me.bolo.android.client.R.layout.video_anchor_item_layout;
            case "layout/faqs_layout_0": return me.bolo.android.client.R.layout.faqs_layout;
            case "layout/faq_cell_0": return me.bolo.android.client.R.layout.faq_cell;
            case "layout/class_catalog_layout_0": return me.bolo.android.client.R.layout.class_catalog_layout;
            case "layout/class_catalog_framelayout_0": return me.bolo.android.client.R.layout.class_catalog_framelayout;
            case "layout/class_catalog_linearylayout_0": return me.bolo.android.client.R.layout.class_catalog_linearylayout;
            case "layout/live_show_item_brand_standby_0": return me.bolo.android.client.R.layout.live_show_item_brand_standby;
            case "layout/live_show_item_brand_in_progress_0": return me.bolo.android.client.R.layout.live_show_item_brand_in_progress;
            case "layout/live_show_item_brand_trailer_0": return me.bolo.android.client.R.layout.live_show_item_brand_trailer;
            case "layout/live_header_banner_0": return me.bolo.android.client.R.layout.live_header_banner;
            case "layout/live_list_item_gif_0": return me.bolo.android.client.R.layout.live_list_item_gif;
            case "layout/live_list_item2_0": return me.bolo.android.client.R.layout.live_list_item2;
            // Because matching is exact, this label and "layout/live_list_item2_0" above never
            // capture each other's tags, whatever order the cases are in.
            case "layout/live_list_item_0": return me.bolo.android.client.R.layout.live_list_item;
            case "layout/live_show_remind_dialog_0": return me.bolo.android.client.R.layout.live_show_remind_dialog;
            case "layout/live_tabbed_browse_list_0": return me.bolo.android.client.R.layout.live_tabbed_browse_list;
            // A misspelled tag literal still compiles, but it makes that layout's real tag resolve
            // as unknown, so the mistake shows up only at run time. A duplicated literal fails to
            // compile, because String case labels in one switch must be distinct.
            case "layout/available_coupon_layout_0": return me.bolo.android.client.R.layout.available_coupon_layout;
            case "layout/unavailable_coupon_layout_0": return me.bolo.android.client.R.layout.unavailable_coupon_layout;
            case "layout/catalogs_without_benefit_dialog_layout_0": return me.bolo.android.client.R.layout.catalogs_without_benefit_dialog_layout;
            case "layout/catalogs_unsuited_order_cell_0": return me.bolo.android.client.R.layout.catalogs_unsuited_order_cell;
            case "layout/sku_tag_single_0": return me.bolo.android.client.R.layout.sku_tag_single;
            case "layout/goods_comment_layout_0": return me.bolo.android.client.R.layout.goods_comment_layout;
            case "layout/look_comment_fragment_0": return me.bolo.android.client.R.layout.look_comment_fragment;
            case "layout/comment_success_fragment_0": return me.bolo.android.client.R.layout.comment_success_fragment;
            case "layout/comment_goods_intro_0": return me.bolo.android.client.R.layout.comment_goods_intro;
            // This tag leads to db_review_single_item, whose case in getDataBinder ignores the
            // component, so a binding found through this tag never receives one from this class.
            case "layout/db_review_single_item_0": return me.bolo.android.client.R.layout.db_review_single_item;
            case "layout/follow_live_show_item_0": return me.bolo.android.client.R.layout.follow_live_show_item;
            case "layout/follow_live_show_header_0": return me.bolo.android.client.R.layout.follow_live_show_header;
            case "layout/follow_live_show_fragment_0": return me.bolo.android.client.R.layout.follow_live_show_fragment;
            case "layout/cart_line_single_0": return me.bolo.android.client.R.layout.cart_line_single;
            case "layout/cart_clear_0": return me.bolo.android.client.R.layout.cart_clear;
            case "layout/bind_phone_fragment_0": return me.bolo.android.client.R.layout.bind_phone_fragment;
            case "layout/comment_verify_layout_0": return me.bolo.android.client.R.layout.comment_verify_layout;
            case "layout/profile_list_item_0": return me.bolo.android.client.R.layout.profile_list_item;
            case "layout/postage_cluster_header_0": return me.bolo.android.client.R.layout.postage_cluster_header;
            case "layout/policy_settle_panel_0": return me.bolo.android.client.R.layout.policy_settle_panel;
            case "layout/policy_display_single_0": return me.bolo.android.client.R.layout.policy_display_single;
            case "layout/subscription_description_dialog_layout_0": return me.bolo.android.client.R.layout.subscription_description_dialog_layout;
            case "layout/banner_looper_frame_0": return me.bolo.android.client.R.layout.banner_looper_frame;
            case "layout/icon_section_0": return me.bolo.android.client.R.layout.icon_section;
            case "layout/experience_exchange_cell_0": return me.bolo.android.client.R.layout.experience_exchange_cell;
            case "layout/free_style_block_0": return me.bolo.android.client.R.layout.free_style_block;
            case "layout/home_footer_cell_0": return me.bolo.android.client.R.layout.home_footer_cell;
            case "layout/separator_image_0": return me.bolo.android.client.R.layout.separator_image;
            case "layout/subject_item_0": return me.bolo.android.client.R.layout.subject_item;
            case "layout/subject_fragment_0": return me.bolo.android.client.R.layout.subject_fragment;
            case "layout/tweet_cell_0": return me.bolo.android.client.R.layout.tweet_cell;
            case "layout/live_show_other_item_0": return me.bolo.android.client.R.layout.live_show_other_item;
            case "layout/live_show_item_catalogs_0": return me.bolo.android.client.R.layout.live_show_item_catalogs;
            case "layout/live_show_item_0": return me.bolo.android.client.R.layout.live_show_item;
            case "layout/barrage_live_show_cell_0": return me.bolo.android.client.R.layout.barrage_live_show_cell;
            case "layout/live_show_item_status_0": return me.bolo.android.client.R.layout.live_show_item_status;
            case "layout/live_show_item_gif_banner_0": return me.bolo.android.client.R.layout.live_show_item_gif_banner;
            case "layout/live_show_item_brand_0": return me.bolo.android.client.R.layout.live_show_item_brand;
            case "layout/live_show_item_banner_0": return me.bolo.android.client.R.layout.live_show_item_banner;
            // This label and "layout/live_show_item_banner_0" differ only by the 2, and exact
            // matching keeps them apart, so each tag maps to its own layout and binding class.
            case "layout/live_show_item_banner2_0": return me.bolo.android.client.R.layout.live_show_item_banner2;
            case "layout/live_show_item_article_0": return me.bolo.android.client.R.layout.live_show_item_article;
            case "layout/cell_order_confirm_block_header_0": return me.bolo.android.client.R.layout.cell_order_confirm_block_header;
            case "layout/cell_postage_text_0": return me.bolo.android.client.R.layout.cell_postage_text;
            case "layout/cell_order_radio_0": return me.bolo.android.client.R.layout.cell_order_radio;
            case "layout/cell_tips_text_0": return me.bolo.android.client.R.layout.cell_tips_text;
            case "layout/user_identity_0": return me.bolo.android.client.R.layout.user_identity;
            case "layout/order_confirm_payment_0": return me.bolo.android.client.R.layout.order_confirm_payment;
            case "layout/tog_cashier_desk_fragment_0": return me.bolo.android.client.R.layout.tog_cashier_desk_fragment;
            case "layout/pay_header_cell_0": return me.bolo.android.client.R.layout.pay_header_cell;
            case "layout/pay_item_cell_0": return me.bolo.android.client.R.layout.pay_item_cell;
            case "layout/order_pay_panel_0": return me.bolo.android.client.R.layout.order_pay_panel;
            case "layout/order_detail_address_0": return me.bolo.android.client.R.layout.order_detail_address;
            case "layout/payment_fragment_0": return me.bolo.android.client.R.layout.payment_fragment;
            case "layout/logistic_list_layout_0": return me.bolo.android.client.R.layout.logistic_list_layout;
            case "layout/order_detail_recommend_layout_0": return me.bolo.android.client.R.layout.order_detail_recommend_layout;
            case "layout/rush_delivery_action_0": return me.bolo.android.client.R.layout.rush_delivery_action;
            case "layout/rush_dialog_0": return me.bolo.android.client.R.layout.rush_dialog;
            case "layout/recommend_multi_catalogs_0": return me.bolo.android.client.R.layout.recommend_multi_catalogs;
            case "layout/order_tabbed_browse_lists_0": return me.bolo.android.client.R.layout.order_tabbed_browse_lists;
            case "layout/red_envelop_entrance_0": return me.bolo.android.client.R.layout.red_envelop_entrance;
            case "layout/luck_money_dialog_layout_0": return me.bolo.android.client.R.layout.luck_money_dialog_layout;
            case "layout/nation_view_0": return me.bolo.android.client.R.layout.nation_view;
            case "layout/live_subject_item_0": return me.bolo.android.client.R.layout.live_subject_item;
            case "layout/catalog_binding_single_0": return me.bolo.android.client.R.layout.catalog_binding_single;
            case "layout/common_filter_layout_0": return me.bolo.android.client.R.layout.common_filter_layout;
            case "layout/catalog_filter_layout_0": return me.bolo.android.client.R.layout.catalog_filter_layout;
            case "layout/price_filter_layout_0": return me.bolo.android.client.R.layout.price_filter_layout;
            case "layout/catalog_filter_item_0": return me.bolo.android.client.R.layout.catalog_filter_item;
            case "layout/filter_header_0": return me.bolo.android.client.R.layout.filter_header;
            case "layout/filter_all_layout_0": return me.bolo.android.client.R.layout.filter_all_layout;
            case "layout/catalog_brand_layout_0": return me.bolo.android.client.R.layout.catalog_brand_layout;
            case "layout/richsearch_layout_0": return me.bolo.android.client.R.layout.richsearch_layout;
            case "layout/search_catalog_filter_layout_0": return me.bolo.android.client.R.layout.search_catalog_filter_layout;
            case "layout/activity_splash_content_0": return me.bolo.android.client.R.layout.activity_splash_content;
            case "layout/catalog_detail_part2_0": return me.bolo.android.client.R.layout.catalog_detail_part2;
            case "layout/catalog_detail_service_tips_0": return me.bolo.android.client.R.layout.catalog_detail_service_tips;
            case "layout/live_show_catalog_item_0": return me.bolo.android.client.R.layout.live_show_catalog_item;
            case "layout/promotion_cell_view_layout_0": return me.bolo.android.client.R.layout.promotion_cell_view_layout;
            case "layout/subject_bottom_tab_0": return me.bolo.android.client.R.layout.subject_bottom_tab;
            case "layout/catalog_without_benefit_cell_0": return me.bolo.android.client.R.layout.catalog_without_benefit_cell;
            case "layout/live_show_article_item_0": return me.bolo.android.client.R.layout.live_show_article_item;
            case "layout/recommend_catalog_layout_0": return me.bolo.android.client.R.layout.recommend_catalog_layout;
            case "layout/dialog_annotation_item_0": return me.bolo.android.client.R.layout.dialog_annotation_item;
            case "layout/catalog_pic_single_layout_0": return me.bolo.android.client.R.layout.catalog_pic_single_layout;
            case "layout/catalog_prefer_pic_single_layout_0": return me.bolo.android.client.R.layout.catalog_prefer_pic_single_layout;
            case "layout/recommend_catalog_item_0": return me.bolo.android.client.R.layout.recommend_catalog_item;
            case "layout/simple_favorite_brand_item_0": return me.bolo.android.client.R.layout.simple_favorite_brand_item;
            case "layout/live_show_dialog_0": return me.bolo.android.client.R.layout.live_show_dialog;
            case "layout/live_catalog_layout_0": return me.bolo.android.client.R.layout.live_catalog_layout;
            case "layout/live_room_tabs_layout_0": return me.bolo.android.client.R.layout.live_room_tabs_layout;
            case "layout/live_subscription_layout_0": return me.bolo.android.client.R.layout.live_subscription_layout;
            case "layout/video_frame_layout_0": return me.bolo.android.client.R.layout.video_frame_layout;
            case "layout/mini_tv_show_0": return me.bolo.android.client.R.layout.mini_tv_show;
            case "layout/live_show_item_animation_banner_0": return me.bolo.android.client.R.layout.live_show_item_animation_banner;
            case "layout/home_in_live_subscribed_list_cell_0": return me.bolo.android.client.R.layout.home_in_live_subscribed_list_cell;
            case "layout/home_live_list_cell_0": return me.bolo.android.client.R.layout.home_live_list_cell;
            case "layout/live_show_list_subscribe_cell_0": return me.bolo.android.client.R.layout.live_show_list_subscribe_cell;
            case "layout/cart_coupon_0": return me.bolo.android.client.R.layout.cart_coupon;
            case "layout/catalog_sku_selector_0": return me.bolo.android.client.R.layout.catalog_sku_selector;
            case "layout/merge_order_layout_0": return me.bolo.android.client.R.layout.merge_order_layout;
            case "layout/promotions_layout_0": return me.bolo.android.client.R.layout.promotions_layout;
            case "layout/price_filter_item_0": return me.bolo.android.client.R.layout.price_filter_item;
            // merge_order2_layout resolves to its own id, separate from merge_order_layout above.
            // Both ids then go through the single-view getDataBinder.
            case "layout/merge_order2_layout_0": return me.bolo.android.client.R.layout.merge_order2_layout;
            case "layout/cart_rec_catalog_single_0": return me.bolo.android.client.R.layout.cart_rec_catalog_single;
            // This is the last tag case, and it pairs with the last case of getDataBinder. Any new
            // layout needs an entry in both switches, at any position.
            case "layout/promotion_catalog_layout_0": return me.bolo.android.client.R.layout.promotion_catalog_layout;
        }
        // 0 is never a valid resource id on Android, so this result cannot collide with a real
        // layout. Passing it on to getDataBinder gives null.
        return 0;
    }

    /**
     * Returns the name stored for a BR id. For example, convertBrIdToString(BR.selectedNation)
     * gives "selectedNation". SparseArray.get returns null for a key it does not hold, so any BR
     * id outside the three entries below maps to null.
     */
    String convertBrIdToString(int id) {
        // Reading InnerBrLookup.sKeys here loads the nested class, and the JVM runs its static
        // block once, on first access. A thread making that first access while another is already
        // initializing the class waits until the table is filled. Every later call reuses the same
        // table.
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * A separate holder class means the table is built only when convertBrIdToString is first
     * called. getDataBinder and getLayoutId never touch it.
     */
    private static class InnerBrLookup {
        /**
         * SparseArray maps int keys to values without boxing and finds keys by binary search over
         * sorted keys. put with a key already present replaces its value, so two BR fields sharing
         * an id would keep only the name put last.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>();
        static {
            // put keeps the keys sorted whatever order these lines run in, so the order of the
            // three puts does not change any lookup result.
            sKeys.put(me.bolo.android.client.BR._all, "_all");
            sKeys.put(me.bolo.android.client.BR.searchCatalogTabPosition, "searchCatalogTabPosition");
            // This is the last entry. A BR field without a line like these gets no name:
            // convertBrIdToString returns null for it until an entry is added here.
            sKeys.put(me.bolo.android.client.BR.selectedNation, "selectedNation");
        }
    }
}
