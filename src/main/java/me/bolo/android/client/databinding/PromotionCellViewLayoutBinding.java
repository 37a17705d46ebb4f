/*
 * Binds a promotion cell to one CatalogCellModel: the cover image, name, formatted price and
 * original price of the catalog entry it holds. Setting or changing the model sets a dirty bit and
 * schedules a rebind, and executeBindings then reads the model's data once and writes all four
 * views together. Only the model itself is observed, so a change inside its data reaches the views
 * only when the model reports a change or the binding is invalidated. The cart button and the
 * goods container are only found by id and get no binding.
 */
package me.bolo.android.client.databinding;

import android.view.View;

import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.CatalogCellModel;

public class PromotionCellViewLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two views found by id, at indexes 5 and 6, have no bound values.
        sViewsWithIds.put(R.id.promotion_good_container, 5);
        sViewsWithIds.put(R.id.go_to_cart, 6);
    }

    public final android.widget.ImageButton goToCart;
    public final android.widget.TextView goodName;
    public final android.widget.TextView goodPrice;
    public final com.facebook.drawee.view.SimpleDraweeView liCatalogCover;
    public final android.widget.RelativeLayout promotionGoodContainer;
    public final android.widget.TextView rawPrice;
    // views
    private final android.widget.LinearLayout mRootLayout;
    // variables
    private CatalogCellModel mViewModel;
    /**
     * Bit 0x1 is a new or changed model and 0x2 is invalidateAll; -1 keeps hasPendingBindings true
     * until the first pass.
     */
    private long mDirtyFlags = -1;

    public PromotionCellViewLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed slot, slot 0, holds the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.goToCart = (android.widget.ImageButton) bindings[6];
        this.goodName = (android.widget.TextView) bindings[2];
        this.goodName.setTag(null);
        this.goodPrice = (android.widget.TextView) bindings[3];
        this.goodPrice.setTag(null);
        this.liCatalogCover = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        // Bound views have their tags cleared once they are found, so the root tag that bind
        // checks stays the only layout tag.
        this.liCatalogCover.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.promotionGoodContainer = (android.widget.RelativeLayout) bindings[5];
        this.rawPrice = (android.widget.TextView) bindings[4];
        this.rawPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the single group mask 0x3, so the next pass refreshes every bound
            // view.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 170 is the only variable accepted here; any other id returns false and leaves the
            // binding unchanged.
            case 170:
                setViewModel((CatalogCellModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(CatalogCellModel ViewModel) {
        // Observes the new model in slot 0, so its change events come back through onFieldChange
        // with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable changed, then schedules the rebind
        // that applies it.
        notifyPropertyChanged(170);
        super.requestRebind();
    }

    public CatalogCellModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CatalogCellModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(CatalogCellModel ViewModel, int fieldId) {
        // Only field id 0, a change of the whole model, sets a bit; any other field returns false
        // and leaves the views unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under one lock, so a change that arrives during the
            // pass marks a new pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDataPrice = null;
        java.lang.String viewModelDataOriginalPrice = null;
        java.lang.String rootResourcesGetStringCatalogPriceLabelViewModelDataPrice = null;
        me.bolo.android.client.model.catalog.Catalog viewModelData = null;
        java.lang.String viewModelDataName = null;
        java.lang.String viewModelDataGetThumbnailUrl = null;
        me.bolo.android.client.model.catalog.CatalogCellModel viewModel = mViewModel;

        // Either bit (a new model 0x1 or invalidateAll 0x2) reruns the single group, so all four
        // views are written together.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.data
                viewModelData = viewModel.getData();
            }


            // With no model or no data, name, prices and cover URL stay null and are passed to the
            // adapters as null.
            if (viewModelData != null) {
                // read viewModel.data.name
                viewModelDataName = viewModelData.name;
                // read viewModel.data.originalPrice
                viewModelDataOriginalPrice = viewModelData.originalPrice;
                // read viewModel.data.price
                viewModelDataPrice = viewModelData.price;
                // read viewModel.data.cover
                viewModelDataGetThumbnailUrl = viewModelData.getCover();
            }

            // read @string/catalog_price_label(viewModel.data.price)
            android.content.res.Resources rootResourcesGetStringViewModelDataPrice = null;
            // The price label comes from the root view's resources and is formatted with the raw
            // price, which is null when there is no data.
            rootResourcesGetStringViewModelDataPrice = getRoot().getResources();
            rootResourcesGetStringCatalogPriceLabelViewModelDataPrice = rootResourcesGetStringViewModelDataPrice.getString(R.string.catalog_price_label, viewModelDataPrice);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodName, viewModelDataName);
            // The formatted label goes into the price view, while the original price is shown as
            // it is stored.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodPrice, rootResourcesGetStringCatalogPriceLabelViewModelDataPrice);

            // The cover URL is passed to the image adapter, which loads it into the cover view.
            me.bolo.android.image.ImageBindingAdapter.loadThumbnail(this.liCatalogCover, viewModelDataGetThumbnailUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rawPrice, viewModelDataOriginalPrice);
        }
    }

    public static PromotionCellViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PromotionCellViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through the data binding utility, which builds this binding from the inflated
        // layout.
        return android.databinding.DataBindingUtil.<PromotionCellViewLayoutBinding>inflate(inflater, R.layout.promotion_cell_view_layout, root, attachToRoot, bindingComponent);
    }

    public static PromotionCellViewLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PromotionCellViewLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.promotion_cell_view_layout, null, false), bindingComponent);
    }

    public static PromotionCellViewLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PromotionCellViewLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws if the view's tag does not match this layout's root tag, so no binding is built
        // over another layout.
        if (!"layout/promotion_cell_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PromotionCellViewLayoutBinding(bindingComponent, view);
    }
}
