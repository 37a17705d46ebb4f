/*
 * Holds references to the twelve views of the SKU purchase popup so that calling code can fill and
 * wire them directly; nothing here is bound from variables. One inflate form goes through
 * DataBindingUtil, and the other inflates the layout and passes it to bind, which checks the
 * root's layout tag before the constructor maps the views. The dirty flags only track whether a
 * rebind is pending, and executeBindings does nothing but clear them.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;

/**
 * The purchase popup: cover, price, one option per SKU, stock, limit, amount and confirm.
 */
public class CatalogSkuSelectorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the twelve ids take slots 1 to 12 and the count passed to mapBindings is 13.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.li_catalog_cover, 1);
        sViewsWithIds.put(R.id.li_price, 2);
        sViewsWithIds.put(R.id.chat_order_id, 3);
        sViewsWithIds.put(R.id.li_close_pop, 4);
        sViewsWithIds.put(R.id.sku_container, 5);
        sViewsWithIds.put(R.id.bucket_content, 6);
        sViewsWithIds.put(R.id.li_catalog_quantity, 7);
        sViewsWithIds.put(R.id.li_catalog_limit, 8);
        sViewsWithIds.put(R.id.sub_catalog, 9);
        sViewsWithIds.put(R.id.catalog_amount, 10);
        sViewsWithIds.put(R.id.add_catalog, 11);
        sViewsWithIds.put(R.id.confirmation_of_order, 12);
    }
    public final android.widget.ImageView liCatalogCover;
    public final android.widget.TextView liPrice;
    public final android.widget.TextView chatOrderId;
    public final android.widget.ImageView liClosePop;
    public final android.widget.LinearLayout skuContainer;
    public final android.widget.LinearLayout bucketContent;
    public final android.widget.TextView liCatalogQuantity;
    public final android.widget.TextView liCatalogLimit;
    public final android.widget.ImageView subCatalog;
    public final android.widget.TextView catalogAmount;
    public final android.widget.ImageView addCatalog;
    public final android.widget.TextView confirmationOfOrder;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CatalogSkuSelectorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 13 must stay one more than the highest slot in sViewsWithIds. Adding a view
        // means a new id, a new slot and a larger count; otherwise indexing the array below
        // throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.liCatalogCover = (android.widget.ImageView) bindings[1];
        this.liPrice = (android.widget.TextView) bindings[2];
        this.chatOrderId = (android.widget.TextView) bindings[3];
        this.liClosePop = (android.widget.ImageView) bindings[4];
        this.skuContainer = (android.widget.LinearLayout) bindings[5];
        this.bucketContent = (android.widget.LinearLayout) bindings[6];
        this.liCatalogQuantity = (android.widget.TextView) bindings[7];
        this.liCatalogLimit = (android.widget.TextView) bindings[8];
        this.subCatalog = (android.widget.ImageView) bindings[9];
        this.catalogAmount = (android.widget.TextView) bindings[10];
        this.addCatalog = (android.widget.ImageView) bindings[11];
        this.confirmationOfOrder = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Leaves a pending flag so hasPendingBindings reports true until the first
        // executeBindings.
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
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // The popup has no variables, so every id is rejected.
        return false;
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
    }

    public static CatalogSkuSelectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the parent so the popup's layout parameters come from it; with attachToRoot true,
        // the view is also added to root.
        return (CatalogSkuSelectorBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.catalog_sku_selector, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CatalogSkuSelectorBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters from the layout file are not
        // applied, and the view is then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.catalog_sku_selector, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static CatalogSkuSelectorBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout fails here with a RuntimeException that quotes the tag it
        // found.
        if (!"layout/catalog_sku_selector_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogSkuSelectorBinding(bindingComponent, view);
    }
}
