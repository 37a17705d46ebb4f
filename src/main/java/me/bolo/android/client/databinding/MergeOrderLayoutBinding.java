/*
 * Wraps the merge_order_layout view tree, exposing its pull-to-refresh container, back-to-top view
 * and title text as fields. It holds a MergeOrderViewModel variable, but setViewModel only stores
 * the reference: it registers no observer and schedules no rebind. executeBindings merely clears
 * the pending flags without writing to any view. The static inflate and bind methods create the
 * binding after checking that the root view's tag belongs to this layout.
 */
package me.bolo.android.client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

public class MergeOrderLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 1 to 3 of the array built by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final me.bolo.android.client.base.view.BoloPullToRefreshLayout pullToRefreshLayout;
    public final android.widget.TextView titleTip;
    public final me.bolo.android.client.base.view.BackToTopView upToTop;
    // variables
    private me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel mViewModel;

    /**
     * Pending-change bits: 0x1 means the view model was notified with field id 0, and 0x2 means
     * full invalidation. The initial -1 sets every bit until the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 1);
        sViewsWithIds.put(R.id.up_to_top, 2);
        sViewsWithIds.put(R.id.title_tip, 3);
    }

    public MergeOrderLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four slots: slot 0 is the root and slots 1 to 3 follow sViewsWithIds, so the casts below
        // depend on exactly this layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pullToRefreshLayout = (me.bolo.android.client.base.view.BoloPullToRefreshLayout) bindings[1];
        this.titleTip = (android.widget.TextView) bindings[3];
        this.upToTop = (me.bolo.android.client.base.view.BackToTopView) bindings[2];
        setRootTag(root);
        // Marks the binding pending and schedules a pass, which here only resets mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the invalidation bit set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 209 :
                // Variable id 209 is the only one accepted; any other id returns false.
                setViewModel((me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel viewModel) {
        // Stores the model without calling updateRegistration, setting dirty bits or requesting a
        // rebind, so the views are not refreshed by this call.
        this.mViewModel = viewModel;
    }
    public me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This path runs only for an observable registered in slot 0, and nothing in this class
        // registers one.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, after which hasPendingBindings
            // reports false; no view is updated from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static MergeOrderLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MergeOrderLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Uses the given component to inflate merge_order_layout into the optional parent.
        return android.databinding.DataBindingUtil.<MergeOrderLayoutBinding>inflate(inflater, me.bolo.android.client.R.layout.merge_order_layout, root, attachToRoot, bindingComponent);
    }
    public static MergeOrderLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MergeOrderLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then applies bind's tag check.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.merge_order_layout, null, false), bindingComponent);
    }
    public static MergeOrderLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MergeOrderLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root view without this layout's tag, including one with a null tag, raises a
        // RuntimeException that quotes the tag.
        if (!"layout/merge_order_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MergeOrderLayoutBinding(bindingComponent, view);
    }
}
