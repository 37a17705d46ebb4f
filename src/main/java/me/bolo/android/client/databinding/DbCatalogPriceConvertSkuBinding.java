/*
 * Binds the SKU form of the catalog price block to a CatalogDetailsViewModel. In each pass it asks
 * the model for buildSkuPriceRange twice: the result for false is formatted into the
 * catalog_price_label string, and the result for true is followed by the catalog's currency
 * symbol. The root is shown only while the view model's showPriceRange() is true. Change tracking
 * works as in the non-SKU binding: setViewModel and the model's all-properties notification both
 * set bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears the bits under the
 * lock before reading the model.
 */
package me.bolo.android.client.databinding;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel;

public class DbCatalogPriceConvertSkuBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view ids to slots 3 to 5 so mapBindings can find these views even though no
        // expression binds them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.storefront_price_layout, 3);
        sViewsWithIds.put(R.id.storefront_price, 4);
        sViewsWithIds.put(R.id.equal, 5);
    }
    // views
    public final android.widget.RelativeLayout catalogSkuPriceShow;
    public final android.widget.TextView cnyPrice;
    public final android.widget.TextView equal;
    public final android.widget.TextView jpyRawPrice;
    public final android.widget.TextView storefrontPrice;
    public final android.widget.LinearLayout storefrontPriceLayout;
    // variables
    private CatalogDetailsViewModel mViewModel;

    private long mDirtyFlags = -1;
    public DbCatalogPriceConvertSkuBinding(android.view.View root) {
        // One observable slot is reserved, for the view model registered in setViewModel.
        super(root, 1);
        // Slots 0 to 2 come from binding tags and are written during the bind; slots 3 to 5 come
        // from sViewsWithIds and are only exposed.
        final Object[] bindings = mapBindings(root, 6, sIncludes, sViewsWithIds);
        this.catalogSkuPriceShow = (android.widget.RelativeLayout) bindings[0];
        this.catalogSkuPriceShow.setTag(null);
        this.cnyPrice = (android.widget.TextView) bindings[2];
        this.cnyPrice.setTag(null);
        // Views found by id have no binding tag, so their tags are not cleared.
        this.equal = (android.widget.TextView) bindings[5];
        this.jpyRawPrice = (android.widget.TextView) bindings[1];
        this.jpyRawPrice.setTag(null);
        this.storefrontPrice = (android.widget.TextView) bindings[4];
        this.storefrontPriceLayout = (android.widget.LinearLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1, but the 0x3 mask still matches, so the
                // next pass rewrites every bound view.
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
    private void log(String logTag, long bitField) {
        android.util.Log.d("BINDER", logTag + ":" + Long.toHexString(bitField));
    }
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 59 is accepted, and the value must be a CatalogDetailsViewModel or the cast
            // throws; other ids return false and change nothing.
            case 59 :
                setViewModel((CatalogDetailsViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CatalogDetailsViewModel ViewModel) {
        // Moves the slot-0 listener to the new model before storing it, so notifications from a
        // replaced model no longer reach this binding; null just unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public CatalogDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CatalogDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CatalogDetailsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the all-properties change, sets 0x1 and returns true; a
            // notification for a single property causes no rebind.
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBuildSkuCnyPriceFalse = null;
        java.lang.String viewModelBuildSkuJpyPriceCurrencySymbol = null;
        me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel viewModel = mViewModel;
        int viewModelShowPriceRangeViewGoneViewVISIBLE = 0;
        java.lang.String catalogCurrencySymbol = null;
        boolean viewModelShowPriceRange = false;
        java.lang.String viewModelBuildSkuJpyPriceTrue = null;
        java.lang.String resourcesGetStringRString = null;
        me.bolo.android.client.model.catalog.Catalog catalog = null;
        // Each pass calls into the same view model snapshot several times, reading
        // buildSkuPriceRange(false), getCatalog, showPriceRange and buildSkuPriceRange(true) in
        // that order.
        if ((dirtyFlags & 0x3L) != 0) {
                // Without a view model the range stays null, and the label string is formatted
                // with a null argument.
                if (viewModel != null) {
                    // read viewModel.buildSkuPriceRange(false)
                    viewModelBuildSkuCnyPriceFalse = viewModel.buildSkuPriceRange(false);
                }
                // read @string/catalog_price_label
                resourcesGetStringRString = getRoot().getResources().getString(R.string.catalog_price_label, viewModelBuildSkuCnyPriceFalse);
                if (viewModel != null) {
                    // read viewModel.catalog
                    catalog = viewModel.getCatalog();
                }
                // The currency symbol is read from the catalog, not from the SKU range, so it
                // stays null when getCatalog returns null.
                if (catalog != null) {
                    // read catalog.currencySymbol
                    catalogCurrencySymbol = catalog.currencySymbol;
                }
                // This is the reverse of the non-SKU binding: here a false or missing
                // showPriceRange hides the root, so a null view model leaves it GONE.
                if (viewModel != null) {
                    // read viewModel.showPriceRange
                    viewModelShowPriceRange = viewModel.showPriceRange();
                }
                // read viewModel.showPriceRange ? View.VISIBLE : View.GONE
                viewModelShowPriceRangeViewGoneViewVISIBLE = viewModelShowPriceRange ? android.view.View.VISIBLE : android.view.View.GONE;
                // The two range calls differ only in their argument; for example, a range of
                // "800-1200" and a symbol "$" give "800-1200$", with no separator added.
                if (viewModel != null) {
                    // read viewModel.buildSkuPriceRange(true)
                    viewModelBuildSkuJpyPriceTrue = viewModel.buildSkuPriceRange(true);
                }
                // read viewModel.buildSkuPriceRange(true) + viewModel.catalog.currencySymbol
                viewModelBuildSkuJpyPriceCurrencySymbol = viewModelBuildSkuJpyPriceTrue + catalogCurrencySymbol;
        }
        // The text and visibility setters run only for 0x1 or 0x2 passes, the same condition under
        // which their values were computed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.catalogSkuPriceShow.setVisibility(viewModelShowPriceRangeViewGoneViewVISIBLE);
            this.cnyPrice.setText(resourcesGetStringRString);
            this.jpyRawPrice.setText(viewModelBuildSkuJpyPriceCurrencySymbol);
        }
    }
    public static DbCatalogPriceConvertSkuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<DbCatalogPriceConvertSkuBinding>inflate(inflater, me.bolo.android.client.R.layout.db_catalog_price_convert_sku, root, attachToRoot);
    }
    public static DbCatalogPriceConvertSkuBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and binds the new root directly.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.db_catalog_price_convert_sku, null, false));
    }
    public static DbCatalogPriceConvertSkuBinding bind(android.view.View view) {
        // The root must carry the tag layout/db_catalog_price_convert_sku_0; any other tag,
        // including null, throws RuntimeException.
        if (!"layout/db_catalog_price_convert_sku_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DbCatalogPriceConvertSkuBinding(view);
    }
}
