/*
 * Maps the two payment rows of the order confirmation, each a container with a title text and an
 * image, so callers can fill them and wire them up; there are no variables and no data is bound.
 * The views are found by id into slots 1–6 of the mapBindings array, and the binding is stored on
 * the root. The dirty-flag methods only track whether a rebind was requested; a pass clears the
 * flag and changes no view.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * The payment rows of the order confirmation (Alipay, WeChat); the adapter fills them.
 */
public class OrderConfirmPaymentBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to array slot; slot 0 is reserved for the root, which gets no field.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_alipay, 1);
        sViewsWithIds.put(R.id.tv_alipay_title, 2);
        sViewsWithIds.put(R.id.iv_alipay, 3);
        sViewsWithIds.put(R.id.ll_weixinpay, 4);
        sViewsWithIds.put(R.id.tv_weixinpay_title, 5);
        sViewsWithIds.put(R.id.iv_weixinpay, 6);
    }
    // views
    public final android.widget.LinearLayout llAlipay;
    public final android.widget.TextView tvAlipayTitle;
    public final android.widget.ImageView ivAlipay;
    public final android.widget.LinearLayout llWeixinpay;
    public final android.widget.TextView tvWeixinpayTitle;
    public final android.widget.ImageView ivWeixinpay;
    private long mDirtyFlags = -1L;

    public OrderConfirmPaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llAlipay = (android.widget.LinearLayout) bindings[1];
        this.tvAlipayTitle = (android.widget.TextView) bindings[2];
        this.ivAlipay = (android.widget.ImageView) bindings[3];
        this.llWeixinpay = (android.widget.LinearLayout) bindings[4];
        this.tvWeixinpayTitle = (android.widget.TextView) bindings[5];
        this.ivWeixinpay = (android.widget.ImageView) bindings[6];
        setRootTag(root);
        // Requests a first pass at once; with nothing to bind it only clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work; the exact bit is never read.
                mDirtyFlags = 0x1L;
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
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static OrderConfirmPaymentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static OrderConfirmPaymentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding registered for order_confirm_payment, so the cast
        // holds.
        return (OrderConfirmPaymentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.order_confirm_payment, root, attachToRoot, bindingComponent);
    }
    public static OrderConfirmPaymentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the view is not the tagged root of order_confirm_payment,
        // including a view with no tag.
        if (!"layout/order_confirm_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderConfirmPaymentBinding(bindingComponent, view);
    }
}
