/*
 * Wraps the cart_coupon layout and exposes its RecyclerView as list. It has no variables, so every
 * binding pass only clears the dirty flags and never touches the list itself.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * The list of a cart's coupons.
 */
public class CartCouponBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
    }
    public final android.support.v7.widget.RecyclerView list;
    /**
     * All bits are set at first, so hasPendingBindings is true until the first pass; invalidateAll
     * then sets only bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CartCouponBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the view with id list at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.list = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is all a pass does here, since no view takes a bound
        // value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static CartCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CartCouponBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.cart_coupon, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CartCouponBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the root to a
        // view hierarchy itself.
        return bind(inflater.inflate(R.layout.cart_coupon, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static CartCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from cart_coupon, and also a root whose tag an earlier
        // binding already cleared.
        if (!"layout/cart_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartCouponBinding(bindingComponent, view);
    }
}
