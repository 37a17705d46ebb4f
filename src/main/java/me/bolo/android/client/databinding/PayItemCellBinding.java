/*
 * Draws one payment option row from a PaymentCellModel. executeBindings takes the label from the
 * model's data, shows the divider under every row but the last, and wires taps on the label to the
 * PayEventHandler. Both setters share one dirty bit, so setting the model and then the handler
 * lands in the same pending bind.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.client.model.order.PaymentCellModel;
import me.bolo.android.client.orders.view.PayEventHandler;

/**
 * Binds one payment option of the cashier desk: its label, tapped through the event handler's
 * onClickPayMode; the divider below is hidden on the last option.
 */
public class PayItemCellBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pay_mode, 1);
        sViewsWithIds.put(R.id.pay_item_divider, 2);
    }
    // views
    public final android.widget.TextView payMode;
    public final View payItemDivider;
    // variables
    private PaymentCellModel mCellModel;
    private PayEventHandler mEventHandler;
    private long mDirtyFlags = -1L;

    public PayItemCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.payMode = (android.widget.TextView) bindings[1];
        this.payItemDivider = (View) bindings[2];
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

    public void setCellModel(PaymentCellModel cellModel) {
        this.mCellModel = cellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setEventHandler(PayEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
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
        final PayEventHandler eventHandler = mEventHandler;
        // A null model leaves the label and divider as they were, but the click listener below is
        // still updated.
        if (mCellModel != null) {
            payMode.setText(mCellModel.getData().label);
            // When isLast is true the divider is GONE and takes no space. Every other row shows
            // it, so separators appear only between rows.
            payItemDivider.setVisibility(mCellModel.isLast() ? View.GONE : View.VISIBLE);
        }
        // The listener sits on the label, not on the whole row, and is rebuilt on each bind around
        // the current handler. A null handler clears it.
        payMode.setOnClickListener(eventHandler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventHandler.onClickPayMode(v);
            }
        });
    }

    public static PayItemCellBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PayItemCellBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PayItemCellBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.pay_item_cell, root, attachToRoot, bindingComponent);
    }
    public static PayItemCellBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout.
        if (!"layout/pay_item_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayItemCellBinding(bindingComponent, view);
    }
}
