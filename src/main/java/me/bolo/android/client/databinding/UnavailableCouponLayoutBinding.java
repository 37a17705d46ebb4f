/*
 * Binds a coupon and a selection event handler to the views of an unavailable-coupon row.
 * setCoupon, setEvent and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes those bits, copies the coupon's title, content, logistics text and
 * formatted period into text views, and shows mboundView1 only when the coupon's
 * unusableCatalogIds list is non-null and non-empty. A click on mboundView1 goes through
 * mCallback19 to _internalCallbackOnClick, which hands the current coupon to the handler. The
 * static inflate and bind methods build instances, and bind accepts only a root view carrying this
 * layout's tag.
 */
package me.bolo.android.client.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import me.bolo.android.client.R;

public class UnavailableCouponLayoutBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps ids of views that have no binding expression to slots 6 to 11 of the array mapBindings
     * fills; bound views use slots 0 to 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.unavailable_reason_layout, 6);
        sViewsWithIds.put(R.id.reason, 7);
        sViewsWithIds.put(R.id.view_coupon_left, 8);
        sViewsWithIds.put(R.id.tv_amount, 9);
        sViewsWithIds.put(R.id.view_coupon_right, 10);
        sViewsWithIds.put(R.id.bottomDivider, 11);
    }

    public final android.view.View bottomDivider;
    private final android.widget.TextView mboundView1;
    public final android.widget.TextView reason;
    public final android.widget.TextView tvAmount;
    public final android.widget.TextView tvDetail;
    public final android.widget.TextView tvPeriod;
    public final android.widget.TextView tvScope;
    public final android.widget.TextView tvTitle;
    public final android.widget.RelativeLayout unavailableReasonLayout;
    public final android.widget.RelativeLayout viewCouponCell;
    public final android.widget.RelativeLayout viewCouponLeft;
    public final android.widget.LinearLayout viewCouponRight;
    /**
     * Created once in the constructor with source id 1 and forwards clicks to
     * _internalCallbackOnClick; it is attached to mboundView1 only on a pass where bit 0x4 is set.
     */
    private final android.view.View.OnClickListener mCallback19;
    private me.bolo.android.client.model.coupon.Coupon mCoupon;
    private me.bolo.android.client.coupon.events.CouponSelectionEventHandler mEvent;

    public UnavailableCouponLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 12 slots: the root at 0, the bound views at 1 to 5, and the id-only views listed
        // in sViewsWithIds at 6 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bottomDivider = (android.view.View) bindings[11];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Each bound view has its tag cleared once it has been mapped; the same holds for the
        // other setTag(null) calls below.
        this.mboundView1.setTag(null);
        this.reason = (android.widget.TextView) bindings[7];
        this.tvAmount = (android.widget.TextView) bindings[9];
        this.tvDetail = (android.widget.TextView) bindings[2];
        this.tvDetail.setTag(null);
        this.tvPeriod = (android.widget.TextView) bindings[5];
        this.tvPeriod.setTag(null);
        this.tvScope = (android.widget.TextView) bindings[4];
        this.tvScope.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.tvTitle.setTag(null);
        this.unavailableReasonLayout = (android.widget.RelativeLayout) bindings[6];
        this.viewCouponCell = (android.widget.RelativeLayout) bindings[0];
        this.viewCouponCell.setTag(null);
        this.viewCouponLeft = (android.widget.RelativeLayout) bindings[8];
        this.viewCouponRight = (android.widget.LinearLayout) bindings[10];
        setRootTag(root);
        // listeners
        mCallback19 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which attaches the click listener and fills every text and the
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough here: every coupon branch in executeBindings tests the
                // mask 0x5, which includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit set by setCoupon, setEvent or invalidateAll has not yet been taken by
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 38 (coupon) or 54 (event), so the caller can tell that
     * the variable is not used by this layout.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (38 == variableId) {
            setCoupon((me.bolo.android.client.model.coupon.Coupon) variable);
        }
        else if (54 == variableId) {
            setEvent((me.bolo.android.client.coupon.events.CouponSelectionEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(me.bolo.android.client.model.coupon.Coupon Coupon) {
        // Sets bit 0x1, which the 0x5 mask in executeBindings picks up to recompute every text and
        // the visibility of mboundView1.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public me.bolo.android.client.model.coupon.Coupon getCoupon() {
        return mCoupon;
    }
    public void setEvent(me.bolo.android.client.coupon.events.CouponSelectionEventHandler Event) {
        // Sets bit 0x2, but no branch in executeBindings tests that bit; the handler is read from
        // mEvent when a click happens.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public me.bolo.android.client.coupon.events.CouponSelectionEventHandler getEvent() {
        return mEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so every change notification is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter called during binding marks
        // a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponTitle = null;
        me.bolo.android.client.model.coupon.Coupon coupon = mCoupon;
        java.lang.String stringFormatTvPeriodComBoloAndroidClientCouponCouponPeriodFormatCouponUsePeriodTxt = null;
        java.util.List<java.lang.String> couponUnusableCatalogIds = null;
        java.lang.String couponUsePeriodTxt = null;
        boolean couponUnusableCatalogIdsSizeInt0 = false;
        me.bolo.android.client.coupon.events.CouponSelectionEventHandler event = mEvent;
        int viewVISIBLEViewGONE = 0;

        java.lang.String couponLogisticsTxt = null;
        java.lang.String couponContent = null;
        int couponUnusableCatalogIdsSize = 0;
        boolean int0CouponUnusableCatalogIdsSize = false;
        // Runs when the coupon changed (0x1) or on a full rebind (0x4); with a null coupon every
        // local stays null, so the four text views are cleared and the list test yields false.
        if ((dirtyFlags & 0x5L) != 0) {



                if (coupon != null) {
                    // read coupon.title
                    couponTitle = coupon.title;
                    // read coupon.unusableCatalogIds
                    couponUnusableCatalogIds = coupon.unusableCatalogIds;
                    // read coupon.usePeriodTxt
                    couponUsePeriodTxt = coupon.usePeriodTxt;
                    // read coupon.logisticsTxt
                    couponLogisticsTxt = coupon.logisticsTxt;
                    // read coupon.content
                    couponContent = coupon.content;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(couponUnusableCatalogIds != null) {
                    // read coupon.unusableCatalogIds != null
                    couponUnusableCatalogIdsSizeInt0 = true;
                } else {
                    // read coupon.unusableCatalogIds != null
                    couponUnusableCatalogIdsSizeInt0 = false;
                }
            }
                // read @string/coupon_period_format
                stringFormatTvPeriodComBoloAndroidClientCouponCouponPeriodFormatCouponUsePeriodTxt = tvPeriod.getResources().getString(R.string.coupon_period_format, couponUsePeriodTxt);

                // Bit 0x10 (list present) or 0x8 (list null) records the null test, so the size
                // below is read only when the list exists.
                if((dirtyFlags & 0x5L) != 0) {
                    if(couponUnusableCatalogIdsSizeInt0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        // Reached only for a non-null list: a list of size 2 gives true, and an empty list gives
        // false.
        if ((dirtyFlags & 0x10L) != 0) {

                if(couponUnusableCatalogIds != null) {
                    // read coupon.unusableCatalogIds.size()
                    couponUnusableCatalogIdsSize = couponUnusableCatalogIds.size();
                }


                // read coupon.unusableCatalogIds.size() > 0
                int0CouponUnusableCatalogIdsSize = couponUnusableCatalogIdsSize > 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // read coupon.unusableCatalogIds != null ? coupon.unusableCatalogIds.size() > 0 : false
                couponUnusableCatalogIdsSizeInt0 = couponUnusableCatalogIdsSizeInt0 ? int0CouponUnusableCatalogIdsSize : false;
                if((dirtyFlags & 0x5L) != 0) {
                    if(couponUnusableCatalogIdsSizeInt0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read (coupon.unusableCatalogIds != null ? coupon.unusableCatalogIds.size() > 0 : false) ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE = couponUnusableCatalogIdsSizeInt0 ? View.VISIBLE : View.GONE;
        }

        // mCallback19 never changes, so the listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback19);
        }
        // Applies everything computed above in one step, on the same coupon-or-full-rebind
        // condition.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setVisibility(viewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, couponContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeriod, stringFormatTvPeriodComBoloAndroidClientCouponCouponPeriodFormatCouponUsePeriodTxt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvScope, couponLogisticsTxt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, couponTitle);
        }
    }

    /**
     * sourceId is not checked, since this layout has only the one callback. Coupon and handler are
     * copied into locals, so a setter running at the same time cannot swap them between the null
     * test and the call.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // coupon
        me.bolo.android.client.model.coupon.Coupon coupon = mCoupon;
        // event
        me.bolo.android.client.coupon.events.CouponSelectionEventHandler event = mEvent;
        // event != null
        boolean eventJavaLangObjectNull = false;



        eventJavaLangObjectNull = (event) != (null);
        // A null handler makes the click do nothing. A null coupon is still passed through.
        if (eventJavaLangObjectNull) {


            event.onClickShowUnsuitedOrderCatalogs(coupon);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static UnavailableCouponLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UnavailableCouponLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<UnavailableCouponLayoutBinding>inflate(inflater, R.layout.unavailable_coupon_layout, root, attachToRoot, bindingComponent);
    }
    public static UnavailableCouponLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UnavailableCouponLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the detached root through the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.unavailable_coupon_layout, null, false), bindingComponent);
    }
    public static UnavailableCouponLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UnavailableCouponLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout's default variant is accepted; any other tag, or no
        // tag, throws.
        if (!"layout/unavailable_coupon_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UnavailableCouponLayoutBinding(bindingComponent, view);
    }
}
