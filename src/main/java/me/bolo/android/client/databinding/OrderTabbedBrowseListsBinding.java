/*
 * Holds the order list screen's root layout, tab container and ViewPager, found by id when the
 * binding is built. With no variables, executeBindings only clears the dirty bit. The only factory
 * is bind, which checks the root's tag first.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayTabContainer;

/**
 * Binds the order list page: tab strip and pager, found by id; the layout has no variables.
 */
public class OrderTabbedBrowseListsBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pager_tab_container, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }
    // views
    private final LinearLayout mboundView0;
    public final PlayTabContainer pagerTabContainer;
    public final ViewPager viewpager;
    // variables
    private long mDirtyFlags = -1L;

    public OrderTabbedBrowseListsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 3: slot 0 is the root LinearLayout, and slots 1 and 2 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so calling bind again on the same root throws.
        // setRootTag below then attaches the binding to the root.
        this.mboundView0.setTag(null);
        this.pagerTabContainer = (PlayTabContainer) bindings[1];
        this.viewpager = (ViewPager) bindings[2];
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

    /**
     * Throws a RuntimeException naming the tag it found when the view was not inflated from this
     * layout.
     */
    public static OrderTabbedBrowseListsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/order_tabbed_browse_lists_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderTabbedBrowseListsBinding(bindingComponent, view);
    }
}
