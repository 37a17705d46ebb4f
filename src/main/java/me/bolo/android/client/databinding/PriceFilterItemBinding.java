/*
 * Shows one price range in a TextView and marks it selected when the bound Price says so. setPrice
 * stores the price, registers it as observed field 0 and sets the dirty bit, and a later frame
 * then runs executeBindings. That pass rewrites both the text and the selection from whatever
 * price is held at that moment. A change the Price reports as a whole-object change comes back
 * through onFieldChange and sets the same bit, so the row refreshes without another setPrice.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.bolo.android.client.BR;
import me.bolo.android.client.R;
import me.bolo.android.client.model.home.Price;

/**
 * A price range row of the merge-order filter: its range, selected while it is the chosen one.
 */
public class PriceFilterItemBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView priceFilterItem;
    // variables
    private Price mPrice;
    private long mDirtyFlags = -1L;

    public PriceFilterItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, the one setPrice fills at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.priceFilterItem = (android.widget.TextView) bindings[0];
        // Clears the marker tag the layout put on the row, leaving the view's tag empty.
        this.priceFilterItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true; executeBindings does not read
                // the bits and always rebinds both text and selection.
                mDirtyFlags = 0x2L;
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

    public void setPrice(Price price) {
        // Moves the change listener from the previous price to this one, so only the current price
        // can mark the row dirty.
        updateRegistration(0, price);
        this.mPrice = price;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public Price getPrice() {
        return mPrice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only whole-object notifications count. A notification for a single property id
                // returns false and leaves the row unchanged until something else requests a
                // rebind.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        Price price = mPrice;
        // A null price clears the text; otherwise the range format string receives minPrice and
        // maxPrice in that order.
        priceFilterItem.setText(price == null ? null : priceFilterItem.getContext()
                .getString(R.string.price_filter_range, price.minPrice, price.maxPrice));
        // Drives the view's selected state, which selector drawables and colors react to; a null
        // price counts as not selected.
        priceFilterItem.setSelected(price != null && price.isSelect());
    }

    public static PriceFilterItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (PriceFilterItemBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.price_filter_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PriceFilterItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PriceFilterItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.price_filter_item, null, false), bindingComponent);
    }
    public static PriceFilterItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from price_filter_item carries this tag, so any other view is
        // rejected before a binding is made.
        if (!"layout/price_filter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PriceFilterItemBinding(bindingComponent, view);
    }
}
