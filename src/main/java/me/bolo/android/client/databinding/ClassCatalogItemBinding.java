/*
 * Binds one Catalog to a list row showing its name, price, raw price, currency symbol, flag image
 * and logistics image. setCatalog or setVariable stores the catalog, sets a dirty bit and requests
 * a rebind. executeBindings later takes and clears the bits under the object lock and copies the
 * catalog's fields into the views, sending both images through ClassCatalogBindAdapter.loadImage.
 * Instances come from inflate or bind, and bind accepts only a view whose tag marks it as this
 * layout.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.ClassCatalogBindAdapter;
import me.bolo.android.client.model.catalog.Catalog;

public class ClassCatalogItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no bound value, keyed by view id to their slot in the bindings
     * array (slots 7 to 10); the bound views in slots 0 to 6 are found by mapBindings through
     * their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView catalogDetailTypeImage;
    public final TextView currencySymbol;
    public final View footerDivider;
    public final View headerDivider;
    public final View headerDividerEmpty;
    private Catalog mCatalog;
    /**
     * Bit 1 means the catalog changed and bit 2 means everything must be rebound; executeBindings
     * acts when either bit of mask 3 is set.
     */
    private long mDirtyFlags;
    public final TextView liCatalogName;
    public final TextView liCatalogPrice;
    public final LinearLayout liCatalogPriceDetails;
    public final TextView liCatalogRawPrice;
    private final LinearLayout mboundView0;
    public final ImageView nationalFlag;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_divider_empty, 7);
        sViewsWithIds.put(R.id.header_divider, 8);
        sViewsWithIds.put(R.id.li_catalog_price_details, 9);
        sViewsWithIds.put(R.id.footer_divider, 10);
    }

    public ClassCatalogItemBinding(View root) {
        super(root, 0);
        this.mDirtyFlags = -1;
        // Fills 11 slots, one for each index read below; the setTag(null) calls then remove the
        // binding tags from the views that carried them.
        Object[] bindings = ViewDataBinding.mapBindings(root, 11, sIncludes, sViewsWithIds);
        this.catalogDetailTypeImage = (ImageView) bindings[3];
        this.catalogDetailTypeImage.setTag(null);
        this.currencySymbol = (TextView) bindings[6];
        this.currencySymbol.setTag(null);
        this.footerDivider = (View) bindings[10];
        this.headerDivider = (View) bindings[8];
        this.headerDividerEmpty = (View) bindings[7];
        this.liCatalogName = (TextView) bindings[1];
        this.liCatalogName.setTag(null);
        this.liCatalogPrice = (TextView) bindings[4];
        this.liCatalogPrice.setTag(null);
        this.liCatalogPriceDetails = (LinearLayout) bindings[9];
        this.liCatalogRawPrice = (TextView) bindings[5];
        this.liCatalogRawPrice.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nationalFlag = (ImageView) bindings[2];
        this.nationalFlag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending catalog bit, but 2 alone still passes the mask 3
            // test, so the next pass rewrites every view.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private void log(String label, long value) {
        Log.d("BINDER", label + ":" + Long.toHexString(value));
    }

    /**
     * Only variable id 7 is taken, cast to Catalog; any other id stores nothing and returns false,
     * and a non-Catalog object under id 7 throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            case 7:
                setCatalog((Catalog) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only the dirty bit is guarded by the lock. From a clean state the flags become 1, and since
     * 1 & 3 is nonzero the next executeBindings rewrites all six views from the new catalog, or
     * blanks them when it is null.
     */
    public void setCatalog(Catalog catalog) {
        this.mCatalog = catalog;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        super.requestRebind();
    }

    public Catalog getCatalog() {
        return this.mCatalog;
    }

    /**
     * The super call registers zero observed fields, so edits made to a Catalog after setCatalog
     * appear only after another setCatalog or invalidateAll.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        String catalogLogisticsImg;
        String catalogPrice;
        String catalogName;
        String catalogFlagImg;
        String catalogRawPrice;
        String catalogCurrencySymbol;
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a setCatalog that arrives while the
            // views are being updated sets a fresh bit and causes another pass, instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Catalog catalog = this.mCatalog;
        // Each field has its own null check, so a null catalog gives null for all six values,
        // which empties the text views and passes null to loadImage.
        if ((dirtyFlags & 3) != 0) {
            if (catalog != null) {
                catalogLogisticsImg = catalog.logisticsImg;
            } else {
                catalogLogisticsImg = null;
            }
            if (catalog != null) {
                catalogPrice = catalog.price;
            } else {
                catalogPrice = null;
            }
            if (catalog != null) {
                catalogName = catalog.name;
            } else {
                catalogName = null;
            }
            if (catalog != null) {
                catalogFlagImg = catalog.flagImg;
            } else {
                catalogFlagImg = null;
            }
            if (catalog != null) {
                catalogRawPrice = catalog.rawPrice;
            } else {
                catalogRawPrice = null;
            }
            if (catalog != null) {
                catalogCurrencySymbol = catalog.currencySymbol;
            } else {
                catalogCurrencySymbol = null;
            }
        } else {
            catalogLogisticsImg = null;
            catalogPrice = null;
            catalogName = null;
            catalogFlagImg = null;
            catalogRawPrice = null;
            catalogCurrencySymbol = null;
        }
        // All six views share the same mask, so they are rewritten together; when the flags are 0,
        // nothing is touched.
        if ((dirtyFlags & 3) != 0) {
            ClassCatalogBindAdapter.loadImage(this.catalogDetailTypeImage, catalogLogisticsImg);
        }
        if ((dirtyFlags & 3) != 0) {
            this.currencySymbol.setText(catalogCurrencySymbol);
        }
        if ((dirtyFlags & 3) != 0) {
            this.liCatalogName.setText(catalogName);
        }
        if ((dirtyFlags & 3) != 0) {
            this.liCatalogPrice.setText(catalogPrice);
        }
        if ((dirtyFlags & 3) != 0) {
            this.liCatalogRawPrice.setText(catalogRawPrice);
        }
        if ((dirtyFlags & 3) != 0) {
            ClassCatalogBindAdapter.loadImage(this.nationalFlag, catalogFlagImg);
        }
    }

    public static ClassCatalogItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ClassCatalogItemBinding) DataBindingUtil.inflate(inflater, R.layout.class_catalog_item, root, attachToRoot);
    }

    public static ClassCatalogItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and then checks the root's tag through bind, whereas the
        // overload above leaves creating the binding to DataBindingUtil.
        return bind(inflater.inflate(R.layout.class_catalog_item, null, false));
    }

    public static ClassCatalogItemBinding bind(View view) {
        // A view from another layout, or one with no tag, makes bind throw RuntimeException
        // instead of returning a binding.
        if ("layout/class_catalog_item_0".equals(view.getTag())) {
            return new ClassCatalogItemBinding(view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
