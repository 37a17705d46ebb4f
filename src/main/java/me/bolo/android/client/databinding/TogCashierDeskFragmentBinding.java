/*
 * Fills the cashier desk page from a CashierDeskViewModel. It shows the reservation's real amount,
 * formatted through a string resource, and wires the confirm button to the view model's event
 * handler. setViewModel stores the model and requests a rebind. executeBindings then reads that
 * model once and updates the views, doing nothing while the model or its reservation is missing.
 * Views are looked up once in the constructor through the id-to-slot table and stay fixed for the
 * binding's life.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.orders.viewmodel.CashierDeskViewModel;

/**
 * Binds the cashier desk: the amount the order still needs, the payment (WeChat, fixed by the
 * page), and the pay button that hands the tap to the view model's event handler.
 */
public class TogCashierDeskFragmentBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 hold the amount text, the mode text and the pay button; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_pay_amount, 1);
        sViewsWithIds.put(R.id.tv_pay_mode, 2);
        sViewsWithIds.put(R.id.btn_confirm_pay, 3);
    }
    // views
    public final TextView tvPayAmount;
    public final TextView tvPayMode;
    public final Button btnConfirmPay;
    // variables
    private CashierDeskViewModel mViewModel;
    /**
     * Starting with all bits set makes hasPendingBindings true until the first pass clears them.
     */
    private long mDirtyFlags = -1L;

    public TogCashierDeskFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 is the root plus the three mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvPayAmount = (TextView) bindings[1];
        this.tvPayMode = (TextView) bindings[2];
        this.btnConfirmPay = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll and setViewModel set the same bit 0x1, and executeBindings never
                // inspects which bit is set; any pending bit leads to a full redraw.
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
        // Generic variable ids are refused, so the view model can only be given through
        // setViewModel.
        return false;
    }

    public void setViewModel(CashierDeskViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public CashierDeskViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is not observed; a later change to its reservation is shown only after
        // another setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the early return, so a missing model still counts as
            // bound and is not retried on its own.
            mDirtyFlags = 0;
        }
        final CashierDeskViewModel viewModel = mViewModel;
        // With no model or no reservation, the views keep whatever they last showed, and the
        // button keeps its earlier listener, if any.
        if (viewModel == null || viewModel.getReservation() == null) {
            return;
        }
        // The reservation's realAmount fills the argument of tog_cashier_desk_amount, so the shown
        // amount is formatted by that resource.
        tvPayAmount.setText(getRoot().getContext().getString(R.string.tog_cashier_desk_amount,
                viewModel.getReservation().realAmount));
        // The listener captures the model from this pass, so a new model takes effect on the
        // button only after the next pass.
        btnConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is read at click time, so a handler set after binding is still
                // reached; while there is none, a tap does nothing.
                if (viewModel.getEventHandler() != null) {
                    viewModel.getEventHandler().onClickConfirmPay(v);
                }
            }
        });
    }

    public static TogCashierDeskFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TogCashierDeskFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TogCashierDeskFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.tog_cashier_desk_fragment, root, attachToRoot, bindingComponent);
    }
    public static TogCashierDeskFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects views not inflated from tog_cashier_desk_fragment, reporting the tag found.
        if (!"layout/tog_cashier_desk_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TogCashierDeskFragmentBinding(bindingComponent, view);
    }
}
