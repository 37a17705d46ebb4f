/*
 * Inflates or attaches to the tabbed live list layout and exposes its view pager and its tab
 * container, binding no data into either. The constructor fills the fields from the mapBindings
 * array, clears the root's binding tag, stores itself on the root and requests a first pass. That
 * pass only clears the dirty flag, so the caller is left to wire pager and tabs together.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds live_tabbed_browse_list: views by id only, no variables.
 */
public class LiveTabbedBrowseListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its slot: 1 for the pager, 2 for the tab container, with 0 kept for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.pager_tab_container, 2);
    }
    // views
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * Found by id like any other view; nothing here sets its content.
     */
    public final me.bolo.android.client.layout.play.PlayTabContainer pagerTabContainer;
    private final View mboundView0;
    private long mDirtyFlags = -1L;

    public LiveTabbedBrowseListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        this.pagerTabContainer = (me.bolo.android.client.layout.play.PlayTabContainer) bindings[2];
        this.mboundView0 = (View) bindings[0];
        // Frees the root's tag once the root has been mapped.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding return this instance for the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds to the flags; any nonzero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so this returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    public static LiveTabbedBrowseListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the generic argument fixes the return type.
        return DataBindingUtil.<LiveTabbedBrowseListBinding>inflate(inflater, R.layout.live_tabbed_browse_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiveTabbedBrowseListBinding inflate(LayoutInflater inflater) {
        // Inflates detached with a null parent and then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.live_tabbed_browse_list, null, false));
    }

    public static LiveTabbedBrowseListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiveTabbedBrowseListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view that is not the tagged root of this layout fails here with RuntimeException.
        if (!"layout/live_tabbed_browse_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveTabbedBrowseListBinding(bindingComponent, view);
    }
}
