/*
 * Wraps the live-show dialog's inflated tree: the root view, the banner image and the close text
 * view, found by one mapBindings pass and kept as typed fields. inflate, with or without a parent,
 * and bind all lead to the constructor, and bind refuses any root whose tag is not this layout's
 * marker. No variables exist, so the dirty flag only records a pending rebind, and executeBindings
 * writes nothing to the views.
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
 * Binds live_show_dialog (the banner and its close button): views by id only, no variables.
 */
public class LiveShowDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sdv_banner, 1);
        sViewsWithIds.put(R.id.btn_close_dialog, 2);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView sdvBanner;
    public final android.widget.TextView btnCloseDialog;
    /**
     * Typed as a plain View, so the cast in the constructor holds whatever element type the
     * layout's root is.
     */
    private final View mboundView0;
    private long mDirtyFlags = -1L;

    public LiveShowDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 3: the root at index 0, the banner at index 1 and the close button at index
        // 2, matching the indexes registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.sdvBanner = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.btnCloseDialog = (android.widget.TextView) bindings[2];
        this.mboundView0 = (View) bindings[0];
        // Clearing the root's layout tag lets setRootTag store this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 0x1 so hasPendingBindings reports true until the requested rebind has run.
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
        // Always false: there are no variable ids to accept.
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

    public static LiveShowDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<LiveShowDialogBinding>inflate(inflater, R.layout.live_show_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached to anything, then checked by bind.
        return bind(inflater.inflate(R.layout.live_show_dialog, null, false));
    }

    public static LiveShowDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with a null tag, throws here.
        if (!"layout/live_show_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowDialogBinding(bindingComponent, view);
    }
}
