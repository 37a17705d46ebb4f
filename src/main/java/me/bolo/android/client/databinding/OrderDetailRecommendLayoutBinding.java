/*
 * Gives typed access to the recommend block's RecyclerView and nothing else. The layout has no
 * variables, so executeBindings only clears the dirty bit and every bind is empty. The binding can
 * be made by inflating into a parent, by inflating detached and then binding, or by binding a view
 * already inflated; all paths go through bind or DataBindingUtil and end in the constructor.
 * Filling the list, its adapter and its layout manager is left to the caller.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds the block of recommended catalogs under an order: its list, found by id.
 */
public class OrderDetailRecommendLayoutBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.order_detail_recommend_rv, 1);
    }
    // views
    public final android.support.v7.widget.RecyclerView orderDetailRecommendRv;
    // variables
    private long mDirtyFlags = -1L;

    public OrderDetailRecommendLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 2: slot 0 holds the root and slot 1 the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.orderDetailRecommendRv = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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

    public static OrderDetailRecommendLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailRecommendLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OrderDetailRecommendLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.order_detail_recommend_layout, root, attachToRoot, bindingComponent);
    }
    public static OrderDetailRecommendLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailRecommendLayoutBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so no parent layout params are applied. bind
        // then checks the root's tag and builds the binding.
        return bind(inflater.inflate(R.layout.order_detail_recommend_layout, null, false), bindingComponent);
    }
    public static OrderDetailRecommendLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailRecommendLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; anything else throws.
        if (!"layout/order_detail_recommend_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderDetailRecommendLayoutBinding(bindingComponent, view);
    }
}
