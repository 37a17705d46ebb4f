/*
 * Shows one amount in the cashier desk's header. setRealAmount stores a string and schedules a
 * rebind, and executeBindings formats that string into the text view through a string resource.
 * The amount is used exactly as given, with no parsing or rounding.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds the cashier desk's amount row: the amount the order still needs.
 */
public class PayHeaderCellBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pay_real_amount, 1);
    }
    // views
    public final android.widget.TextView payRealAmount;
    // variables
    private String mRealAmount;
    private long mDirtyFlags = -1L;

    public PayHeaderCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.payRealAmount = (android.widget.TextView) bindings[1];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    /**
     * The new amount becomes visible only after the scheduled executeBindings runs.
     */
    public void setRealAmount(String realAmount) {
        this.mRealAmount = realAmount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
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
        // The amount is the format argument of tog_cashier_desk_amount, so the resource decides
        // the surrounding words and symbols. For example, an amount of "25.00" goes where the
        // resource's placeholder sits. The resources are taken from the text view, so the view's
        // own configuration applies.
        payRealAmount.setText(payRealAmount.getResources().getString(R.string.tog_cashier_desk_amount, mRealAmount));
    }

    public static PayHeaderCellBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PayHeaderCellBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PayHeaderCellBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.pay_header_cell, root, attachToRoot, bindingComponent);
    }
    public static PayHeaderCellBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/pay_header_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayHeaderCellBinding(bindingComponent, view);
    }
}
