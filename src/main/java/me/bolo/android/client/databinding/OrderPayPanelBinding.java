/*
 * Ties the pay button to a CashierDeskViewModel that the binding observes. setViewModel registers
 * the model in observation slot 0. When the model reports a change to a watched property,
 * onFieldChange sets the dirty bit so that executeBindings refreshes the button's enabled state.
 * The click goes to the model's event handler at tap time, not at bind time.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.client.orders.viewmodel.CashierDeskViewModel;

/**
 * Binds the cashier desk's pay panel: the pay button, enabled once the view model's payment is
 * ready (property 153), hands the tap to the view model's event handler.
 */
public class OrderPayPanelBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_pay_panel, 1);
    }
    // views
    public final android.widget.Button btnPayPanel;
    // variables
    private CashierDeskViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public OrderPayPanelBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observation slot, the one that setViewModel fills with
        // updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnPayPanel = (android.widget.Button) bindings[1];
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

    public void setViewModel(CashierDeskViewModel viewModel) {
        // Replaces the listener on any earlier model with one on this model. A null model just
        // drops the old registration.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reacts only to notices from slot 0 whose field id is 0 (the id data binding sends when
        // all properties change) or 153. Returning true tells the base class that a rebind is due.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 153)) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        final CashierDeskViewModel viewModel = mViewModel;
        // Without a model the button keeps its last enabled state and listener.
        if (viewModel == null) {
            return;
        }
        btnPayPanel.setEnabled(viewModel.isPurchaseEnabled());
        btnPayPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is fetched on each tap, so a handler set on the model after the bind
                // still gets the click. While the handler is null, a tap does nothing.
                if (viewModel.getEventHandler() != null) {
                    viewModel.getEventHandler().onClickConfirmPay(v);
                }
            }
        });
    }

    public static OrderPayPanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static OrderPayPanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OrderPayPanelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.order_pay_panel, root, attachToRoot, bindingComponent);
    }
    public static OrderPayPanelBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/order_pay_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderPayPanelBinding(bindingComponent, view);
    }
}
