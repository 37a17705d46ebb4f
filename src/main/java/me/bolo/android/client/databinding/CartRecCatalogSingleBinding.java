/*
 * Shows one recommended catalog in the cart and turns a tap on it into a purchase call. setCatalog
 * and setEventHandler each store their value, set bit 0x1 and ask for a rebind. executeBindings
 * then rewrites the whole row from whatever is stored at that moment: the catalog id as the
 * content row's tag, the name, the formatted price, and a click listener that passes the tapped
 * view to the handler. The thumbnail and flag views are exposed but nothing here loads them. Build
 * the binding through inflate or bind, so the root's layout tag is checked first.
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
 * A catalog recommended in the cart: thumbnail, nation flag, name and price; a tap opens the catalog (the row's content carries the catalog id as its tag for CartEventHandler.onClickPurchase).
 */
public class CartRecCatalogSingleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so the
     * ids take slots 1 to 5, and the constructor's casts rely on that order.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rec_catalog_content, 1);
        sViewsWithIds.put(R.id.li_thumbnail, 2);
        sViewsWithIds.put(R.id.national_flag, 3);
        sViewsWithIds.put(R.id.rec_catalog_name, 4);
        sViewsWithIds.put(R.id.rec_catalog_price, 5);
    }
    public final android.widget.LinearLayout recCatalogContent;
    public final com.facebook.drawee.view.SimpleDraweeView liThumbnail;
    public final com.facebook.drawee.view.SimpleDraweeView nationalFlag;
    public final android.widget.TextView recCatalogName;
    public final android.widget.TextView recCatalogPrice;
    // variables
    private me.bolo.android.client.model.catalog.Catalog mCatalog;
    private me.bolo.android.client.cart.view.CartEventHandler mEventHandler;
    /**
     * Every bit starts set. The constructor's invalidateAll narrows this to 0x1, the only bit the
     * class uses, so a new binding always reports pending work.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CartRecCatalogSingleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Looks up 6 views, the root plus the five ids above, each stored at its mapped index.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.recCatalogContent = (android.widget.LinearLayout) bindings[1];
        this.liThumbnail = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.nationalFlag = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.recCatalogName = (android.widget.TextView) bindings[4];
        this.recCatalogPrice = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Schedules the first pass, so the views are written even if no setter is ever called;
        // with nothing set they get null text, tag and listener.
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
        // Routes no variable ids. Generic setVariable calls return false, and only the typed
        // setters bind anything.
        return false;
    }

    public void setCatalog(me.bolo.android.client.model.catalog.Catalog catalog) {
        this.mCatalog = catalog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setEventHandler(me.bolo.android.client.cart.view.CartEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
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
            // The flags are cleared but never read. Every view is rewritten on each pass,
            // whichever setter caused it.
            mDirtyFlags = 0;
        }
        final me.bolo.android.client.model.catalog.Catalog catalog = mCatalog;
        final me.bolo.android.client.cart.view.CartEventHandler eventHandler = mEventHandler;
        // The id goes on the content row rather than the root, because that row is the view the
        // click listener below hands to onClickPurchase. With no catalog the tag is cleared.
        recCatalogContent.setTag(catalog == null ? null : catalog.id);
        recCatalogName.setText(catalog == null ? null : catalog.name);
        // Needs both a catalog and a price. The price is formatted through the catalog_price_label
        // resource, so a missing price blanks the text instead of showing the label with nothing
        // in it.
        recCatalogPrice.setText(catalog == null || catalog.price == null ? null
                : getRoot().getResources().getString(R.string.catalog_price_label, catalog.price));
        // The handler is captured as it was at bind time, and a new listener is built on each
        // pass. With no handler a null listener is set, which replaces any earlier one.
        recCatalogContent.setOnClickListener(eventHandler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventHandler.onClickPurchase(v);
            }
        });
    }

    public static CartRecCatalogSingleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CartRecCatalogSingleBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.cart_rec_catalog_single, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CartRecCatalogSingleBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and then goes through bind, so the same tag check applies.
        return bind(inflater.inflate(R.layout.cart_rec_catalog_single, null, false), DataBindingUtil.getDefaultComponent());
    }

    public static CartRecCatalogSingleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from cart_rec_catalog_single carries this tag, so passing any other
        // view fails at once.
        if (!"layout/cart_rec_catalog_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartRecCatalogSingleBinding(bindingComponent, view);
    }
}
