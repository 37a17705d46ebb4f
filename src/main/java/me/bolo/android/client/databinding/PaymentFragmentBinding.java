/*
 * Gives typed access to the views of a payment layout with a title and two choices, each an icon
 * and a check box. It has no variables and no observed objects, so setVariable and onFieldChange
 * always return false and executeBindings only clears the dirty flags. The fields are found once
 * by id in the constructor, and callers read and change the views directly.
 */
package me.bolo.android.client.databinding;

import android.view.View;

import me.bolo.android.client.R;

public class PaymentFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Every view listed here is found by id; index 0 is the root layout.
        sViewsWithIds.put(R.id.login_title, 1);
        sViewsWithIds.put(R.id.icon_alipay, 2);
        sViewsWithIds.put(R.id.cb_alipay, 3);
        sViewsWithIds.put(R.id.icon_weixinpay, 4);
        sViewsWithIds.put(R.id.cb_weixinpay, 5);
    }

    public final android.widget.CheckBox cbAlipay;
    public final android.widget.CheckBox cbWeixinpay;
    public final android.widget.ImageView iconAlipay;
    public final android.widget.ImageView iconWeixinpay;
    public final android.widget.TextView loginTitle;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1, so hasPendingBindings reports true until the first binding pass clears it.
     */
    private long mDirtyFlags = -1;

    public PaymentFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed slots, since nothing in this layout is bound to data.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cbAlipay = (android.widget.CheckBox) bindings[3];
        this.cbWeixinpay = (android.widget.CheckBox) bindings[5];
        this.iconAlipay = (android.widget.ImageView) bindings[2];
        this.iconWeixinpay = (android.widget.ImageView) bindings[4];
        this.loginTitle = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared so that setRootTag can put this binding's own tag on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because the only pass there is just clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is bound, so the pass ends once the flags are reset.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static PaymentFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PaymentFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through the data binding utility, which builds this binding from the inflated
        // layout.
        return android.databinding.DataBindingUtil.<PaymentFragmentBinding>inflate(inflater, R.layout.payment_fragment, root, attachToRoot, bindingComponent);
    }

    public static PaymentFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PaymentFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.payment_fragment, null, false), bindingComponent);
    }

    public static PaymentFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PaymentFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws if the view was not inflated from this layout, judged by its root tag.
        if (!"layout/payment_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PaymentFragmentBinding(bindingComponent, view);
    }
}
