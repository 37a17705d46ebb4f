/*
 * Shows the title and label of one PolicyDisplay in a logistics row above a divider. setPolicy
 * stores the policy and schedules a rebind, and executeBindings copies its title and label into
 * the two text views. The divider is only exposed as a field for calling code to show or hide. The
 * constructor marks the binding dirty so the first pass runs once the framework schedules it.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds the logistics line of an order: title and label, with a divider below.
 */
public class CellOrderRadioBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Title, label and divider take slots 1 to 3. Slot 0 is the root, which gives mapBindings a
     * count of 4.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.policy_title, 1);
        sViewsWithIds.put(R.id.policy_label, 2);
        sViewsWithIds.put(R.id.view_bottom_divider, 3);
    }
    // views
    public final android.widget.TextView policyTitle;
    public final android.widget.TextView policyLabel;
    public final View viewBottomDivider;
    // variables
    private me.bolo.android.client.model.postage.PolicyDisplay mPolicy;
    /**
     * One bit, 0x1, serves both for a new policy and for a full refresh, because executeBindings
     * rewrites both texts every time it runs.
     */
    private long mDirtyFlags = -1L;

    public CellOrderRadioBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.policyTitle = (android.widget.TextView) bindings[1];
        this.policyLabel = (android.widget.TextView) bindings[2];
        this.viewBottomDivider = (View) bindings[3];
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
        // Always false, so the policy can only be set through setPolicy.
        return false;
    }

    public void setPolicy(me.bolo.android.client.model.postage.PolicyDisplay policy) {
        this.mPolicy = policy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.postage.PolicyDisplay getPolicy() {
        return mPolicy;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the views are written. A setPolicy that arrives during the
        // writes leaves the binding dirty, so it is picked up on the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // With no policy, the pass ends here and both text views keep whatever they showed before.
        // Setting null after a policy therefore does not blank them.
        if (mPolicy == null) {
            return;
        }
        policyTitle.setText(mPolicy.title);
        policyLabel.setText(mPolicy.label);
    }

    public static CellOrderRadioBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CellOrderRadioBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CellOrderRadioBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.cell_order_radio, root, attachToRoot, bindingComponent);
    }
    public static CellOrderRadioBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; anything else throws a
        // RuntimeException that quotes the tag found.
        if (!"layout/cell_order_radio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellOrderRadioBinding(bindingComponent, view);
    }
}
