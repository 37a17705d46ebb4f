/*
 * Wraps the inflated anchor_item_background layout and exposes its one id view as
 * anchorItemBackground; it has no variables, so a binding pass only clears the dirty flags. The
 * static inflate methods inflate the layout and hand the root to bind. bind checks the root's
 * layout tag. The constructor then maps the views, records the binding on the root and schedules a
 * first pass.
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
 * The tappable 40dp background of one anchor row.
 */
public class AnchorItemBackgroundBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.anchor_item_background, 1);
    }
    public final android.view.View anchorItemBackground;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AnchorItemBackgroundBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 of the result is the root view and index 1 is the view mapped from
        // R.id.anchor_item_background in sViewsWithIds; the count 2 covers both.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.anchorItemBackground = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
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

    public static AnchorItemBackgroundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (AnchorItemBackgroundBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.anchor_item_background, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AnchorItemBackgroundBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.anchor_item_background, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static AnchorItemBackgroundBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from anchor_item_background carries this tag. Any other view
        // throws, and so does a root whose tag was already cleared by an earlier binding's
        // constructor.
        if (!"layout/anchor_item_background_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnchorItemBackgroundBinding(bindingComponent, view);
    }
}
