/*
 * Wraps the promotions_layout view tree. The constructor maps the root and four id-bearing views
 * into typed fields, and the static inflate and bind entry points build instances only after
 * checking the root's layout tag. A PromotionsViewModel can be attached. A change to its field 0
 * reaches onFieldChange and marks the binding dirty, but executeBindings only clears the dirty
 * flags and writes nothing into the views. mDirtyFlags, read and written under the instance lock,
 * is the state shared between invalidation, change notification and rebinding.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class PromotionsLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * these ids fill slots 1 to 4, matching the casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pull_to_refresh_layout, 1);
        sViewsWithIds.put(R.id.up_to_top, 2);
        sViewsWithIds.put(R.id.null_data_layout, 3);
        sViewsWithIds.put(R.id.pic_null, 4);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout nullDataLayout;
    public final android.widget.ImageView picNull;
    public final me.bolo.android.client.base.view.BoloPullToRefreshLayout pullToRefreshLayout;
    public final me.bolo.android.client.base.view.BackToTopView upToTop;
    // variables
    private me.bolo.android.client.catalog.viewmodel.PromotionsViewModel mViewModel;

    /**
     * Bit 0x1 marks a view model field change and bit 0x2 a full invalidation. The field starts
     * with every bit set until the constructor's invalidateAll overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public PromotionsLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, the view model at localFieldId 0 that
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once bind() has checked it; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.nullDataLayout = (android.widget.RelativeLayout) bindings[3];
        this.picNull = (android.widget.ImageView) bindings[4];
        this.pullToRefreshLayout = (me.bolo.android.client.base.view.BoloPullToRefreshLayout) bindings[1];
        this.upToTop = (me.bolo.android.client.base.view.BackToTopView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier pending bits are dropped, but 0x2 alone
                // still makes hasPendingBindings report true.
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

    public boolean setVariable(int variableId, Object variable)  {
        switch (variableId) {
            // Only variable id 209 is accepted; any other id returns false, telling the caller the
            // variable does not belong to this layout.
            case 209 :
                setViewModel((me.bolo.android.client.catalog.viewmodel.PromotionsViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested here.
     */
    public void setViewModel(me.bolo.android.client.catalog.viewmodel.PromotionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public me.bolo.android.client.catalog.viewmodel.PromotionsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((me.bolo.android.client.catalog.viewmodel.PromotionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(me.bolo.android.client.catalog.viewmodel.PromotionsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 sets bit 0x1 and reports the change as handled; any other
                        // field id returns false and leaves the flags alone.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a change that arrives during
            // binding sets fresh bits instead of being wiped afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static PromotionsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PromotionsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PromotionsLayoutBinding>inflate(inflater, R.layout.promotions_layout, root, attachToRoot, bindingComponent);
    }
    public static PromotionsLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PromotionsLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the inflated root must carry the layout
        // tag or bind() throws.
        return bind(inflater.inflate(R.layout.promotions_layout, null, false), bindingComponent);
    }
    public static PromotionsLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PromotionsLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this check and gets a
        // RuntimeException naming the tag it has.
        if (!"layout/promotions_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PromotionsLayoutBinding(bindingComponent, view);
    }
}
