/*
 * Shows the label of a PolicyDisplay as a tip and hides the row when the label is empty. setPolicy
 * stores the policy and schedules a rebind; executeBindings writes the label and sets the view's
 * visibility from it. Only the label is read, so the policy's title never shows here.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds a line of tips: the label, hidden when empty.
 */
public class CellTipsTextBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The tip view takes slot 1 after the root, hence the count of 2 in mapBindings.
        sViewsWithIds.put(R.id.tv_tips, 1);
    }
    // views
    public final android.widget.TextView tvTips;
    // variables
    private me.bolo.android.client.model.postage.PolicyDisplay mPolicy;
    /**
     * Bit 0x1 alone marks a pending pass, whether it comes from setPolicy or invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CellTipsTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.tvTips = (android.widget.TextView) bindings[1];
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
        // Unlike the other policy rows, a null policy still runs the pass: the label becomes null
        // and the view's text is cleared.
        String label = mPolicy == null ? null : mPolicy.label;
        tvTips.setText(label);
        // TextUtils.isEmpty is true for both null and "", so a missing policy, a null label or an
        // empty label all give GONE, while any label of one or more characters gives VISIBLE.
        tvTips.setVisibility(android.text.TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    public static CellTipsTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CellTipsTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CellTipsTextBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.cell_tips_text, root, attachToRoot, bindingComponent);
    }
    public static CellTipsTextBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's tag throws a RuntimeException naming the tag found.
        if (!"layout/cell_tips_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellTipsTextBinding(bindingComponent, view);
    }
}
