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

    public DataBinderMapper() {
    }

    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            // case me.bolo.android.client.R.layout.available_coupon_layout: return me.bolo.android.client.databinding.AvailableCouponLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.available_coupon_layout: return me.bolo.android.client.databinding.AvailableCouponLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.unavailable_coupon_layout: return me.bolo.android.client.databinding.UnavailableCouponLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.sku_tag_single: return me.bolo.android.client.databinding.SkuTagSingleBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.goods_comment_layout: return me.bolo.android.client.databinding.GoodsCommentLayoutBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.look_comment_fragment: return me.bolo.android.client.databinding.LookCommentFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.comment_success_fragment: return me.bolo.android.client.databinding.CommentSuccessFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.comment_goods_intro: return me.bolo.android.client.databinding.CommentGoodsIntroBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.db_review_single_item: return me.bolo.android.client.databinding.DbReviewSingleItemBinding.bind(view);
            case me.bolo.android.client.R.layout.follow_live_show_item: return me.bolo.android.client.databinding.FollowLiveShowItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.follow_live_show_header: return me.bolo.android.client.databinding.FollowLiveShowHeaderBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.follow_live_show_fragment: return me.bolo.android.client.databinding.FollowLiveShowFragmentBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cart_line_single: return me.bolo.android.client.databinding.CartLineSingleBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.cart_clear: return me.bolo.android.client.databinding.CartClearBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.postage_cluster_header: return me.bolo.android.client.databinding.PostageClusterHeaderBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.policy_settle_panel: return me.bolo.android.client.databinding.PolicySettlePanelBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.policy_display_single: return me.bolo.android.client.databinding.PolicyDisplaySingleBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.nation_view: return me.bolo.android.client.databinding.NationViewBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.live_subject_item: return me.bolo.android.client.databinding.LiveSubjectItemBinding.bind(view, bindingComponent);
            case me.bolo.android.client.R.layout.catalog_binding_single: return me.bolo.android.client.databinding.CatalogBindingSingleBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Layouts whose root is a merge tag bind several root views. None of the app's layouts does.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        switch (layoutId) {
        }
        return null;
    }

    /**
     * Reads the layout id from the tag of a binding's root view, "layout/NAME_0". 0 means the view
     * is not the root of a known binding layout.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            // case "layout/available_coupon_layout_0": return me.bolo.android.client.R.layout.available_coupon_layout;
            case "layout/available_coupon_layout_0": return me.bolo.android.client.R.layout.available_coupon_layout;
            case "layout/unavailable_coupon_layout_0": return me.bolo.android.client.R.layout.unavailable_coupon_layout;
            case "layout/sku_tag_single_0": return me.bolo.android.client.R.layout.sku_tag_single;
            case "layout/goods_comment_layout_0": return me.bolo.android.client.R.layout.goods_comment_layout;
            case "layout/look_comment_fragment_0": return me.bolo.android.client.R.layout.look_comment_fragment;
            case "layout/comment_success_fragment_0": return me.bolo.android.client.R.layout.comment_success_fragment;
            case "layout/comment_goods_intro_0": return me.bolo.android.client.R.layout.comment_goods_intro;
            case "layout/db_review_single_item_0": return me.bolo.android.client.R.layout.db_review_single_item;
            case "layout/follow_live_show_item_0": return me.bolo.android.client.R.layout.follow_live_show_item;
            case "layout/follow_live_show_header_0": return me.bolo.android.client.R.layout.follow_live_show_header;
            case "layout/follow_live_show_fragment_0": return me.bolo.android.client.R.layout.follow_live_show_fragment;
            case "layout/cart_line_single_0": return me.bolo.android.client.R.layout.cart_line_single;
            case "layout/cart_clear_0": return me.bolo.android.client.R.layout.cart_clear;
            case "layout/postage_cluster_header_0": return me.bolo.android.client.R.layout.postage_cluster_header;
            case "layout/policy_settle_panel_0": return me.bolo.android.client.R.layout.policy_settle_panel;
            case "layout/policy_display_single_0": return me.bolo.android.client.R.layout.policy_display_single;
            case "layout/nation_view_0": return me.bolo.android.client.R.layout.nation_view;
            case "layout/live_subject_item_0": return me.bolo.android.client.R.layout.live_subject_item;
            case "layout/catalog_binding_single_0": return me.bolo.android.client.R.layout.catalog_binding_single;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return InnerBrLookup.sKeys.get(id);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>();
        static {
            sKeys.put(me.bolo.android.client.BR._all, "_all");
            sKeys.put(me.bolo.android.client.BR.searchCatalogTabPosition, "searchCatalogTabPosition");
            sKeys.put(me.bolo.android.client.BR.selectedNation, "selectedNation");
        }
    }
}
