package me.bolo.android.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;

/**
 * Binds one catalog row of a class or search list: cover, title, price, the raw price when the
 * catalog is discounted, and the follow ("remind me") button, which shows whether the catalog was
 * expedited.
 */
public class CatalogBindingSingleBinding extends ViewDataBinding {
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.li_catalog_cover, 1);
        sViewsWithIds.put(R.id.short_title, 2);
        sViewsWithIds.put(R.id.li_catalog_price, 3);
        sViewsWithIds.put(R.id.li_catalog_raw_price, 4);
        sViewsWithIds.put(R.id.follow, 5);
        sViewsWithIds.put(R.id.li_name, 6);
        sViewsWithIds.put(R.id.property_values, 7);
        sViewsWithIds.put(R.id.flag_layout, 8);
        sViewsWithIds.put(R.id.follow1, 9);
    }
    // views
    public final SimpleDraweeView liCatalogCover;
    public final TextView shortTitle;
    public final TextView liCatalogPrice;
    public final TextView liCatalogRawPrice;
    public final TextView follow;
    public final TextView liName;
    public final android.widget.LinearLayout propertyValues;
    public final android.widget.LinearLayout flagLayout;
    public final TextView follow1;
    // variables
    private me.bolo.android.client.search.SearchResultItemHandler mHandler;
    private me.bolo.android.client.model.catalog.CatalogCellModel mCellModel;
    private long mDirtyFlags = -1L;

    public CatalogBindingSingleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.liCatalogCover = (SimpleDraweeView) bindings[1];
        this.shortTitle = (TextView) bindings[2];
        this.liCatalogPrice = (TextView) bindings[3];
        this.liCatalogRawPrice = (TextView) bindings[4];
        this.follow = (TextView) bindings[5];
        this.liName = (TextView) bindings[6];
        this.propertyValues = (android.widget.LinearLayout) bindings[7];
        this.flagLayout = (android.widget.LinearLayout) bindings[8];
        this.follow1 = (TextView) bindings[9];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    /** The row follows the cell model: a follow or expedite rebinds it. */
    public void setCellModel(me.bolo.android.client.model.catalog.CatalogCellModel cellModel) {
        updateRegistration(0, cellModel);
        this.mCellModel = cellModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    /**
     * The row's clicks go to the handler: the row to onCatalogItemClick, the follow button to a
     * CatalogItemHandler's onFollowClick, the add-to-cart button (shown only then) to a
     * CouponCatalogHandler's addShopCart. Rows without a handler keep the listeners their adapter
     * sets.
     */
    public void setHandler(me.bolo.android.client.search.SearchResultItemHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public me.bolo.android.client.model.catalog.CatalogCellModel getCellModel() {
        return mCellModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        if (mCellModel == null) {
            return;
        }
        me.bolo.android.image.ImageBindingAdapter.loadThumbnail(liCatalogCover, mCellModel.getCover());
        shortTitle.setText(mCellModel.getShortTitle());
        liCatalogPrice.setText(mCellModel.getNormalPrice());
        liCatalogRawPrice.setText(mCellModel.getData().rawPrice);
        liCatalogRawPrice.setVisibility(mCellModel.hasDiscount() ? View.VISIBLE : View.GONE);
        follow.setSelected(mCellModel.isExpedited());
        follow.setText(mCellModel.isExpedited() ? R.string.catalog_expedited : R.string.catalog_expedite);
        final me.bolo.android.client.search.SearchResultItemHandler handler = mHandler;
        if (handler != null) {
            getRoot().setOnClickListener(v -> handler.onCatalogItemClick(v));
            if (handler instanceof me.bolo.android.client.catalog.CatalogItemHandler) {
                follow.setOnClickListener(v -> ((me.bolo.android.client.catalog.CatalogItemHandler) handler).onFollowClick(v));
            }
            if (handler instanceof me.bolo.android.client.catalog.event.CouponCatalogHandler) {
                follow1.setVisibility(View.VISIBLE);
                follow1.setOnClickListener(v -> ((me.bolo.android.client.catalog.event.CouponCatalogHandler) handler).addShopCart(getRoot()));
            }
        }
    }

    public static CatalogBindingSingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (CatalogBindingSingleBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.catalog_binding_single, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CatalogBindingSingleBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/catalog_binding_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CatalogBindingSingleBinding(bindingComponent, view);
    }
}
