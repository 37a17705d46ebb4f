/*
 * Shows two catalogs side by side from a MultCatalogs. The first is drawn into firstCell and its
 * two TextViews, the second into secondCell and its pair. setCatalogs and setEventHandler store
 * their value and request a rebind. executeBindings ignores which bit is set and runs bindCell for
 * both cells every time, reading the current catalogs and handler. Neither field is observed, so a
 * change inside the MultCatalogs or a Catalog shows only after a setter or invalidateAll.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.home.event.module.MCatalogEventHandler;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.module.MultCatalogs;

/**
 * Binds a row of two recommended catalogs: each cell (indexes 1 and 4, tagged with its catalog,
 * hidden when the row has none) with its name and price; a tap on a cell goes to the event
 * handler. 0x1 marks the catalogs dirty, 0x2 the handler.
 */
public class RecommendMultiCatalogsBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    public final LinearLayout firstCell;
    private final TextView mboundView2;
    private final TextView mboundView3;
    public final LinearLayout secondCell;
    private final TextView mboundView5;
    private final TextView mboundView6;
    // variables
    private MultCatalogs mCatalogs;
    private MCatalogEventHandler mEventHandler;
    /**
     * Starts as all ones, replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RecommendMultiCatalogsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, with the root in slot 0 and the other views in layout order. All are found
        // by their marker tags, which are then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstCell = (LinearLayout) bindings[1];
        this.firstCell.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.secondCell = (LinearLayout) bindings[4];
        this.secondCell.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits beside the two variable bits; since executeBindings reads none of them,
                // any nonzero value leads to a full rebind.
                mDirtyFlags = 0x4L;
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

    public void setCatalogs(MultCatalogs catalogs) {
        this.mCatalogs = catalogs;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public MultCatalogs getCatalogs() {
        return mCatalogs;
    }

    public void setEventHandler(MCatalogEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public MCatalogEventHandler getEventHandler() {
        return mEventHandler;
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
        // A null MultCatalogs passes null for both cells, so both are hidden.
        bindCell(firstCell, mboundView2, mboundView3, mCatalogs == null ? null : mCatalogs.first);
        bindCell(secondCell, mboundView5, mboundView6, mCatalogs == null ? null : mCatalogs.second);
    }

    private void bindCell(View cell, TextView name, TextView price, Catalog catalog) {
        // INVISIBLE rather than GONE keeps the cell's space in the layout, so a row with one
        // catalog keeps the same arrangement as a full one.
        cell.setVisibility(catalog == null ? View.INVISIBLE : View.VISIBLE);
        // The view handed to the handler carries its Catalog as its tag; a hidden cell carries
        // null.
        cell.setTag(catalog);
        name.setText(catalog == null ? null : catalog.name);
        // The price is appended to the yen sign by string concatenation; for example, a price of
        // 59 shows as ￥59.
        price.setText(catalog == null ? null : "￥" + catalog.price);
        final MCatalogEventHandler handler = mEventHandler;
        // Each rebind makes a fresh listener per cell, holding the handler read just above; with
        // no handler the cell has no listener. An invisible cell receives no touches even when it
        // has one.
        cell.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickCatalogCell(v);
            }
        });
    }

    public static RecommendMultiCatalogsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RecommendMultiCatalogsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RecommendMultiCatalogsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.recommend_multi_catalogs, root, attachToRoot, bindingComponent);
    }
    public static RecommendMultiCatalogsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from recommend_multi_catalogs before a binding is made.
        if (!"layout/recommend_multi_catalogs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendMultiCatalogsBinding(bindingComponent, view);
    }
}
