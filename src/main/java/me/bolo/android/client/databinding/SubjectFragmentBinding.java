/*
 * Wraps an inflated subject_fragment layout and exposes its refresh layout, top button and
 * empty-data layout as fields, keeping the FrameLayout root private. Static inflate goes through
 * DataBindingUtil, while bind checks the root's tag and then runs the constructor, which maps the
 * views by their slots in sViewsWithIds. No variables are declared, so the dirty flag only records
 * whether a rebind is pending.
 */
package me.bolo.android.client.databinding;

import android.view.View;

import me.bolo.android.client.R;

/**
 * Holds views of subject_fragment: the pull-to-refresh list, the up-to-top button and the empty
 * view. Nothing is bound.
 */
public class SubjectFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because mapBindings puts the root at 0. The largest slot, 3, fixes the
        // array size of 4 passed in the constructor.
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 1);
        sViewsWithIds.put(R.id.up_to_top, 2);
        sViewsWithIds.put(R.id.null_data_layout, 3);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.LinearLayout nullDataLayout;
    public final me.bolo.android.client.base.view.BoloPullToRefreshLayout pullToRefreshLayout;
    public final android.widget.TextView upToTop;

    private long mDirtyFlags = -1L;

    public SubjectFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once the view has been found.
        this.mboundView0.setTag(null);
        this.nullDataLayout = (android.widget.LinearLayout) bindings[3];
        this.pullToRefreshLayout = (me.bolo.android.client.base.view.BoloPullToRefreshLayout) bindings[1];
        this.upToTop = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty, so the first pending rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no cases, every id is rejected and false is returned.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are reset under the lock, so hasPendingBindings reports false after a rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SubjectFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubjectFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout and honours attachToRoot.
        return android.databinding.DataBindingUtil.<SubjectFragmentBinding>inflate(inflater, R.layout.subject_fragment, root, attachToRoot, bindingComponent);
    }
    public static SubjectFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SubjectFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag isn't this layout's marker, a null tag included, is rejected with a
        // RuntimeException.
        if (!"layout/subject_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubjectFragmentBinding(bindingComponent, view);
    }
}
