/*
 * Maps the empty-feed row so the adapter can reach its text view; no data is bound. The
 * constructor clears the root's binding tag, keeps the text view from slot 1, stores itself on the
 * root and marks itself dirty. A rebind pass only clears that mark.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * The row an empty feed shows; the adapter sets its text.
 */
public class NoLiveChatCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Two slots: 0 the root, which gets no field, and 1 the text view found by this id.
        sViewsWithIds.put(R.id.no_results_textview, 1);
    }
    public final android.widget.TextView noResultsTextview;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with a single bit
     * right away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NoLiveChatCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.noResultsTextview = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only zero versus nonzero is ever tested, so the value has no other meaning here.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so the 64-bit flag is seen whole.
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id gives false.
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

    public static NoLiveChatCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (NoLiveChatCellBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.no_live_chat_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NoLiveChatCellBinding inflate(LayoutInflater inflater) {
        // Inflates detached with a null parent, then applies the same tag check as bind.
        return bind(inflater.inflate(R.layout.no_live_chat_cell, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static NoLiveChatCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that is not this layout's tagged root throws RuntimeException.
        if (!"layout/no_live_chat_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoLiveChatCellBinding(bindingComponent, view);
    }
}
