/*
 * Binds a catalog cell layout to an observable CatalogCellModel and shows three values from it:
 * the catalog's cover as a thumbnail, the model's normal price and the catalog's SKU label.
 * setCellModel registers this binding on the model in observable slot 0, so a change notification
 * from the model reaches onFieldChange and then onChangeCellModel, which sets the dirty bit.
 * setCellModel and invalidateAll schedule executeBindings through requestRebind. executeBindings
 * takes and clears the flags under the lock and writes all three views together. The cell has no
 * click handling.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

public class CatalogWithoutBenefitCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * catalogContainer and divider have ids but no bindings, so they take slots 4 and 5 of the
     * 6-slot array, after the bound views in slots 0 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.catalogContainer, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    public final android.widget.LinearLayout catalogContainer;
    public final com.facebook.drawee.view.SimpleDraweeView catalogPic;
    public final android.view.View divider;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // variables
    private me.bolo.android.client.model.catalog.CatalogCellModel mCellModel;
    /**
     * Bit 0x1 marks a model change and 0x2 a full rebind; the constructor's call to invalidateAll
     * replaces the -1 start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public CatalogWithoutBenefitCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, the slot that updateRegistration(0, ...) uses.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.catalogContainer = (android.widget.LinearLayout) bindings[4];
        this.catalogPic = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.catalogPic.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags of the bound views removes the layout markers mapBindings used to find
        // them.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask, so a full rebind refreshes every view, just
                // as a model change does.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 24 :
                setCellModel((me.bolo.android.client.model.catalog.CatalogCellModel) variable);
                break;
            default:
                // Unknown ids return false so a caller can tell the variable does not belong to
                // this layout.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCellModel(me.bolo.android.client.model.catalog.CatalogCellModel CellModel) {
        // Registering in slot 0 before the field is stored moves the observer to the new model, so
        // notifications from a previously bound model no longer reach this binding.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public me.bolo.android.client.model.catalog.CatalogCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((me.bolo.android.client.model.catalog.CatalogCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(me.bolo.android.client.model.catalog.CatalogCellModel CellModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the model dirty; a notification for any other property id
            // returns false and leaves the views unchanged until the next setter or invalidateAll.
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step keeps a bit set during this pass
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String cellModelDataCover = null;
        java.lang.CharSequence cellModelGetNormalPrice = null;
        me.bolo.android.client.model.catalog.CatalogCellModel cellModel = mCellModel;
        java.lang.String cellModelDataSkuLabel = null;
        me.bolo.android.client.model.catalog.Catalog cellModelData = null;

        // Mask 0x3 matches either bit. Example: a model notification with field id 0 sets 0x1, 0x1
        // & 0x3 = 1, and all three views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                if (cellModel != null) {
                    // read cellModel.normalPrice
                    cellModelGetNormalPrice = cellModel.getNormalPrice();
                    // read cellModel.data
                    cellModelData = cellModel.getData();
                }

                // A null model leaves cellModelData null, so cover, price and label are all null
                // and the thumbnail loader is called with a null cover.
                if (cellModelData != null) {
                    // read cellModel.data.cover
                    cellModelDataCover = cellModelData.getCover();
                    // read cellModel.data.skuLabel
                    cellModelDataSkuLabel = cellModelData.skuLabel;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.catalogPic, cellModelDataCover);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cellModelGetNormalPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cellModelDataSkuLabel);
        }
    }
    public static CatalogWithoutBenefitCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogWithoutBenefitCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CatalogWithoutBenefitCellBinding)android.databinding.DataBindingUtil.inflate(inflater, me.bolo.android.client.R.layout.catalog_without_benefit_cell, root, attachToRoot, bindingComponent);
    }
    public static CatalogWithoutBenefitCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogWithoutBenefitCellBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so no parent layout params apply; bind then
        // checks the tag and wraps the view.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.catalog_without_benefit_cell, null, false), bindingComponent);
    }
    public static CatalogWithoutBenefitCellBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogWithoutBenefitCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // A root without this layout's marker tag, a null tag included, fails with
        // RuntimeException.
        if(!"layout/catalog_without_benefit_cell_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new CatalogWithoutBenefitCellBinding(bindingComponent, view);
    }
}
