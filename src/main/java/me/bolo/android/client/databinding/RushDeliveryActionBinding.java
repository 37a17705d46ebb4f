/*
 * Holds the two views of the rush delivery action layout: the FrameLayout root and barText, which
 * is looked up by its id. There are no variables and no observed fields, so executeBindings only
 * clears the dirty flag. The text and clicks of barText are set by whoever holds the binding.
 * Several inflate and bind overloads lead to the same constructor, and each uses the default
 * DataBindingComponent when none is given.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds the action bar's rush button of an order's logistics page, found by id.
 */
public class RushDeliveryActionBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 of the bindings array; the root takes slot 0.
        sViewsWithIds.put(R.id.bar_text, 1);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.TextView barText;
    // variables
    private long mDirtyFlags = -1L;

    public RushDeliveryActionBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observed-field slots are reserved.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's marker tag; barText is found by id and keeps its own tag.
        this.mboundView0.setTag(null);
        this.barText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty so the next frame runs executeBindings, which has
                // nothing to update.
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
        // No variable ids are accepted, so a generic set call by id always returns false.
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

    public static RushDeliveryActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RushDeliveryActionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding, attaching the view to root
        // when attachToRoot is true.
        return (RushDeliveryActionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.rush_delivery_action, root, attachToRoot, bindingComponent);
    }
    public static RushDeliveryActionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RushDeliveryActionBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches the view; bind then checks the tag.
        return bind(inflater.inflate(R.layout.rush_delivery_action, null, false), bindingComponent);
    }
    public static RushDeliveryActionBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RushDeliveryActionBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root's marker tag proves the view came from rush_delivery_action; any other view
        // throws before a binding is made.
        if (!"layout/rush_delivery_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RushDeliveryActionBinding(bindingComponent, view);
    }
}
