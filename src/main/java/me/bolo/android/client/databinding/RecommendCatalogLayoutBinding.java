/*
 * Binds a layout holding a RecyclerView, exposes that list view and holds an
 * SCatalogRecommendCellModel variable. The cell model is the single observed local field, id 0. A
 * change reported for its field 0 sets dirty bit 0x1, while invalidateAll sets 0x2.
 * executeBindings only takes and clears these bits and writes no view from the cell model, so
 * callers work with the recycler through its public field. The static helpers build instances
 * either by inflating the layout or through a tag-checked bind.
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
import me.bolo.android.client.catalog.cellmodel.SCatalogRecommendCellModel;

public class RecommendCatalogLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The recycler is found by id and lands in slot 1 of the two-slot array filled by
        // mapBindings.
        sViewsWithIds.put(R.id.recommend_recycler, 1);
    }
    // views
    private final LinearLayout mboundView0;
    public final RecyclerView recommendRecycler;
    // variables
    private SCatalogRecommendCellModel mCellModel;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RecommendCatalogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed local field, the one onFieldChange handles as id
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recommendRecycler = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 alone rather than ORing it in. hasPendingBindings then stays true
                // until executeBindings clears the bits.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 24 is recognised. Any other id returns false and nothing is stored.
            if (24 == variableId) {
                setCellModel((SCatalogRecommendCellModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setCellModel(SCatalogRecommendCellModel CellModel) {
        // Stores the reference only; it sets no dirty bit and requests no rebind.
        this.mCellModel = CellModel;
    }
    public SCatalogRecommendCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A change to the observed cell model is passed on together with the id of the
                // changed field.
                return onChangeCellModel((SCatalogRecommendCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(SCatalogRecommendCellModel CellModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks bit 0x1 and returns true. Every other field id returns false and
            // leaves the flags unchanged.
            case 0: {
                synchronized(this) {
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
            // The bits are taken and reset under the lock, and that is all this pass does, since
            // no view update reads them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static RecommendCatalogLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public static RecommendCatalogLayoutBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, DataBindingComponent bindingComponent) {
        return (RecommendCatalogLayoutBinding)DataBindingUtil.<me.bolo.android.client.databinding.RecommendCatalogLayoutBinding>inflate(inflater, me.bolo.android.client.R.layout.recommend_catalog_layout, container, attachToParent, bindingComponent);
    }
    public static RecommendCatalogLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RecommendCatalogLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check applies.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.recommend_catalog_layout, null, false), bindingComponent);
    }
    public static RecommendCatalogLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RecommendCatalogLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this exact string, including an untagged one, by
        // throwing RuntimeException.
        if (!"layout/recommend_catalog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendCatalogLayoutBinding(bindingComponent, view);
    }
}
