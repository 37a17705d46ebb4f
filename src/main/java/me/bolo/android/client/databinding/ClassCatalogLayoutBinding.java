/*
 * Wraps the class catalog page: a frame holding one ClassCatalogLinearLayouts view. With no
 * variables, the binding finds that view once and exposes it. Everything shown inside it is
 * handled by that view and its callers. The inflate methods create the frame, and bind checks its
 * layout tag before the constructor maps it.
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
 * Binds class_catalog_layout: the class catalog page, its sort strip and lists (ClassCatalogLinearLayouts).
 */
public class ClassCatalogLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // ClassCatalogLinearLayouts is slot 1 and the frame is slot 0, which is why mapBindings is
        // called with 2.
        sViewsWithIds.put(R.id.class_catalog_li, 1);
    }
    // views
    public final me.bolo.android.client.catalog.ClassCatalogLinearLayouts classCatalogLi;
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ClassCatalogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.classCatalogLi = (me.bolo.android.client.catalog.ClassCatalogLinearLayouts) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings has used the root's layout tag by now, so it is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pending flag so hasPendingBindings is true until the first executeBindings.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; there is nothing to write.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ClassCatalogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the parent for layout parameters, and adds the frame to it when attachToRoot is
        // true.
        return DataBindingUtil.<ClassCatalogLayoutBinding>inflate(inflater, R.layout.class_catalog_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClassCatalogLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, then checks and wraps the view through bind with the default
        // component.
        return bind(inflater.inflate(R.layout.class_catalog_layout, null, false));
    }

    public static ClassCatalogLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClassCatalogLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Anything but this layout's root throws a RuntimeException naming the tag it carries.
        if (!"layout/class_catalog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassCatalogLayoutBinding(bindingComponent, view);
    }
}
