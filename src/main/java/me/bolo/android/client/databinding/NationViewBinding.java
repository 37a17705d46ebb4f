/*
 * Binds one nation row: the nation's name goes into the text view, and a click on it is passed to
 * a CatalogFilterHandler. Both values come only through setNation and setHandler. Each sets a
 * dirty bit and schedules a rebind, and the scheduled pass rewrites both the text and the listener
 * whatever bit is set. A nation must be present before anything is bound, so a handler alone wires
 * no click.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * Binds one row of the nation drop-down: the nation's name and the divider under it.
 */
public class NationViewBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is the name and slot 2 the divider; slot 0 is the root, which gets no field.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nation_name, 1);
        sViewsWithIds.put(R.id.nation_divider, 2);
    }
    // views
    public final TextView nationName;
    /**
     * Kept for the caller; nothing here changes the divider.
     */
    public final View nationDivider;
    // variables
    private me.bolo.android.client.model.home.Nation mNation;
    private me.bolo.android.client.search.CatalogFilterHandler mHandler;
    /**
     * 0x1 marks the nation and 0x2 the handler; since executeBindings never reads the bits, only
     * zero versus nonzero matters.
     */
    private long mDirtyFlags = -1L;

    public NationViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.nationName = (TextView) bindings[1];
        this.nationDivider = (View) bindings[2];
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

    /**
     * Refuses every id; the variables can be set only through their typed setters.
     */
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    public void setNation(me.bolo.android.client.model.home.Nation nation) {
        this.mNation = nation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.home.Nation getNation() {
        return mNation;
    }

    public void setHandler(me.bolo.android.client.search.CatalogFilterHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.search.CatalogFilterHandler getHandler() {
        return mHandler;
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
        // With no nation the pass stops before the listener, so neither the name nor the click
        // handling changes, even after setHandler.
        if (mNation == null) {
            return;
        }
        // The name and the click listener are rewritten on every pass; a null handler at this
        // point removes any earlier listener.
        nationName.setText(mNation.name);
        // A tap on the name picks the nation (the handler's onNationSelected).
        nationName.setOnClickListener(mHandler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler receives the tapped view itself, not mNation.
                mHandler.onNationSelected(v);
            }
        });
    }

    public static NationViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (NationViewBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.nation_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NationViewBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is the tagged root of nation_view.
        if (!"layout/nation_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NationViewBinding(bindingComponent, view);
    }
}
