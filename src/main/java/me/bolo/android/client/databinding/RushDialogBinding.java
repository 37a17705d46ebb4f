/*
 * Wraps an inflated rush_dialog layout and exposes its three views as fields, with no data bound
 * to them. A static inflate or bind call checks the root's tag and then runs the constructor. The
 * constructor maps the views into an array by their slots in sViewsWithIds and marks the binding
 * dirty. The dirty flag is the only state: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds the dialog shown after a rush: its message, the link to the logistics questions and the close
 * button, found by id.
 */
public class RushDialogBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is always the
     * root, so the ids take slots 1 to 3.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.rush_link, 2);
        sViewsWithIds.put(R.id.rush_close, 3);
    }
    // views
    public final android.widget.TextView content;
    public final android.widget.TextView rushLink;
    public final android.view.View rushClose;
    // variables
    private long mDirtyFlags = -1L;

    public RushDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 must stay one more than the largest slot in sViewsWithIds, or reading
        // bindings[3] goes out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.content = (android.widget.TextView) bindings[1];
        this.rushLink = (android.widget.TextView) bindings[2];
        this.rushClose = (android.view.View) bindings[3];
        // Stores this binding on the root view as its tag.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here: with no variables, being dirty only means a rebind is
                // due.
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

    public static RushDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RushDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout, and the cast assumes that class
        // is this one.
        return (RushDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.rush_dialog, root, attachToRoot, bindingComponent);
    }
    public static RushDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RushDialogBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so the root gets no layout params from a
        // container; bind then checks its tag.
        return bind(inflater.inflate(R.layout.rush_dialog, null, false), bindingComponent);
    }
    public static RushDialogBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RushDialogBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker string is accepted. Any other view,
        // including one with a null tag, throws before the constructor casts its children.
        if (!"layout/rush_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RushDialogBinding(bindingComponent, view);
    }
}
