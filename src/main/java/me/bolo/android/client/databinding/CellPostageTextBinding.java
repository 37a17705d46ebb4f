/*
 * Shows one price line of an order, the title and label of a PolicyDisplay, in two text views.
 * setPolicy keeps the policy and asks for a rebind, and executeBindings then copies title and
 * label across. inflate goes through DataBindingUtil with either the default or a given component,
 * and bind checks the layout tag before building the binding.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds one line of an order's prices: title and label.
 */
public class CellPostageTextBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Title and label take slots 1 and 2 after the root at 0, so mapBindings is given 3.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.policy_title, 1);
        sViewsWithIds.put(R.id.policy_label, 2);
    }
    // views
    public final android.widget.TextView policyTitle;
    public final android.widget.TextView policyLabel;
    // variables
    private me.bolo.android.client.model.postage.PolicyDisplay mPolicy;
    /**
     * Only bit 0x1 is used, set both by setPolicy and by invalidateAll; the -1 start value is
     * replaced by 0x1 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public CellPostageTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.policyTitle = (android.widget.TextView) bindings[1];
        this.policyLabel = (android.widget.TextView) bindings[2];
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
        // No variable ids are handled, so setPolicy is the only way to supply a policy.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A null policy ends the pass without touching the views, so the previous line stays
        // visible. For example, a row first bound to a policy and then to null keeps the old title
        // and label.
        if (mPolicy == null) {
            return;
        }
        policyTitle.setText(mPolicy.title);
        policyLabel.setText(mPolicy.label);
    }

    public static CellPostageTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form lets a caller pass its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CellPostageTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CellPostageTextBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.cell_postage_text, root, attachToRoot, bindingComponent);
    }
    public static CellPostageTextBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view that does not carry this layout's tag is refused with a RuntimeException quoting
        // the tag found.
        if (!"layout/cell_postage_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellPostageTextBinding(bindingComponent, view);
    }
}
