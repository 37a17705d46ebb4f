/*
 * Maps the views of follow_live_show_fragment, a RecyclerView and an enter-home text, for the code
 * that inflates it. The binding has no variables, so its rebind cycle only sets and clears a dirty
 * flag. It is obtained through inflate or bind, both of which end in the layout-tag check.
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
 * Binds follow_live_show_fragment: views by id only, no variables.
 */
public class FollowLiveShowFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.tv_enter_home, 2);
    }
    // views
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView tvEnterHome;
    /**
     * The root, kept as a plain View so that any root type the layout uses fits, and so its layout
     * tag can be cleared.
     */
    private final View mboundView0;
    /**
     * Bit 0x1 is set by invalidateAll and cleared by executeBindings. No other state is tracked.
     */
    private long mDirtyFlags = -1L;

    public FollowLiveShowFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the list at 1 and the text at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.tvEnterHome = (android.widget.TextView) bindings[2];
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

    public static FollowLiveShowFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates into the given parent, attaching only if attachToRoot is true, and builds the
        // binding through DataBindingUtil.
        return DataBindingUtil.<FollowLiveShowFragmentBinding>inflate(inflater, R.layout.follow_live_show_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowLiveShowFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the root to a parent itself.
        return bind(inflater.inflate(R.layout.follow_live_show_fragment, null, false));
    }

    public static FollowLiveShowFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowLiveShowFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, stops binding with a RuntimeException.
        if (!"layout/follow_live_show_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowLiveShowFragmentBinding(bindingComponent, view);
    }
}
