/*
 * Binds one order row of re_multi_order_item_layout to an OrderItemModel. The constructor maps the
 * root and fourteen other views into fields and tags several of them with short names. setModel
 * stores the model, sets the 0x1 dirty bit and requests a rebind. executeBindings then reads every
 * displayed value from the model in one pass and chooses the visibility, text, colour, background
 * and padding of the views. The 0x1 and 0x2 bits of mDirtyFlags gate that pass. Higher bits only
 * record which side of each boolean choice was taken during that pass.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class ReMultiOrderItemLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 14 hold views that have ids but no bound values. Bound views without ids take
     * slots 1 to 8, and the root takes slot 0, for 15 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.order_item_head_layout, 9);
        sViewsWithIds.put(R.id.order_id_tag, 10);
        sViewsWithIds.put(R.id.multi_order_content_layout, 11);
        sViewsWithIds.put(R.id.order_content, 12);
        sViewsWithIds.put(R.id.order_image_divider, 13);
        sViewsWithIds.put(R.id.order_pack_detail, 14);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views at slots 6, 7 and 8 have no id, so they are kept privately; their visibility and text
     * come only from executeBindings.
     */
    private final android.widget.LinearLayout mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    public final android.widget.FrameLayout multiOrderContentLayout;
    public final me.bolo.android.client.layout.play.HorizontalListView orderContent;
    public final android.widget.TextView orderHandler;
    public final android.widget.TextView orderId;
    public final android.widget.TextView orderIdTag;
    public final android.view.View orderImageDivider;
    public final android.widget.LinearLayout orderItemHeadLayout;
    public final android.widget.RelativeLayout orderPackDetail;
    public final android.widget.TextView orderPrice;
    public final android.widget.TextView orderPriceTag;
    public final android.widget.TextView orderStatus;
    // variables
    private me.bolo.android.client.model.order.OrderItemModel mModel;

    /**
     * Bit 0x1 means the model reference changed and 0x2 means a full invalidation; either one
     * makes executeBindings rewrite every bound view.
     */
    private long mDirtyFlags = -1L;
    public ReMultiOrderItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, because the model is read when the binding runs and is never
        // watched for field changes; onFieldChange therefore always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.multiOrderContentLayout = (android.widget.FrameLayout) bindings[11];
        this.orderContent = (me.bolo.android.client.layout.play.HorizontalListView) bindings[12];
        this.orderHandler = (android.widget.TextView) bindings[5];
        // The plain string tags set here ("handler", "id", "price", "price_tag", "status") stay on
        // these views, unlike the root and slots 6 to 8, whose tags are cleared.
        this.orderHandler.setTag("handler");
        this.orderId = (android.widget.TextView) bindings[1];
        this.orderId.setTag("id");
        this.orderIdTag = (android.widget.TextView) bindings[10];
        this.orderImageDivider = (android.view.View) bindings[13];
        this.orderItemHeadLayout = (android.widget.LinearLayout) bindings[9];
        this.orderPackDetail = (android.widget.RelativeLayout) bindings[14];
        this.orderPrice = (android.widget.TextView) bindings[4];
        this.orderPrice.setTag("price");
        this.orderPriceTag = (android.widget.TextView) bindings[3];
        this.orderPriceTag.setTag("price_tag");
        this.orderStatus = (android.widget.TextView) bindings[2];
        this.orderStatus.setTag("status");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        switch (variableId) {
            // Variable id 101 is the only one accepted; setModel also passes 101 to
            // notifyPropertyChanged.
            case 101 :
                setModel((me.bolo.android.client.model.order.OrderItemModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(me.bolo.android.client.model.order.OrderItemModel Model) {
        // The reference is stored before the bit is set, so any pass that sees bit 0x1 also sees
        // the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the model property changed, then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public me.bolo.android.client.model.order.OrderItemModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags under the lock; bits set by a later setModel trigger a
            // fresh rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetRealOrderAmount = null;
        int modelOrderStatusColor = 0;
        int modelCanReviewViewVISIBLEViewGONE = 0;
        int modelShowOrderHandlerViewVISIBLEViewGONE = 0;
        java.lang.String modelOrderStatusHandler = null;
        java.lang.String modelGetOrderStatusStr = null;
        java.lang.String modelGetOrderNo = null;
        boolean modelCanReview = false;
        boolean modelShowOrderHandler = false;
        boolean modelIsRefundStrVisisable = false;
        boolean modelShowRealAmountNote = false;
        boolean modelIsWarnVisiable = false;
        java.lang.String modelRefundStr = null;
        me.bolo.android.client.model.order.OrderItemModel model = mModel;
        float orderHandlerPaddingLeftOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionOrderHandlerPaddingLeft = 0;
        int modelIsRefundStrVisisableViewVISIBLEViewGONE = 0;
        java.lang.String modelShowRealAmountNotePriceTagTextModelShowRealAmountNoteOrderPriceTagResourcesGetStringR_string_order_confirm_price_penddingOrderPriceTagResourcesGetStringR_string_order_confirm_price = null;
        float orderHandlerPaddingRightOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionOrderHandlerPaddingRight = 0;
        android.graphics.drawable.Drawable modelIsWarnVisiableDrawableFromResourceOrderHandlerR_drawable_btn_bg_s_warnDrawableFromResourceOrderHandlerR_drawable_btn_bg_s_order = null;

        // Runs only when the model changed or everything was invalidated. Otherwise no view is
        // touched, because the write block below checks the same mask.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: strings null, booleans false,
                // colour 0. The row then hides the handler, review text and refund row, uses the
                // plain price label, the order background and the plain paddings, and sets the
                // status text colour to 0, which is fully transparent.
                if (model != null) {
                    // read model.getRealOrderAmount()
                    modelGetRealOrderAmount = model.getRealOrderAmount();
                    // read model.getOrderStatusStr()
                    modelGetOrderStatusStr = model.getOrderStatusStr();
                    // read model.getOrderStatusColor()
                    modelOrderStatusColor = model.getOrderStatusColor();
                    // read model.getOrderNo()
                    modelGetOrderNo = model.getOrderNo();
                    // read model.showOrderHandler()
                    modelShowOrderHandler = model.showOrderHandler();
                    // read model.canReview()
                    modelCanReview = model.canReview();
                    // read model.refundStr()
                    modelRefundStr = model.refundStr();
                    // read model.isRefundStrVisisable()
                    modelIsRefundStrVisisable = model.isRefundStrVisisable();
                    // read model.showRealAmountNote()
                    modelShowRealAmountNote = model.showRealAmountNote();
                    // read model.getOrderStatusHandler()
                    modelOrderStatusHandler = model.getOrderStatusHandler();
                    // read model.isWarnVisiable()
                    modelIsWarnVisiable = model.isWarnVisiable();
                }
                // Each pair of bits records which branch a boolean took. For example,
                // showOrderHandler false adds 0x400 and leads to orderHandler becoming GONE.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (modelShowOrderHandler) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (modelCanReview) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (modelIsRefundStrVisisable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (modelShowRealAmountNote) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // A single isWarnVisiable flag drives three choices at once: the background, the
                // left padding and the right padding. True adds 0x20, 0x80 and 0x200 and picks
                // btn_bg_s_warn with the warn padding dimensions. False adds 0x10, 0x40 and 0x100
                // and picks btn_bg_s_order, with both paddings taken from
                // order_handle_padding_left.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (modelIsWarnVisiable) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read model.showOrderHandler() ? View.VISIBLE : View.GONE
                    modelShowOrderHandlerViewVISIBLEViewGONE = ((modelShowOrderHandler) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.canReview() ? View.VISIBLE : View.GONE
                    modelCanReviewViewVISIBLEViewGONE = ((modelCanReview) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.isRefundStrVisisable() ? View.VISIBLE : View.GONE
                    modelIsRefundStrVisisableViewVISIBLEViewGONE = ((modelIsRefundStrVisisable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.showRealAmountNote() ? OrderPriceTag.getResources().getString(R.string.order_confirm_price_pendding) : OrderPriceTag.getResources().getString(R.string.order_confirm_price)
                    modelShowRealAmountNotePriceTagTextModelShowRealAmountNoteOrderPriceTagResourcesGetStringR_string_order_confirm_price_penddingOrderPriceTagResourcesGetStringR_string_order_confirm_price = ((modelShowRealAmountNote) ? (orderPriceTag.getResources().getString(R.string.order_confirm_price_pendding)) : (orderPriceTag.getResources().getString(R.string.order_confirm_price)));
                    // read DrawableFromResource(OrderHandler, modelIsWarnVisiable ? R.drawable.btn_bg_s_warn : R.drawable.btn_bg_s_order)
                    modelIsWarnVisiableDrawableFromResourceOrderHandlerR_drawable_btn_bg_s_warnDrawableFromResourceOrderHandlerR_drawable_btn_bg_s_order = getDrawableFromResource(orderHandler, modelIsWarnVisiable ? R.drawable.btn_bg_s_warn : R.drawable.btn_bg_s_order);
                    // read modelIsWarnVisiable ? OrderHandler.getResources().getDimension(R.dimen.order_handle_warn_padding_left) : OrderHandler.getResources().getDimension(R.dimen.order_handle_padding_left)
                    orderHandlerPaddingLeftOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionOrderHandlerPaddingLeft = ((modelIsWarnVisiable) ? (orderHandler.getResources().getDimension(R.dimen.order_handle_warn_padding_left)) : (orderHandler.getResources().getDimension(R.dimen.order_handle_padding_left)));
                    // read modelIsWarnVisiable ? OrderHandler.getResources().getDimension(R.dimen.order_handle_warn_padding_right) : OrderHandler.getResources().getDimension(R.dimen.order_handle_padding_left)
                    orderHandlerPaddingRightOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionOrderHandlerPaddingRight = ((modelIsWarnVisiable) ? (orderHandler.getResources().getDimension(R.dimen.order_handle_warn_padding_right)) : (orderHandler.getResources().getDimension(R.dimen.order_handle_padding_left)));
            }
        // Writes all computed values in one block, so each view reflects the same model snapshot
        // read above. Padding dimensions are in pixels, from Resources.getDimension.
        if ((dirtyFlags & 0x3L) != 0) {

            // The refund row at slot 6 shows only when isRefundStrVisisable is true; its text at
            // slot 7 is set from refundStr either way.
            this.mboundView6.setVisibility(modelIsRefundStrVisisableViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelRefundStr);
            this.mboundView8.setVisibility(modelCanReviewViewVISIBLEViewGONE);
            // Background and paddings are set together so the warn and plain styles never mix,
            // even though the padding adapters keep the other sides of the view's padding as they
            // are.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.orderHandler, modelIsWarnVisiableDrawableFromResourceOrderHandlerR_drawable_btn_bg_s_warnDrawableFromResourceOrderHandlerR_drawable_btn_bg_s_order);
            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.orderHandler, orderHandlerPaddingLeftOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionOrderHandlerPaddingLeft);
            android.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.orderHandler, orderHandlerPaddingRightOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionModelIsWarnVisiableOrderHandlerResourcesGetDimensionOrderHandlerPaddingRight);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderHandler, modelOrderStatusHandler);
            // Visibility is applied after text and styling, so a hidden handler still receives its
            // current text and background.
            this.orderHandler.setVisibility(modelShowOrderHandlerViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderId, modelGetOrderNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderPrice, modelGetRealOrderAmount);
            // The price label switches between the pending and confirmed price strings according
            // to showRealAmountNote, while orderPrice always shows getRealOrderAmount.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderPriceTag, modelShowRealAmountNotePriceTagTextModelShowRealAmountNoteOrderPriceTagResourcesGetStringR_string_order_confirm_price_penddingOrderPriceTagResourcesGetStringR_string_order_confirm_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatus, modelGetOrderStatusStr);
            // getOrderStatusColor is used as a colour int, not as a resource id.
            this.orderStatus.setTextColor(modelOrderStatusColor);
        }
    }
    public static ReMultiOrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ReMultiOrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ReMultiOrderItemLayoutBinding>inflate(inflater, R.layout.re_multi_order_item_layout, root, attachToRoot, bindingComponent);
    }
    public static ReMultiOrderItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ReMultiOrderItemLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the layout's root must carry the expected
        // tag or bind() throws.
        return bind(inflater.inflate(R.layout.re_multi_order_item_layout, null, false), bindingComponent);
    }
    public static ReMultiOrderItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ReMultiOrderItemLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects views from other layouts before any casting happens, with a
        // RuntimeException naming the tag that was found.
        if (!"layout/re_multi_order_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReMultiOrderItemLayoutBinding(bindingComponent, view);
    }
}
