/*
 * Gives typed access to an icon row's root LinearLayout and the icon_container LinearLayout inside
 * it, both located by a single mapBindings pass over the inflated icon_section tree. All of the
 * static inflate and bind methods end in the constructor, after bind has checked the root's layout
 * tag. With no variables, the dirty flag only marks that a rebind was requested, and
 * executeBindings clears it without writing to any view.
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
 * Binds icon_section: one row of home icons.
 */
public class IconSectionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // icon_container takes index 1 because index 0 is the root, which is why the constructor
        // asks for a two-slot array.
        sViewsWithIds.put(R.id.icon_container, 1);
    }
    // views
    public final android.widget.LinearLayout iconContainer;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public IconSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.iconContainer = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag set here keeps hasPendingBindings true until the first executeBindings pass
        // runs.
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
        // Always false, because this layout declares no variable ids.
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

    public static IconSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<IconSectionBinding>inflate(inflater, R.layout.icon_section, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IconSectionBinding inflate(LayoutInflater inflater) {
        // Inflated detached with no parent, then checked by bind like any other root view.
        return bind(inflater.inflate(R.layout.icon_section, null, false));
    }

    public static IconSectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IconSectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout fails here with its actual tag in the message.
        if (!"layout/icon_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IconSectionBinding(bindingComponent, view);
    }
}
