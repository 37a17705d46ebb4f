/*
 * Binds a catalog price block to a CatalogDetailsViewModel. One TextView shows the catalog's raw
 * price followed by its currency symbol, another shows the catalog_price_label string formatted
 * with the catalog price, and the whole root is hidden when the view model reports a price range.
 * The view model is registered as an observable in slot 0, so besides setViewModel, an
 * all-properties change notification from the model marks the binding dirty and triggers a rebind.
 * Three more views are located by id and exposed as fields but are never written here.
 */
package me.bolo.android.client.databinding;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel;

public class DbCatalogPriceConvertBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids map to slots 3, 4 and 5 so that mapBindings can also find views that have no
        // binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.storefront_price_layout, 3);
        sViewsWithIds.put(R.id.storefront_price, 4);
        sViewsWithIds.put(R.id.equal, 5);
    }
    // views
    public final android.widget.RelativeLayout catalogPriceShow;
    public final android.widget.TextView cnyPrice;
    public final android.widget.TextView equal;
    public final android.widget.TextView jpyRawPrice;
    public final android.widget.TextView storefrontPrice;
    public final android.widget.LinearLayout storefrontPriceLayout;
    // variables
    private CatalogDetailsViewModel mViewModel;

    private long mDirtyFlags = -1;
    public DbCatalogPriceConvertBinding(android.view.View root) {
        // The 1 reserves one observable slot, which setViewModel fills through
        // updateRegistration(0, ...).
        super(root, 1);
        // Six slots: 0 to 2 are the tagged views written in executeBindings, and 3 to 5 are the
        // views found by id through sViewsWithIds.
        final Object[] bindings = mapBindings(root, 6, sIncludes, sViewsWithIds);
        this.catalogPriceShow = (android.widget.RelativeLayout) bindings[0];
        this.catalogPriceShow.setTag(null);
        this.cnyPrice = (android.widget.TextView) bindings[2];
        this.cnyPrice.setTag(null);
        // Views found by id carry no binding tag, so unlike slots 0 to 2 their tags are left as
        // they are.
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
                // Assigning 0x2 overwrites a pending 0x1, but 0x2 alone still passes the 0x3 mask,
                // so all views are refreshed.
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
            // throws; other ids return false.
            case 59 :
                setViewModel((CatalogDetailsViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CatalogDetailsViewModel ViewModel) {
        // Registering first moves the slot-0 listener from any previous model to this one, so a
        // replaced model can no longer mark this binding dirty; passing null only removes the
        // listener.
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
        // Slot 0 is the only registration this binding makes; notifications for any other slot are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CatalogDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CatalogDetailsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the data binding id for a change to all properties; only that marks
            // 0x1 dirty and returns true, while a notification for a single property returns false
            // and causes no rebind.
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
        java.lang.String catalogRawPriceCurrencySymbol = null;
        java.lang.String catalogRawPrice = null;
        int viewModelShowPriceRangeViewGoneViewVISIBLE = 0;
        java.lang.String catalogPrice = null;
        java.lang.String resourcesGetStringRString = null;
        java.lang.String catalogCurrencySymbol = null;
        me.bolo.android.client.catalog.viewmodel.CatalogDetailsViewModel viewModel = mViewModel;
        boolean viewModelShowPriceRange = false;

        me.bolo.android.client.model.catalog.Catalog catalog = null;
        // Runs for either a new view model (0x1) or a full invalidate (0x2), and reads the view
        // model's getCatalog and showPriceRange once each per pass.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.catalog
                    catalog = viewModel.getCatalog();
                }
                // Without a catalog, price and rawPrice stay null, and the label string is then
                // formatted with a null price.
                if (catalog != null) {
                    // read catalog.rawPrice
                    catalogRawPrice = catalog.rawPrice;
                    // read catalog.price
                    catalogPrice = catalog.price;
                }
                // read @string/catalog_price_label
                resourcesGetStringRString = getRoot().getResources().getString(R.string.catalog_price_label, catalogPrice);
                // The raw text is plain concatenation with no separator: for example, rawPrice
                // "1200" and currencySymbol "$" give "1200$".
                if (catalog != null) {
                    // read catalog.currencySymbol
                    catalogCurrencySymbol = catalog.currencySymbol;
                }
                // read viewModel.catalog.rawPrice + viewModel.catalog.currencySymbol
                catalogRawPriceCurrencySymbol = catalogRawPrice + catalogCurrencySymbol;
                // With no view model showPriceRange stays false, so the root is VISIBLE; when the
                // model reports a range, the root is set to GONE, the reverse of the SKU binding's
                // rule.
                if (viewModel != null) {
                    // read viewModel.showPriceRange
                    viewModelShowPriceRange = viewModel.showPriceRange();
                }
                // read !viewModel.showPriceRange ? View.VISIBLE : View.GONE
                viewModelShowPriceRangeViewGoneViewVISIBLE = !viewModelShowPriceRange ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The views are written only in passes where the values above were computed, so an
        // unrelated rebind request leaves them untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.catalogPriceShow.setVisibility(viewModelShowPriceRangeViewGoneViewVISIBLE);
            this.cnyPrice.setText(resourcesGetStringRString);
            this.jpyRawPrice.setText(catalogRawPriceCurrencySymbol);
        }
    }
    public static DbCatalogPriceConvertBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<DbCatalogPriceConvertBinding>inflate(inflater, me.bolo.android.client.R.layout.db_catalog_price_convert, root, attachToRoot);
    }
    public static DbCatalogPriceConvertBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and binds the result directly through bind.
        return bind(inflater.inflate(me.bolo.android.client.R.layout.db_catalog_price_convert, null, false));
    }
    public static DbCatalogPriceConvertBinding bind(android.view.View view) {
        // The root must carry the tag layout/db_catalog_price_convert_0; any other tag, including
        // null, throws RuntimeException.
        if (!"layout/db_catalog_price_convert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DbCatalogPriceConvertBinding(view);
    }
}
