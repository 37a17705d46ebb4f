/*
 * Binds one dialog_annotation_item row. It exposes the divider under the row and holds a
 * CatalogAnnotation, but draws nothing from it. setAnnotation stores the model and schedules a
 * rebind, and executeBindings only clears the dirty bits.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import me.bolo.android.client.R;

/**
 * One row of a catalog's annotation list, with the divider under it.
 */
public class DialogAnnotationItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.annotation_bottom_divider, 1);
    }
    public final android.view.View annotationBottomDivider;
    private me.bolo.android.client.model.catalog.CatalogAnnotation mAnnotation;
    /**
     * Bit 0x1 marks a new annotation and bit 0x2 a full invalidation. executeBindings reads
     * neither; it only zeroes them.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAnnotationItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the divider at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.annotationBottomDivider = (android.view.View) bindings[1];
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

    /**
     * Stores the model and sets bit 0x1. The model is not registered for observation (the base
     * class gets zero local fields), so later changes inside the annotation never trigger a
     * rebind.
     */
    public void setAnnotation(me.bolo.android.client.model.catalog.CatalogAnnotation annotation) {
        this.mAnnotation = annotation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The annotation model carries no field to show: the row only holds it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DialogAnnotationItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the root to a parent itself.
        return bind(inflater.inflate(R.layout.dialog_annotation_item, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static DialogAnnotationItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout carries a different tag and is rejected with a
        // RuntimeException.
        if (!"layout/dialog_annotation_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAnnotationItemBinding(bindingComponent, view);
    }
}
