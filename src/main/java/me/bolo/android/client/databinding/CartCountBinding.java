/*
 * Keeps a CartBadgeView's text equal to a ShoppingCart's count and follows the cart's change
 * notifications. setShoppingCart registers the cart as observable field 0 and schedules a pass.
 * When the cart later signals a change to all its properties, onFieldChange marks the binding
 * dirty and the base class schedules another pass, which writes the count again as text. The badge
 * is the layout's root, so no ids are mapped.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.BR;
import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.CartBadgeView;
import me.bolo.android.client.model.cart.ShoppingCart;

/**
 * Binds the cart's count badge to the shopping cart's count.
 */
public class CartCountBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = null;
    // views
    public final CartBadgeView shoppingCount;
    // variables
    private ShoppingCart mShoppingCart;
    private long mDirtyFlags = -1L;

    public CartCountBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one observable slot, which setShoppingCart uses as local
        // field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // With a null id map, mapBindings fills only slot 0, the root, which is the badge itself.
        this.shoppingCount = (CartBadgeView) bindings[0];
        this.shoppingCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        // Registration happens before the field is stored, so listening moves from the previous
        // cart to the new one; a null cart just stops listening.
        updateRegistration(0, shoppingCart);
        this.mShoppingCart = shoppingCart;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public ShoppingCart getShoppingCart() {
        return mShoppingCart;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a change to all properties counts; a notification for one named property
                // returns false and causes no pass.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ShoppingCart shoppingCart = mShoppingCart;
        // A cart with count 3 shows "3"; a null cart sets null text.
        shoppingCount.setText(shoppingCart == null ? null : String.valueOf(shoppingCart.getCount()));
    }

    public static CartCountBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CartCountBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.cart_count, null, false), bindingComponent);
    }
    public static CartCountBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/cart_count_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartCountBinding(bindingComponent, view);
    }
}
