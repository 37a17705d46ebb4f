package me.bolo.android.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * Binds one catalog row to a CatalogCellModel: cover, short title, formatted price, steal and rule
 * icons, and an optional quantity label.
 */
public class LiveShowCatalogItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes 
        = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no id-only views. All seven slots, root included, hold views set by
        // expressions, so mapBindings gets no id table.
        sViewsWithIds = null;
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView catalogIcon;
    public final android.widget.TextView catalogName;
    public final android.widget.TextView currentPrice;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView3;
    private final android.widget.TextView mboundView4;
    public final com.facebook.drawee.view.SimpleDraweeView ruleIcon;
    // variables
    private me.bolo.android.client.model.catalog.CatalogCellModel mCellModel;

    public LiveShowCatalogItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed object, local field 0, holds the cell model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.catalogIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.catalogIcon.setTag(null);
        this.catalogName = (android.widget.TextView) bindings[5];
        this.catalogName.setTag(null);
        this.currentPrice = (android.widget.TextView) bindings[6];
        this.currentPrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.ruleIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.ruleIcon.setTag(null);
        setRootTag(root);
        // The first pass runs with a null model, so the steal icon, quantity label and rule icon
        // start out GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is invalidate-all and lies inside the 0x3 mask, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 21 is the cellModel variable id. Other ids return false, and a value of the wrong
            // type fails the cast.
            if (21 == variableId) {
                setCellModel((me.bolo.android.client.model.catalog.CatalogCellModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setCellModel(me.bolo.android.client.model.catalog.CatalogCellModel CellModel) {
        // Moves the listener to the new model. Null leaves every check false and every text and
        // image null.
        updateRegistration(0, CellModel);
        this.mCellModel = CellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public me.bolo.android.client.model.catalog.CatalogCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellModel((me.bolo.android.client.model.catalog.CatalogCellModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellModel(me.bolo.android.client.model.catalog.CatalogCellModel CellModel, int fieldId) {
        // Only a whole-model change (fieldId 0) rebinds. A single property notification returns
        // false and is ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a change during the pass sets new bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cellModelHasQuantityLabel = false;
        java.lang.String cellModelCover = null;
        java.lang.String cellModelDataQuantityLabel = null;
        java.lang.String cellModelDataRuleIcon = null;
        me.bolo.android.client.model.catalog.CatalogCellModel cellModel = mCellModel;
        int cellModelHasQuantityLabelVisibility = 0;
        java.lang.String cellModelShortTitle = null;
        boolean cellModelHasRuleIcon = false;
        me.bolo.android.client.model.catalog.Catalog cellModelGetData = null;
        me.bolo.android.client.model.catalog.Catalog cellModelData = null;
        int cellModelHasRuleIconVisibility = 0;
        boolean cellModelHasSteal = false;
        int cellModelHasStealVisibility = 0;
        java.lang.String currentPriceAndroidStringCatalogLimitPriceLabelCellModelDataPrice = null;
        java.lang.String cellModelDataPrice = null;

        // 0x3 is cellModel | invalidate-all, and every value below depends on nothing else.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // getData() is read twice, once for the price and once for the quantity label
                    // and rule icon. Each result is null-checked on its own.
                    if (cellModel != null) {
                        // read cellModel.hasQuantityLabel()
                        cellModelHasQuantityLabel = cellModel.hasQuantityLabel();
                        // read cellModel.cover
                        cellModelCover = cellModel.getCover();
                        // read cellModel.getData()
                        cellModelGetData = cellModel.getData();
                        // read cellModel.shortTitle
                        cellModelShortTitle = cellModel.getShortTitle();
                        // read cellModel.hasRuleIcon
                        cellModelHasRuleIcon = cellModel.hasRuleIcon();
                        // read cellModel.hasSteal()
                        cellModelHasSteal = cellModel.hasSteal();
                        // read cellModel.data
                        cellModelData = cellModel.getData();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(cellModelHasQuantityLabel) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(cellModelHasRuleIcon) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(cellModelHasSteal) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read cellModel.hasQuantityLabel() ? 0 : 8
                    cellModelHasQuantityLabelVisibility = ((cellModelHasQuantityLabel) ? (0) : (8));
                    // read cellModel.hasRuleIcon ? 0 : 8
                    cellModelHasRuleIconVisibility = ((cellModelHasRuleIcon) ? (0) : (8));
                    // read cellModel.hasSteal() ? 0 : 8
                    cellModelHasStealVisibility = ((cellModelHasSteal) ? (0) : (8));

                    // price stays null when there is no cell model or no data.
                    if (cellModelGetData != null) {
                        // read cellModel.getData().price
                        cellModelDataPrice = cellModelGetData.price;
                    }

                    if (cellModelData != null) {
                        // read cellModel.data.quantityLabel
                        cellModelDataQuantityLabel = cellModelData.quantityLabel;
                        // read cellModel.data.ruleIcon
                        cellModelDataRuleIcon = cellModelData.ruleIcon;
                    }

                    // read @string/catalog_limit_price_label
                    currentPriceAndroidStringCatalogLimitPriceLabelCellModelDataPrice = getRoot().getResources().getString(R.string.catalog_limit_price_label, cellModelDataPrice);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.catalogIcon, cellModelCover);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.catalogName, cellModelShortTitle);
            // The price text is the catalog_limit_price_label string formatted with data.price. It
            // is formatted on every pass, even when that price is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPrice, currentPriceAndroidStringCatalogLimitPriceLabelCellModelDataPrice);
            // 0 is View.VISIBLE and 8 is View.GONE. Each optional view collapses when its check is
            // false; for example, hasSteal() false hides mboundView3 without leaving space.
            this.mboundView3.setVisibility(cellModelHasStealVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, cellModelDataQuantityLabel);
            // The quantity label's text and its visibility come from different sources. The text
            // is data.quantityLabel, while visibility follows hasQuantityLabel().
            this.mboundView4.setVisibility(cellModelHasQuantityLabelVisibility);
            // Visibility follows hasRuleIcon while the image comes from data.ruleIcon. The image
            // is requested even when the view is GONE.
            this.ruleIcon.setVisibility(cellModelHasRuleIconVisibility);
            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.ruleIcon, cellModelDataRuleIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cellModel
        flag 1 (0x2L): null
        flag 2 (0x4L): cellModel.hasRuleIcon ? 0 : 8
        flag 3 (0x8L): cellModel.hasRuleIcon ? 0 : 8
        flag 4 (0x10L): cellModel.hasQuantityLabel() ? 0 : 8
        flag 5 (0x20L): cellModel.hasQuantityLabel() ? 0 : 8
        flag 6 (0x40L): cellModel.hasSteal() ? 0 : 8
        flag 7 (0x80L): cellModel.hasSteal() ? 0 : 8
    flag mapping end*/
    /**
     * Inflates and binds a new LiveShowCatalogItemBinding for the provided View.
     * The View must have the tag if a <layout> is used.  Otherwise, using inflate is preferred.
     *
     * The View should not be part of a layout hierarchy because the layout parameters
     * will be ignored.  A new View should be inflated for this binding.
     *
     * @return The new binding instance for the provided View.
     */
    public static LiveShowCatalogItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LiveShowCatalogItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view not carrying this layout's root tag, an untagged
        // one included.
        if (!"layout/live_show_catalog_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveShowCatalogItemBinding(bindingComponent, view);
    }
    /**
     * Inflates a new LiveShowCatalogItemBinding for the provided LayoutInflater.
     * @return The new binding instance for the inflated View.
     */
    public static LiveShowCatalogItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates a new LiveShowCatalogItemBinding for the provided LayoutInflater.
     * @return The new binding instance for the inflated View.
     */
    public static LiveShowCatalogItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params are not applied.
        return bind(inflater.inflate(R.layout.live_show_catalog_item, null, false), bindingComponent);
    }
    /**
     * Inflates a new LiveShowCatalogItemBinding for the provided LayoutInflater and
     * inserts it into the provided ViewGroup.
     *
     * @param attachToRoot whether the inflated View should be added as a child to the ViewGroup
     * @return The new binding instance for the inflated View.
     */
    public static LiveShowCatalogItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflate(inflater, container, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates a new LiveShowCatalogItemBinding for the provided LayoutInflater and
     * inserts it into the provided ViewGroup.
     *
     * @param attachToRoot whether the inflated View should be added as a child to the ViewGroup
     * @return The new binding instance for the inflated View.
     */
    public static LiveShowCatalogItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated root is added to container.
        return (LiveShowCatalogItemBinding)android.databinding.DataBindingUtil.<LiveShowCatalogItemBinding>inflate(inflater, R.layout.live_show_catalog_item, container, attachToRoot, bindingComponent);
    }
}
