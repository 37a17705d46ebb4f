/*
 * Wraps one sorted list of the class catalog page: a pull-to-refresh panel and a back-to-top view
 * inside a frame. Nothing is bound from variables, so the binding only looks up the two views once
 * and exposes them. Callers fill the list and wire the button themselves. The one-argument inflate
 * and bind(View) both end in the tag check of the last bind method.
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
 * Binds class_catalog_framelayout: one sorted list of a class catalog page with its loading, error and back-to-top views.
 */
public class ClassCatalogFramelayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Panel and button take slots 1 and 2, and the frame root is slot 0, so mapBindings gets 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refresh_list_panel, 1);
        sViewsWithIds.put(R.id.up_to_top, 2);
    }
    // views
    public final me.bolo.android.client.base.view.BoloPullToRefreshLayout refreshListPanel;
    public final me.bolo.android.client.base.view.BackToTopView upToTop;
    /**
     * The frame root is kept only so its layout tag can be cleared after mapping.
     */
    private final android.widget.FrameLayout mboundView0;
    /**
     * Here the dirty state only marks a pending pass: invalidateAll sets 0x1 and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ClassCatalogFramelayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.refreshListPanel = (me.bolo.android.client.base.view.BoloPullToRefreshLayout) bindings[1];
        this.upToTop = (me.bolo.android.client.base.view.BackToTopView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ClassCatalogFramelayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil with the parent, so the frame gets its layout parameters
        // from root and is attached to it when attachToRoot is true.
        return DataBindingUtil.<ClassCatalogFramelayoutBinding>inflate(inflater, R.layout.class_catalog_framelayout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClassCatalogFramelayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and goes through bind(View), which supplies the default
        // component.
        return bind(inflater.inflate(R.layout.class_catalog_framelayout, null, false));
    }

    public static ClassCatalogFramelayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClassCatalogFramelayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from another layout fails here with a RuntimeException that quotes its tag.
        if (!"layout/class_catalog_framelayout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassCatalogFramelayoutBinding(bindingComponent, view);
    }
}
