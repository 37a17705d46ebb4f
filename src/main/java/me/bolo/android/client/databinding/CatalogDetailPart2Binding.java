/*
 * Binds the catalog_detail_part2 layout to an SCatalogDetailPart2CellModel. The model drives the
 * visibility of the selling-point, description, usage and ingredient sections and of the picture
 * header and separator, and it fills their texts. Setters and change callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes those bits, reads the model once
 * and writes every bound view. The static inflate and bind methods are the ways to create an
 * instance, and both check the layout's root tag.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.cellmodel.SCatalogDetailPart2CellModel;

public class CatalogDetailPart2Binding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two picture views, which have ids but no bound expressions, to slots 11 and 12 of
     * the bindings array, so mapBindings finds them by id.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.catalog_pics_field, 11);
        sViewsWithIds.put(R.id.catalog_pics_content, 12);
    }
    // views
    public final LinearLayout catalogDesField;
    public final TextView catalogDescriptions;
    public final TextView catalogIngredient;
    public final LinearLayout catalogIngredientField;
    public final RecyclerView catalogPicsContent;
    public final LinearLayout catalogPicsField;
    public final TextView catalogPicsHeader;
    public final TextView catalogUsage;
    public final LinearLayout catalogUsageField;
    public final LinearLayout sellingPointField;
    public final View separatorLine;
    /**
     * Root and selling-point label views, which have bound expressions but no id, so they are
     * reachable only through this class.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    // variables
    private SCatalogDetailPart2CellModel mCellModel;
    /**
     * Bit 0x1 means the cell model changed and bit 0x2 means everything was invalidated. The
     * starting value of -1 sets every bit until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public CatalogDetailPart2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills 13 slots: indexes 0–10 are views found through their binding tags, and 11–12 are
        // the id-only views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.catalogDesField = (LinearLayout) bindings[3];
        // Tagged views have their binding tag cleared after lookup, while the id-only picture
        // views are left untouched.
        this.catalogDesField.setTag(null);
        this.catalogDescriptions = (TextView) bindings[4];
        this.catalogDescriptions.setTag(null);
        this.catalogIngredient = (TextView) bindings[8];
        this.catalogIngredient.setTag(null);
        this.catalogIngredientField = (LinearLayout) bindings[7];
        this.catalogIngredientField.setTag(null);
        this.catalogPicsContent = (RecyclerView) bindings[12];
        this.catalogPicsField = (LinearLayout) bindings[11];
        this.catalogPicsHeader = (TextView) bindings[9];
        this.catalogPicsHeader.setTag(null);
        this.catalogUsage = (TextView) bindings[6];
        this.catalogUsage.setTag(null);
        this.catalogUsageField = (LinearLayout) bindings[5];
        this.catalogUsageField.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.sellingPointField = (LinearLayout) bindings[1];
        this.sellingPointField.setTag(null);
        this.separatorLine = (View) bindings[10];
        this.separatorLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2 alone. That still passes the 0x3 test in executeBindings,
     * so every view is rewritten on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that the writers and executeBindings use.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 24 is the id that setCellModel passes to notifyPropertyChanged. Any other id
            // leaves the binding unchanged and returns false.
            switch(variableId) {
                case 24 :
                    setCellModel((SCatalogDetailPart2CellModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setCellModel(SCatalogDetailPart2CellModel CellModel) {
        // Moves the change listener to the new model under local field id 0, which is the id
        // onFieldChange dispatches on. A null model drops the listener.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public SCatalogDetailPart2CellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the cell model, is observed, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((SCatalogDetailPart2CellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(SCatalogDetailPart2CellModel CellModel, int fieldId) {
        // Field id 0 is the id the data binding library sends for a change to the whole object.
        // Changes to single properties return false and do not mark the binding dirty.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside one lock, so a change that arrives during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cellModelHasSellingPointViewVISIBLEViewGONE  = 0;
        int cellModelHasIngredientViewVISIBLEViewGONE  = 0;
        java.lang.String cellModelIngredient = null;
        me.bolo.android.client.catalog.cellmodel.SCatalogDetailPart2CellModel cellModel = mCellModel;
        boolean cellModelHasSellingPoint = false;
        int cellModelHasUsageViewVISIBLEViewGONE  = 0;
        int cellModelHasDescriptionViewVISIBLEViewGONE  = 0;
        int cellModelPreferCount = 0;
        java.lang.String cellModelUsage = null;
        boolean cellModelHasUsage = false;
        java.lang.String cellModelDescription = null;
        java.lang.String cellModelSellingPoint = null;
        java.lang.String mboundView2AndroidStringSellingPointLabelCellModelSellingPoint = null;
        boolean cellModelHasIngredient = false;
        int cellModelPreferCountInt0ViewVISIBLEViewGONE  = 0;
        boolean cellModelHasDescription = false;


        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay in place: every section turns GONE and every
                // text is null, but preferCount stays 0, so the picture header and separator turn
                // VISIBLE.
                if (cellModel != null) {
                    // read cellModel.ingredient
                    cellModelIngredient = cellModel.getIngredient();
                    // read cellModel.hasSellingPoint
                    cellModelHasSellingPoint = cellModel.hasSellingPoint();
                    // read cellModel.preferCount
                    cellModelPreferCount = cellModel.getPreferCount();
                    // read cellModel.usage
                    cellModelUsage = cellModel.getUsage();
                    // read cellModel.hasUsage
                    cellModelHasUsage = cellModel.hasUsage();
                    // read cellModel.description
                    cellModelDescription = cellModel.getDescription();
                    // read cellModel.sellingPoint
                    cellModelSellingPoint = cellModel.getSellingPoint();
                    // read cellModel.hasIngredient
                    cellModelHasIngredient = cellModel.hasIngredient();
                    // read cellModel.hasDescription
                    cellModelHasDescription = cellModel.hasDescription();
                }
            // The bits from 0x4 to 0x800 mark which side of each conditional was taken. They are
            // set only in the local copy and never written back to mDirtyFlags.
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelHasSellingPoint) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelHasUsage) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelHasIngredient) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelHasDescription) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read cellModel.hasSellingPoint ? View.VISIBLE : View.GONE
                cellModelHasSellingPointViewVISIBLEViewGONE = ((cellModelHasSellingPoint) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read cellModel.preferCount == 0
                boolean cellModelPreferCountInt0 = (cellModelPreferCount) == (0);
                // read cellModel.hasUsage ? View.VISIBLE : View.GONE
                cellModelHasUsageViewVISIBLEViewGONE = ((cellModelHasUsage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read @string/selling_point_label
                mboundView2AndroidStringSellingPointLabelCellModelSellingPoint = mboundView2.getResources().getString(R.string.selling_point_label, cellModelSellingPoint);


                // read cellModel.hasIngredient ? View.VISIBLE : View.GONE
                cellModelHasIngredientViewVISIBLEViewGONE = ((cellModelHasIngredient) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read cellModel.hasDescription ? View.VISIBLE : View.GONE
                cellModelHasDescriptionViewVISIBLEViewGONE = ((cellModelHasDescription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if ((dirtyFlags & 0x3L) != 0) {
                if(cellModelPreferCountInt0) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read cellModel.preferCount == 0 ? View.VISIBLE : View.GONE
                cellModelPreferCountInt0ViewVISIBLEViewGONE = ((cellModelPreferCountInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All eleven view writes happen together whenever bit 0x1 or 0x2 is set. No view is
        // updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {

            this.catalogDesField.setVisibility(cellModelHasDescriptionViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.catalogDescriptions, cellModelDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.catalogIngredient, cellModelIngredient);
            this.catalogIngredientField.setVisibility(cellModelHasIngredientViewVISIBLEViewGONE);
            this.catalogPicsHeader.setVisibility(cellModelPreferCountInt0ViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.catalogUsage, cellModelUsage);
            this.catalogUsageField.setVisibility(cellModelHasUsageViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringSellingPointLabelCellModelSellingPoint);
            this.sellingPointField.setVisibility(cellModelHasSellingPointViewVISIBLEViewGONE);
            this.separatorLine.setVisibility(cellModelPreferCountInt0ViewVISIBLEViewGONE);
        }
    }

    public static CatalogDetailPart2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogDetailPart2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CatalogDetailPart2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.catalog_detail_part2, root, attachToRoot, bindingComponent);
    }
    public static CatalogDetailPart2Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogDetailPart2Binding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds. bind throws a RuntimeException unless the root's
        // tag is the layout tag checked below.
        return bind(inflater.inflate(R.layout.catalog_detail_part2, null, false), bindingComponent);
    }
    public static CatalogDetailPart2Binding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogDetailPart2Binding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The tag check rejects a view that was not inflated from catalog_detail_part2, so a wrong
        // view fails here instead of causing bad casts in the constructor.
        if (!"layout/catalog_detail_part2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogDetailPart2Binding(bindingComponent, view);
    }
}
