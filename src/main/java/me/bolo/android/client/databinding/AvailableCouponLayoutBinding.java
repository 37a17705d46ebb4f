/*
 * Binds a coupon row layout to a Coupon and a CouponSelectionEventHandler. Each setter stores its
 * value, sets a bit in mDirtyFlags and calls requestRebind, which schedules executeBindings.
 * executeBindings takes and clears the bits under the object's lock, then writes the coupon's
 * content, title, logistics text and formatted use period into four text views. A click on the
 * whole cell goes through mCallback14 into _internalCallbackOnClick, which reads the current
 * coupon and handler at click time. Instances come from the static inflate and bind methods, and
 * bind needs the root view's tag to match this layout.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class AvailableCouponLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions take slots 5 to 7, after the five bound views
     * in slots 0 to 4, so mapBindings fills an 8-slot array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_coupon_left, 5);
        sViewsWithIds.put(R.id.tv_amount, 6);
        sViewsWithIds.put(R.id.view_coupon_right, 7);
    }
    // views
    public final android.widget.TextView tvAmount;
    public final android.widget.TextView tvDetail;
    public final android.widget.TextView tvPeriod;
    public final android.widget.TextView tvScope;
    public final android.widget.TextView tvTitle;
    public final android.widget.RelativeLayout viewCouponCell;
    public final android.widget.RelativeLayout viewCouponLeft;
    public final android.widget.LinearLayout viewCouponRight;
    // variables
    private me.bolo.android.client.model.coupon.Coupon mCoupon;
    private me.bolo.android.client.coupon.events.CouponSelectionEventHandler mEvent;
    /**
     * Bit 0x1 marks a coupon change, 0x2 a handler change and 0x4 a full rebind; the constructor's
     * call to invalidateAll replaces the -1 start value with 0x4.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback14;

    public AvailableCouponLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.tvAmount = (android.widget.TextView) bindings[6];
        this.tvDetail = (android.widget.TextView) bindings[1];
        // Clearing the tags of the bound views removes the layout markers mapBindings used to find
        // them; views found through sViewsWithIds keep their own tags.
        this.tvDetail.setTag(null);
        this.tvPeriod = (android.widget.TextView) bindings[4];
        this.tvPeriod.setTag(null);
        this.tvScope = (android.widget.TextView) bindings[3];
        this.tvScope.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.viewCouponCell = (android.widget.RelativeLayout) bindings[0];
        this.viewCouponCell.setTag(null);
        this.viewCouponLeft = (android.widget.RelativeLayout) bindings[5];
        this.viewCouponRight = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        // listeners
        mCallback14 = new OnClickListener(this, 1);
        // Makes the first executeBindings fill every text and attach the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending coupon or handler bit, because 0x4
                // alone makes executeBindings redo all of their work.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings runs, and again after any
            // setter until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, so a caller can tell the variable does not belong to this
        // layout; a value of the wrong type for id 38 or 54 throws ClassCastException in the cast.
        switch (variableId) {
            case 38 :
                setCoupon((me.bolo.android.client.model.coupon.Coupon) variable);
                break;
            case 54 :
                setEvent((me.bolo.android.client.coupon.events.CouponSelectionEventHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCoupon(me.bolo.android.client.model.coupon.Coupon Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The dirty bit is set under the lock before requestRebind, so the scheduled pass sees it.
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public me.bolo.android.client.model.coupon.Coupon getCoupon() {
        return mCoupon;
    }
    public void setEvent(me.bolo.android.client.coupon.events.CouponSelectionEventHandler Event) {
        this.mEvent = Event;
        synchronized(this) {
            // Bit 0x2 matches neither mask in executeBindings, so the pass this schedules changes
            // no view; a new handler takes effect because the click path reads mEvent directly.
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
        // super was given 0 observable slots, so nothing is watched; edits made inside a Coupon
        // show only after setCoupon or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // this pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponContent = null;
        java.lang.String couponTitle = null;
        java.lang.String couponLogisticsTxt = null;
        java.lang.String couponUsePeriodTxt = null;
        me.bolo.android.client.model.coupon.Coupon coupon = mCoupon;
        java.lang.String stringFormatCouponUsePeriodTx = null;
        me.bolo.android.client.coupon.events.CouponSelectionEventHandler event = mEvent;

        // Mask 0x5 covers a coupon change or a full rebind. Example: setCoupon on an already bound
        // view leaves flags 0x1; 0x1 & 0x5 = 1, so the texts refresh, while 0x1 & 0x4 = 0, so the
        // listener is not attached again.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null coupon all four strings stay null, and the period format below still
                // runs, with a null argument.
                if (coupon != null) {
                    // read coupon.content
                    couponContent = coupon.content;
                    // read coupon.title
                    couponTitle = coupon.title;
                    // read coupon.logisticsTxt
                    couponLogisticsTxt = coupon.logisticsTxt;
                    // read coupon.usePeriodTxt
                    couponUsePeriodTxt = coupon.usePeriodTxt;
                }

                // read android.content.res.Resources.getString(R.string.coupon_period_format, coupon.usePeriodTxt)
                stringFormatCouponUsePeriodTx = this.tvPeriod.getResources().getString(R.string.coupon_period_format, couponUsePeriodTxt);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, couponContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeriod, stringFormatCouponUsePeriodTx);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvScope, couponLogisticsTxt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, couponTitle);
        }
        // This runs only on a full rebind; the listener object never changes, so attaching it once
        // is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.viewCouponCell.setOnClickListener(mCallback14);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // coupon
        me.bolo.android.client.model.coupon.Coupon coupon = mCoupon;
        // event != null
        boolean eventJavaLangObjectNull = false;
        // event
        me.bolo.android.client.coupon.events.CouponSelectionEventHandler event = mEvent;

        // A null handler makes the click do nothing; the coupon, which may be null, is passed on
        // without a check.
        eventJavaLangObjectNull = (event) != (null);
        if (eventJavaLangObjectNull) {

            event.onClickCoupon(coupon);
        }
    }
    /**
     * The overloads without a component use DataBindingUtil's default one.
     */
    public static AvailableCouponLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AvailableCouponLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (AvailableCouponLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, me.bolo.android.client.R.layout.available_coupon_layout, root, attachToRoot, bindingComponent);
    }
    public static AvailableCouponLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AvailableCouponLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so no parent layout params apply; bind then
        // checks the tag and wraps the view.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.available_coupon_layout, null, false), bindingComponent);
    }
    public static AvailableCouponLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AvailableCouponLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // A root whose tag is not this layout's marker, a null tag included, fails here with
        // RuntimeException instead of binding the wrong views.
        if(!"layout/available_coupon_layout_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new AvailableCouponLayoutBinding(bindingComponent, view);
    }
}
