/*
 * Fills one row of a promotion's catalog list from a CatalogCellModel. The cover gets a thumbnail,
 * the short title and normal price go into two TextViews, and the inner layout gets a click
 * listener that forwards the tapped view to the handler. setModel and setHandler each store their
 * value, set the one dirty bit and request a rebind. executeBindings then rewrites every view from
 * both fields, so the two setters may be called in either order. The views are found by id through
 * sViewsWithIds, while the root sits in slot 0 and is not kept.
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
 * A catalog of a promotion's popup list: cover, title and price; a tap goes to the handler with the Catalog as the row's tag.
 */
public class PromotionCatalogLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array; slot 0 is left for the root.
        sViewsWithIds.put(R.id.promotion_catalog_layout, 1);
        sViewsWithIds.put(R.id.promotion_catalog_cover, 2);
        sViewsWithIds.put(R.id.promotion_catalog_title, 3);
        sViewsWithIds.put(R.id.promotion_catalog_price, 4);
    }
    public final android.widget.LinearLayout promotionCatalogLayout;
    public final com.facebook.drawee.view.SimpleDraweeView promotionCatalogCover;
    public final android.widget.TextView promotionCatalogTitle;
    public final android.widget.TextView promotionCatalogPrice;
    // variables
    private me.bolo.android.client.model.catalog.CatalogCellModel mModel;
    private me.bolo.android.client.catalog.PromotionPopgHandler mHandler;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PromotionCatalogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.promotionCatalogLayout = (android.widget.LinearLayout) bindings[1];
        this.promotionCatalogCover = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.promotionCatalogTitle = (android.widget.TextView) bindings[3];
        this.promotionCatalogPrice = (android.widget.TextView) bindings[4];
        setRootTag(root);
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
            // Reads under the same lock the setters and executeBindings use to write the flags.
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setModel(me.bolo.android.client.model.catalog.CatalogCellModel model) {
        // The model is not observed, so later changes inside it show only after another setModel
        // or invalidateAll.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setHandler(me.bolo.android.client.catalog.PromotionPopgHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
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
        final me.bolo.android.client.model.catalog.CatalogCellModel model = mModel;
        final me.bolo.android.client.catalog.PromotionPopgHandler handler = mHandler;
        // A null model passes a null cover to loadThumbnail and null text to both TextViews.
        me.bolo.android.image.ImageBindingAdapter.loadThumbnail(promotionCatalogCover, model == null ? null : model.getCover());
        promotionCatalogTitle.setText(model == null ? null : model.getShortTitle());
        promotionCatalogPrice.setText(model == null ? null : model.getNormalPrice());
        // A new listener is made on every rebind and captures the handler read above, so a later
        // setHandler takes effect only after the next rebind. A null handler removes the listener.
        promotionCatalogLayout.setOnClickListener(handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onClickCatalog(v);
            }
        });
    }

    public static PromotionCatalogLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (PromotionCatalogLayoutBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.promotion_catalog_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PromotionCatalogLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and goes through bind, so the tag check below applies.
        return bind(inflater.inflate(R.layout.promotion_catalog_layout, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static PromotionCatalogLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from promotion_catalog_layout before a binding is made.
        if (!"layout/promotion_catalog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PromotionCatalogLayoutBinding(bindingComponent, view);
    }
}
