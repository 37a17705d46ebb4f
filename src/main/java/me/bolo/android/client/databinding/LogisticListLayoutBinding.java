/*
 * Maps the logistics page: a scrolling root, an inner LinearLayout, the tracking RecyclerView
 * found by id and a nested OrderDetailRecommendLayoutBinding for the included recommendation
 * layout. The binding holds no data of its own. Its only work is to keep the child binding in
 * step: invalidation, pending checks and binding passes are all passed on to it. The inflate and
 * bind overloads all end in the constructor, either through DataBindingUtil or through the tag
 * check in bind.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.R;

/**
 * Binds an order's logistics page: its tracking list, found by id, and the recommendations under it
 * (the included order_detail_recommend_layout).
 */
public class LogisticListLayoutBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 the scroll root, 1 the LinearLayout, 2 the RecyclerView, 3 the included
        // layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the view in slot 1, and mapBindings puts the binding it creates
        // for the include into slot 3.
        sIncludes.setIncludes(1,
                new String[] {"order_detail_recommend_layout"},
                new int[] {3},
                new int[] {R.layout.order_detail_recommend_layout});
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by id; the root and the LinearLayout are reached by their
        // binding tags.
        sViewsWithIds.put(R.id.order_logistical_content, 2);
    }
    // views
    private final android.support.v4.widget.NestedScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    public final android.support.v7.widget.RecyclerView orderLogisticalContent;
    public final OrderDetailRecommendLayoutBinding recommendLayout;
    // variables
    private long mDirtyFlags = -1L;

    public LogisticListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.orderLogisticalContent = (android.support.v7.widget.RecyclerView) bindings[2];
        // Slot 3 holds a binding, not a view, and mapBindings has already created it, so
        // invalidateAll below can use it.
        this.recommendLayout = (OrderDetailRecommendLayoutBinding) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the child too, so the included layout rebinds in the same pass as this one.
        recommendLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child makes this binding report pending work even when its own flag is clear.
        if (recommendLayout.hasPendingBindings()) {
            return true;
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
        // Runs the child's pending bindings now rather than waiting for its own scheduled frame;
        // the child checks its own flags.
        executeBindingsOn(recommendLayout);
    }

    public static LogisticListLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LogisticListLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding class registered for this layout, which makes the
        // cast hold.
        return (LogisticListLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.logistic_list_layout, root, attachToRoot, bindingComponent);
    }
    public static LogisticListLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LogisticListLayoutBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, so the root's XML layout parameters wait until it
        // is added somewhere.
        return bind(inflater.inflate(R.layout.logistic_list_layout, null, false), bindingComponent);
    }
    public static LogisticListLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LogisticListLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is the tagged root of logistic_list_layout.
        if (!"layout/logistic_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LogisticListLayoutBinding(bindingComponent, view);
    }
}
