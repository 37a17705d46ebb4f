/*
 * Binds one catalog entry of a live list row. It looks up fourteen views of the
 * live_list_catalog_single layout once, then writes a Catalog's name, prices, stock, booking
 * state, price hiding and thumbnail into them. Three things set bits in mDirtyFlags and ask for a
 * rebind: setting a catalog, calling invalidateAll, and a change to the catalog's observable
 * priceHide or thumbnailUrl. executeBindings later takes and clears those bits under the object
 * lock, recomputes only the values whose inputs the bits cover, and pushes them to the views.
 * Instances are obtained through the static inflate and bind methods.
 */
package me.bolo.android.client.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.home.LiveShowListBlockAdapter;
import me.bolo.android.client.model.catalog.Catalog;

public class LiveListCatalogSingleBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 11 to 13 of the bindings array for views that have ids but receive no
     * bound values; the constructor reads those slots without clearing any tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_time_line, 11);
        sViewsWithIds.put(R.id.li_thumbnail_frame, 12);
        sViewsWithIds.put(R.id.catalog_price_info, 13);
    }

    /**
     * View references are filled from fixed slots of the mapBindings array. Slot 0 is the root,
     * slots 1 to 10 are the views executeBindings writes to, and 11 to 13 are the id-only views.
     */
    public final LinearLayout catalogPriceInfo;
    public final TextView domesticPrice;
    public final TextView domesticPriceLabel;
    public final TextView liCatalogDescription;
    public final TextView liCatalogPrice;
    public final ImageView liCatalogPriceCover;
    public final TextView liCatalogRawPrice;
    public final SimpleDraweeView liThumbnail;
    public final FrameLayout liThumbnailFrame;
    public final ImageView limitPriceTag;
    public final View liveTimeLine;
    /**
     * The private ImageView at slot 3 is shown only for booking-only catalogs.
     */
    private final LinearLayout mboundView0;
    private final ImageView mboundView3;
    public final TextView soldOutLayer;
    /**
     * Holds the last catalog passed to setCatalog. executeBindings reads it once into a local, so
     * a null catalog leaves every derived value at its default.
     */
    private Catalog mCatalog;

    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * Passes 2 to the superclass as the number of observable slots, matching local field ids 0
     * (priceHide) and 1 (thumbnailUrl) used by onFieldChange. mapBindings collects 14 views into
     * an array indexed by layout position, and the tag on each bound view is then cleared.
     */
    public LiveListCatalogSingleBinding(View root) {
        super(root, 2);
        final Object[] bindings = mapBindings(root, 14, sIncludes, sViewsWithIds);
        this.catalogPriceInfo = (LinearLayout) bindings[13];
        this.domesticPrice = (TextView) bindings[10];
        this.domesticPrice.setTag(null);
        this.domesticPriceLabel = (TextView) bindings[9];
        this.domesticPriceLabel.setTag(null);
        this.liCatalogDescription = (TextView) bindings[8];
        this.liCatalogDescription.setTag(null);
        this.liCatalogPrice = (TextView) bindings[7];
        this.liCatalogPrice.setTag(null);
        this.liCatalogPriceCover = (ImageView) bindings[6];
        this.liCatalogPriceCover.setTag(null);
        this.liCatalogRawPrice = (TextView) bindings[5];
        this.liCatalogRawPrice.setTag(null);
        this.liThumbnail = (SimpleDraweeView) bindings[1];
        this.liThumbnail.setTag(null);
        this.liThumbnailFrame = (FrameLayout) bindings[12];
        this.limitPriceTag = (ImageView) bindings[4];
        this.limitPriceTag.setTag(null);
        this.liveTimeLine = (View) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.soldOutLayer = (TextView) bindings[2];
        this.soldOutLayer.setTag(null);
        // Tags the root view so this binding can later be found from it.
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    /**
     * Bits of mDirtyFlags: 0x1 means priceHide changed, 0x2 thumbnailUrl changed, 0x4 catalog
     * replaced, and 0x8 rebind everything. Assigning 0x8 instead of OR-ing is enough, because
     * every mask tested in executeBindings (0xc, 0xd, 0xe, 0xf) contains 0x8.
     */
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting for executeBindings, which resets the flags to zero.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Writes a debug line tagged BINDER with a message and a flag value in hex; for example, flag
     * 12 prints as c.
     */
    private void log(String s, long flag) {
        Log.d("BINDER", s + ":" + Long.toHexString(flag));
    }

    /**
     * Accepts only variable id 6. Any other id returns false, telling the caller this binding has
     * no such variable. A non-Catalog value for id 6 fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {

        switch (variableId) {
            // binding id of the "catalog" variable
            case 6 : {
                setCatalog((Catalog) variable);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the catalog before taking the lock, then sets bit 0x4 so the next pass refreshes
     * every catalog-derived view. A null catalog is accepted and binds default values.
     */
    public void setCatalog(Catalog catalog) {
        this.mCatalog = catalog;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }
    public Catalog getCatalog() {
        return mCatalog;
    }

    /**
     * Routes change events from the two registered observables: slot 0 is the catalog's priceHide
     * and slot 1 its thumbnailUrl, as registered in executeBindings. Returning true tells the
     * superclass a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceHideCatalog((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeThumbnailUrlCatalog((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which an ObservableField sends when its value is set, counts. It adds bit
     * 0x1, so only the priceHide-dependent work under mask 0xd runs again.
     */
    private boolean onChangePriceHideCatalog(ObservableField<Boolean> PriceHideCatalog, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    return true;            }
            }
        }
        return false;
    }

    /**
     * Same rule for the thumbnail slot: fieldId 0 adds bit 0x2, which reaches only the thumbnail
     * load under mask 0xe.
     */
    private boolean onChangeThumbnailUrlCatalog(ObservableField<String> ThumbnailUrlCatalog, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    return true;            }
            }
        }
        return false;
    }

    /**
     * Copies and zeroes the dirty bits under the lock, so a change arriving during this pass sets
     * fresh bits for the next one. The local copy then gains extra bits, from 0x10 upward,
     * recording which branch of each condition was taken. Later blocks test those bits to compute
     * only the drawable or visibility that branch needs. All values are computed first and the
     * views are written last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags =0;
        }
        // Each derived value starts at null, 0 or false, so a skipped block leaves a known
        // default.
        Boolean catalogPriceNotHidden = null;
        int priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideViewVISIBLEViewGONE = 0;
        String catalogPriceLabelCatalogGuidePrice = null;
        String catalogName = null;
        Drawable priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideInt0CatalogPromotionTagCatalogPromotionDisable = null;
        Boolean catalogPriceHide = null;
        String catalogLimitPriceLabel = null;
        String catalogPriceRaw = null;
        String catalogPriceRawCurrency = null;
        int catalogQuantity = 0;
        int catalogPriceLabelCatalogGuidePriceViewGONEViewVISIBLE = 0;
        int catalogQuantityInt0ViewGONEViewVISIBLE = 0;
        int catalogPriceHideViewVISIBLEViewGONE = 0;
        String catalogPriceLabel = null;
        String catalogThumbnailUrl = null;
        Drawable catalogQuantityInt0CatalogPromotionTagCatalogPromotionDisable = null;
        boolean catalogQuantityInt0 = false;
        int catalogQuantityInt0CatalogPriceColorIntBoloRedCatalogPriceColorIntDarkgrey = 0;
        ObservableField<Boolean> catalogPriceHide1 = null;
        Drawable priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideInt0CatalogDiantoujiaTagCatalogDiantoujiaDisable = null;
        String catalogPriceParent = null;
        boolean priceEqualsParentCatalogPriceDiantou = false;
        boolean catalogBookingOnly = false;
        int catalogBookingOnlyViewGONEViewVISIBLE = 0;
        String catalogPrice = null;
        int catalogPriceHideInt1ViewGONEViewVISIBLE1 = 0;
        String catalogCurrency = null;
        ObservableField<String> catalogThumbnailUrl1 = null;
        // Read once, so the whole pass works on one catalog even if setCatalog runs meanwhile.
        Catalog catalog = mCatalog;

        // Skipped entirely when none of the four input bits is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers a catalog change, a full rebind, or a priceHide change.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (catalog != null) {
                        // read Catalog.price
                        catalogPrice = catalog.price;
                    }


                    // Formats the price into catalog_limit_price_label only when the catalog
                    // itself changed. A priceHide-only change still reads price for the
                    // parentPrice comparison below.
                    if ((dirtyFlags & 0xcL) != 0) {

                            catalogLimitPriceLabel = getRoot().getResources().getString(R.string.catalog_limit_price_label, catalogPrice);
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (catalog != null) {
                        // read Catalog.name
                        catalogName = catalog.name;
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (catalog != null) {
                        // read Catalog.guidePrice
                        catalogPriceLabel = catalog.guidePrice;
                    }

                    // The label is built even when guidePrice is null or empty; the visibility
                    // computed next hides it in that case.
                    catalogPriceLabelCatalogGuidePrice = getRoot().getResources().getString(R.string.catalog_price_label, catalogPriceLabel);

                    // read !TextUtils.isEmpty(catalog.guidePrice)
                    boolean catalogGuidePriceNotEmpty = !TextUtils.isEmpty(catalogPriceLabel);
                    if(catalogGuidePriceNotEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }


                    // read !TextUtils.isEmpty(catalog.guidePrice) ? View.VISIBLE : View.GONE
                    catalogPriceLabelCatalogGuidePriceViewGONEViewVISIBLE = (catalogGuidePriceNotEmpty) ? View.VISIBLE : View.GONE;
            }
            // Quantity drives three outputs. Quantity 0 gives a visible sold-out layer, a darkgrey
            // price and the disabled tag drawables; quantity 3 hides the layer and uses bolo_red
            // with the active tags.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (catalog != null) {
                        // read Catalog.quantity
                        catalogQuantity = catalog.quantity;
                    }

                    // read Catalog.quantity > 0
                    catalogQuantityInt0 = catalogQuantity > 0;
                    if(catalogQuantityInt0) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }


                    // read Catalog.quantity > 0 ? View.GONE : View.VISIBLE
                    catalogQuantityInt0ViewGONEViewVISIBLE = (catalogQuantityInt0) ? View.GONE : View.VISIBLE;


                    // read catalog.quantity > 0 ? R.color.bolo_red : R.color.darkgrey
                    catalogQuantityInt0CatalogPriceColorIntBoloRedCatalogPriceColorIntDarkgrey = (catalogQuantityInt0) ? getRoot().getResources().getColor(R.color.bolo_red) : getRoot().getResources().getColor(R.color.darkgrey);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (catalog != null) {
                        // read catalog.priceHide
                        catalogPriceHide1 = catalog.priceHide;
                    }
                // Registers the current priceHide observable in slot 0, replacing any earlier one,
                // so a later set() on it reaches onFieldChange. A null catalog passes null here.
                updateRegistration(0, catalogPriceHide1);


                    if (catalogPriceHide1 != null) {
                        // read catalog.priceHide.get()
                        catalogPriceHide = catalogPriceHide1.get();
                    }
                    // A null priceHide value counts as not hidden for these branch bits.
                    if(Boolean.TRUE.equals(catalogPriceHide)) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x1000000L;
                    }


                    // If priceHide holds null, both visibility ints stay 0, which is View.VISIBLE,
                    // so the price and its cover both show.
                    if (catalogPriceHide != null) {
                        // read catalog.priceHide.get() ? View.VISIBLE : View.GONE
                        catalogPriceHideViewVISIBLEViewGONE = (catalogPriceHide) ? View.VISIBLE : View.GONE;
                    }


                    if (catalogPriceHide != null) {
                        // read catalog.priceHide.get() ? View.GONE : View.VISIBLE
                        catalogPriceHideInt1ViewGONEViewVISIBLE1 = (catalogPriceHide) ? View.GONE : View.VISIBLE;
                    }
            }
            // TextUtils.equals treats two nulls as equal, so a null catalog, or two null prices,
            // takes the equal branch.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (catalog != null) {
                        // read catalog.parentPrice
                        catalogPriceParent = catalog.parentPrice;
                    }

                    // read TextUtils.equals(catalog.price, catalog.parentPrice)
                    priceEqualsParentCatalogPriceDiantou = TextUtils.equals(catalogPrice, catalogPriceParent);
                    // Equal prices set 0x20 and 0x200, which re-read priceHide and use the
                    // diantoujia tag. Different prices set 0x100, which uses the promotion tag.
                    if(priceEqualsParentCatalogPriceDiantou) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
            }
            // Booking-only catalogs show the ImageView at slot 3; all others hide it.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (catalog != null) {
                        // read Catalog.bookingOnly
                        catalogBookingOnly = catalog.bookingOnly;
                    }
                    if(catalogBookingOnly) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }


                    // read Catalog.bookingOnly ? View.VISIBLE : View.GONE
                    catalogBookingOnlyViewGONEViewVISIBLE = (catalogBookingOnly) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (catalog != null) {
                        // read Catalog.rawPrice
                        catalogPriceRaw = catalog.rawPrice;
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (catalog != null) {
                        // read Catalog.currencySymbol
                        catalogCurrency = catalog.currencySymbol;
                    }

                    // Joins raw price and symbol with no separator, so 120 and ¥ give 120¥. A null
                    // part is appended as the text null.
                    catalogPriceRawCurrency = catalogPriceRaw + catalogCurrency;
            }
            // Mask 0xe: a thumbnailUrl change runs only this path, while a catalog change also
            // re-registers the observable.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (catalog != null) {
                        // read Catalog.thumbnailUrl
                        catalogThumbnailUrl1 = catalog.thumbnailUrl;
                    }
                // Registers the thumbnailUrl observable in slot 1, so setting a new URL triggers
                // onFieldChange with local id 1.
                updateRegistration(1, catalogThumbnailUrl1);


                    if (catalogThumbnailUrl1 != null) {
                        // read Catalog.thumbnailUrl.get()
                        catalogThumbnailUrl = catalogThumbnailUrl1.get();
                    }
            }
        }

        // Reached only when price differs from parentPrice. Picks the active promotion tag when in
        // stock and the disabled one otherwise.
        if ((dirtyFlags & 0x100L) != 0) {

                if (catalogQuantityInt0) {
                        catalogQuantityInt0CatalogPromotionTagCatalogPromotionDisable = getRoot().getResources().getDrawable(R.drawable.tag_promotion);
                } else {
                        catalogQuantityInt0CatalogPromotionTagCatalogPromotionDisable = getRoot().getResources().getDrawable(R.drawable.tag_promotion_disable);
                }
        }
        // Reached only when price equals parentPrice. priceHide is read again so
        // catalogPriceNotHidden is set before the visibility test below unboxes it.
        if ((dirtyFlags & 0x20L) != 0) {

                if (catalog != null) {
                    // read catalog.priceHide
                    catalogPriceHide1 = catalog.priceHide;
                }
            updateRegistration(0, catalogPriceHide1);


                if (catalogPriceHide1 != null) {
                    // read catalog.priceHide.get()
                    catalogPriceHide = catalogPriceHide1.get();
                }
                if(Boolean.TRUE.equals(catalogPriceHide)) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                }


                // read !catalog.priceHide.get()
                catalogPriceNotHidden = !Boolean.TRUE.equals(catalogPriceHide);
        }
        // Same equal-price case, choosing between the active and disabled diantoujia tag by stock.
        if ((dirtyFlags & 0x200L) != 0) {

                if (catalogQuantityInt0) {
                        priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideInt0CatalogDiantoujiaTagCatalogDiantoujiaDisable = getRoot().getResources().getDrawable(R.drawable.tag_diantoujia);
                } else {
                        priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideInt0CatalogDiantoujiaTagCatalogDiantoujiaDisable = getRoot().getResources().getDrawable(R.drawable.tag_diantoujia_disable);
                }
        }
        // The raw price shows only when prices are equal and priceHide is not true. Price 99 with
        // parentPrice 99 and priceHide false gives VISIBLE. ParentPrice 120 gives GONE without
        // reading catalogPriceNotHidden.
        if ((dirtyFlags & 0xdL) != 0) {

                // read TextUtils.equals(catalog.price, catalog.parentPrice) ? !catalog.priceHide.get() : false
                boolean priceEqualsParentAndPriceShown = priceEqualsParentCatalogPriceDiantou ? catalogPriceNotHidden.booleanValue() : false;
                if(priceEqualsParentAndPriceShown) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }


                priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideViewVISIBLEViewGONE = (priceEqualsParentAndPriceShown) ? View.VISIBLE : View.GONE;
        }
        // Takes the tag drawable from whichever of the 0x100 or 0x200 blocks ran, following the
        // same price comparison.
        if ((dirtyFlags & 0xcL) != 0) {

                // read TextUtils.equals(catalog.price, catalog.parentPrice) ? (catalog.quantity > 0 ? R.drawable.tag_diantoujia : R.drawable.tag_diantoujia_disable) : (catalog.quantity > 0 ? R.drawable.tag_promotion : R.drawable.tag_promotion_disable)
                priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideInt0CatalogPromotionTagCatalogPromotionDisable = (priceEqualsParentCatalogPriceDiantou) ? priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideInt0CatalogDiantoujiaTagCatalogDiantoujiaDisable : catalogQuantityInt0CatalogPromotionTagCatalogPromotionDisable;
        }
        // Sets the formatted guide price text; the label beside it only changes visibility.
        if ((dirtyFlags & 0xcL) != 0) {

                // read getString(R.string.catalog_price_label, catalog.guidePrice)
                this.domesticPrice.setText(catalogPriceLabelCatalogGuidePrice);
        }
        // Guide price and its label share one visibility, GONE when guidePrice is null or empty.
        if ((dirtyFlags & 0xcL) != 0) {

                // read !TextUtils.isEmpty(catalog.guidePrice) ? View.VISIBLE : View.GONE
                this.domesticPrice.setVisibility(catalogPriceLabelCatalogGuidePriceViewGONEViewVISIBLE);
                this.domesticPriceLabel.setVisibility(catalogPriceLabelCatalogGuidePriceViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read Catalog.name
                this.liCatalogDescription.setText(catalogName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read getString(R.string.catalog_limit_price_label, catalog.price)
                this.liCatalogPrice.setText(catalogLimitPriceLabel);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // Red when in stock, darkgrey when quantity is 0 or below.
                this.liCatalogPrice.setTextColor(catalogQuantityInt0CatalogPriceColorIntBoloRedCatalogPriceColorIntDarkgrey);
        }
        // With priceHide true, the price and its tag are GONE and the cover set next is VISIBLE;
        // false reverses both.
        if ((dirtyFlags & 0xdL) != 0) {

                this.liCatalogPrice.setVisibility(catalogPriceHideInt1ViewGONEViewVISIBLE1);
                this.limitPriceTag.setVisibility(catalogPriceHideInt1ViewGONEViewVISIBLE1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // read catalog.priceHide.get() ? View.VISIBLE : View.GONE
                this.liCatalogPriceCover.setVisibility(catalogPriceHideViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read Catalog.rawPrice
                // read Catalog.currencySymbol
                this.liCatalogRawPrice.setText(catalogPriceRawCurrency);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // Applies the result of the combined equal-price and not-hidden test.
                this.liCatalogRawPrice.setVisibility(priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideViewVISIBLEViewGONE);
        }
        // Runs on a catalog change or a thumbnailUrl change. Loading is handed to
        // LiveShowListBlockAdapter.loadThumbnail with the URL, which may be null.
        if ((dirtyFlags & 0xeL) != 0) {

                // read Catalog.thumbnailUrl.get()
                LiveShowListBlockAdapter.loadThumbnail(this.liThumbnail, catalogThumbnailUrl);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // The tag image updates only on catalog or full rebinds, since its inputs (price,
                // parentPrice and quantity) are plain fields.
                ImageViewBindingAdapter.setImageDrawable(this.limitPriceTag, priceEqualsParentCatalogPriceDiantouAndCatalogPriceHideInt0CatalogPromotionTagCatalogPromotionDisable);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read Catalog.bookingOnly ? View.VISIBLE : View.GONE
                this.mboundView3.setVisibility(catalogBookingOnlyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read catalog.quantity > 0 ? View.GONE : View.VISIBLE
                this.soldOutLayer.setVisibility(catalogQuantityInt0ViewGONEViewVISIBLE);
        }
    }
    /**
     * Inflates through DataBindingUtil with the given parent; attachToRoot decides whether the row
     * is added to it.
     */
    public static LiveListCatalogSingleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LiveListCatalogSingleBinding)DataBindingUtil.inflate(inflater, R.layout.live_list_catalog_single, root, attachToRoot);
    }
    /**
     * Inflates without a parent, so the root gets no layout params from a container, then checks
     * its tag through bind.
     */
    public static LiveListCatalogSingleBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.live_list_catalog_single, null, false));
    }
    /**
     * Requires the root tag layout/live_list_catalog_single_0. Any other tag, or none, throws
     * RuntimeException before any view is cast.
     */
    public static LiveListCatalogSingleBinding bind(View view) {
        if (!"layout/live_list_catalog_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveListCatalogSingleBinding(view);
    }
}
