/*
 * Holds the views of the price range list: the root LinearLayout and the RecyclerView, which is
 * looked up by its id. Nothing is bound from data, so executeBindings only clears the dirty flag.
 * Filling the RecyclerView is left to whoever holds the binding.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import me.bolo.android.client.R;

/** Binds the row of price ranges to pick from; it has no variables. */
public class PriceFilterLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the id to slot 1 of the bindings array, which is how the constructor finds the
        // RecyclerView.
        sViewsWithIds.put(R.id.rv_price_layout, 1);
    }
    public final LinearLayout priceLayoutRoot;
    public final RecyclerView rvPriceLayout;
    private long mDirtyFlags = -1L;

    public PriceFilterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: slot 0 holds the root, found by its tag, and slot 1 the RecyclerView, found
        // by id. Only the root's marker tag is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.priceLayoutRoot = (LinearLayout) bindings[0];
        this.priceLayoutRoot.setTag(null);
        this.rvPriceLayout = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the binding dirty; with no variables this only makes the next
                // frame run an executeBindings that updates nothing.
                mDirtyFlags = 0x1L;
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

    public static PriceFilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, which creates the binding for price_filter_layout and
        // attaches the view to root when attachToRoot is true.
        return DataBindingUtil.<PriceFilterLayoutBinding>inflate(inflater, R.layout.price_filter_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PriceFilterLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The marker tag proves the view came from price_filter_layout; any other view throws
        // before a binding is made.
        if (!"layout/price_filter_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PriceFilterLayoutBinding(bindingComponent, view);
    }
}
