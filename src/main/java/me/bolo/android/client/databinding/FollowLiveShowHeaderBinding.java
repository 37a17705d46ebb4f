/*
 * Maps the title text of follow_live_show_header for the code that inflates it. There are no
 * variables, so a rebind only sets and clears one dirty flag and never touches the text. It is
 * obtained through inflate or bind, both of which end in the layout-tag check.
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
 * Binds follow_live_show_header: views by id only, no variables.
 */
public class FollowLiveShowHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title_message, 1);
    }
    // views
    public final android.widget.TextView tvTitleMessage;
    /**
     * The root, kept as a plain View so its layout tag can be cleared whatever type the layout
     * uses.
     */
    private final View mboundView0;
    /**
     * Bit 0x1 is set by invalidateAll and cleared by executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FollowLiveShowHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the title text at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.tvTitleMessage = (android.widget.TextView) bindings[1];
        this.mboundView0 = (View) bindings[0];
        // Clearing the root's layout tag means a second bind on the same view fails the tag check.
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
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to write, the pass only clears the flag, so hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FollowLiveShowHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates into the given parent, attaching only if attachToRoot is true, and builds the
        // binding through DataBindingUtil.
        return DataBindingUtil.<FollowLiveShowHeaderBinding>inflate(inflater, R.layout.follow_live_show_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowLiveShowHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the root to a parent itself.
        return bind(inflater.inflate(R.layout.follow_live_show_header, null, false));
    }

    public static FollowLiveShowHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowLiveShowHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, stops binding with a RuntimeException.
        if (!"layout/follow_live_show_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowLiveShowHeaderBinding(bindingComponent, view);
    }
}
