/*
 * Wraps an inflated separator_image layout, exposing the image view and keeping the root
 * LinearLayout private; no data is bound. The static inflate methods go through DataBindingUtil or
 * through bind, which checks the root's tag before the constructor maps the views by their slots
 * in sViewsWithIds. The dirty flag is the only state: invalidateAll sets it and executeBindings
 * clears it.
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
 * Binds separator_image: a separator between home sections.
 */
public class SeparatorImageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.separator_image, 1);
    }
    // views
    public final android.widget.ImageView separatorImage;
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SeparatorImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and the image takes slot 1, so the array holds 2 entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.separatorImage = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once bind has checked it and mapBindings has found the
        // view; setRootTag then stores this binding on the root.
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

    public static SeparatorImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<SeparatorImageBinding>inflate(inflater, R.layout.separator_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SeparatorImageBinding inflate(LayoutInflater inflater) {
        // The view is inflated without a parent, and bind throws if its tag isn't this layout's
        // marker.
        return bind(inflater.inflate(R.layout.separator_image, null, false));
    }

    public static SeparatorImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SeparatorImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails the equals test and throws.
        if (!"layout/separator_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeparatorImageBinding(bindingComponent, view);
    }
}
