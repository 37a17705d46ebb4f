/*
 * Binds a catalog strip card to a LiveShowCellModel. setCellModel stores the model, marks the
 * binding dirty and requests a rebind, and executeBindings later writes the name from the model's
 * data into tvLiveName. The model is not observed: the constructor reserves no slots and
 * onFieldChange always returns false. Changes inside the model therefore appear only after
 * setCellModel or invalidateAll is called again. The catalog RecyclerView is only exposed as a
 * field, and nothing in this class fills it.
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
 * Binds live_show_item_catalogs: the catalogs of a first-publish show in a horizontal strip.
 */
public class LiveShowItemCatalogsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 0 belongs to the root, so tv_live_name and rv_catalog_container take indexes 1 and 2
     * of the three-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_live_name, 1);
        sViewsWithIds.put(R.id.rv_catalog_container, 2);
    }
    // views
    public final android.widget.TextView tvLiveName;
    public final android.support.v7.widget.RecyclerView rvCatalogContainer;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private me.bolo.android.client.model.live.LiveShowCellModel mCellModel;
    /**
     * Starts at -1 until the constructor's invalidateAll call sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LiveShowItemCatalogsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.tvLiveName = (android.widget.TextView) bindings[1];
        this.rvCatalogContainer = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // On this first pass no model has been set yet, so executeBindings writes nothing.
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
        // No id is accepted here, so the model can only be supplied through setCellModel.
        return false;
    }

    public void setCellModel(me.bolo.android.client.model.live.LiveShowCellModel CellModel) {
        // The model is stored without registering it for change notifications.
        this.mCellModel = CellModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The name is written when the requested rebind runs, not during this call.
        super.requestRebind();
    }

    public me.bolo.android.client.model.live.LiveShowCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being tested, so every pass rewrites the name no matter
        // which bits were set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        me.bolo.android.client.model.live.LiveShowCellModel cellModel = mCellModel;
        // With a null model or null data nothing is written, so tvLiveName keeps whatever text it
        // already had.
        if (cellModel != null && cellModel.getData() != null) {
            tvLiveName.setText(cellModel.getData().name);
        }
    }

    public static LiveShowItemCatalogsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<LiveShowItemCatalogsBinding>inflate(inflater, R.layout.live_show_item_catalogs, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowItemCatalogsBinding inflate(LayoutInflater inflater) {
        // Inflated detached with a null parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.live_show_item_catalogs, null, false));
    }

    public static LiveShowItemCatalogsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LiveShowItemCatalogsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag matches this layout's marker gets past this check; any other tag
        // throws.
        if (!"layout/live_show_item_catalogs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowItemCatalogsBinding(bindingComponent, view);
    }
}
