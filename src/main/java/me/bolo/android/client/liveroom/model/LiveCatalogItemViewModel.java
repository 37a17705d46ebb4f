/*
 * Adapts a Catalog for a live-room item view. Its getters read straight from the wrapped catalog,
 * showAnchors is an observable toggle, and getPrice builds a size-styled price string. The price
 * label title and content switch on hiddenPrice between the domestic guide price and the raw
 * price. Parcelling writes the catalog and then the flag, and the Parcel constructor reads them
 * back in that order.
 */
package me.bolo.android.client.liveroom.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.utils.PlayUtils;

public class LiveCatalogItemViewModel extends BaseObservable implements Parcelable {
    /**
     * Every getter dereferences this catalog, so it must be non-null.
     */
    private Catalog mLiveCatalog;

    private boolean showAnchors;

    public LiveCatalogItemViewModel(Catalog liveCatalog) {
        mLiveCatalog = liveCatalog;
    }

    public Catalog getCatalog() {
        return mLiveCatalog;
    }

    public String getCatalogName() {
        return mLiveCatalog.name;
    }

    public String getCover() {
        return mLiveCatalog.cover;
    }

    public boolean isSellout() {
        // The item counts as sold out only when quantity equals 0.
        return mLiveCatalog.quantity == 0;
    }

    public boolean isDiscount() {
        return mLiveCatalog.hasDiscount;
    }

    public boolean hasAnchor() {
        // Returns false for both a null anchor list and an empty one.
        return mLiveCatalog.anchors != null && !mLiveCatalog.anchors.isEmpty();
    }

    public boolean hasCatalogLable() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one means there is
        // no label.
        return !TextUtils.isEmpty(mLiveCatalog.quantityLabel);
    }

    public String getCatalogLable() {
        return mLiveCatalog.quantityLabel;
    }

    @Bindable
    public boolean isShowAnchors() {
        return showAnchors;
    }

    public void setShowAnchors(boolean showAnchors) {
        this.showAnchors = showAnchors;
        // The fixed numeric binding id makes views bound to isShowAnchors refresh.
        notifyPropertyChanged(128);
    }

    /**
     * Formats price through the catalog_limit_price_label resource and then styles it. If the
     * formatted text is "12.50", then "12" gets 14sp and ".50" gets 12sp. With no point but
     * hiddenPrice set, the whole text is 14sp. Otherwise the plain string is returned.
     */
    public CharSequence getPrice() {
        String priceContent =
                BolomeApp.get().getString(R.string.catalog_limit_price_label, mLiveCatalog.price);
        CharSequence sequence;
        try {
            // Only the first "." splits the text, so the integer part and the point onward get
            // different sizes.
            int index = priceContent.indexOf(".");
            if (index != -1) {
                SpannableString string = new SpannableString(priceContent);
                sequence = string;
                // AbsoluteSizeSpan with an int size takes pixels, so the sp sizes are converted
                // with spToPixel first.
                string.setSpan(new AbsoluteSizeSpan(PlayUtils.spToPixel(BolomeApp.get(), (float) 14)),
                        0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(
                        new AbsoluteSizeSpan(PlayUtils.spToPixel(BolomeApp.get(), (float) 12)), index,
                        priceContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (mLiveCatalog.hiddenPrice) {
                SpannableString string = new SpannableString(priceContent);
                sequence = string;
                string.setSpan(new AbsoluteSizeSpan(PlayUtils.spToPixel(BolomeApp.get(), (float) 14)),
                        0, priceContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sequence = priceContent;
            }
        } catch (Exception e) {
            e.printStackTrace();
            sequence = priceContent;
        }
        return sequence;
    }

    public String getRuleIcon() {
        return mLiveCatalog.ruleIcon;
    }

    public String getPriceLableTitle() {
        // hiddenPrice selects the domestic price label; otherwise the storefront price label is
        // used.
        return mLiveCatalog.hiddenPrice ? BolomeApp.get().getString(R.string.domestic_price_label)
                : BolomeApp.get().getString(R.string.jp_storefront_format_price);
    }

    public String getPriceLableContent() {
        // Gives the amount followed by currencySymbol, taking guidePrice when hiddenPrice is set
        // and rawPrice otherwise.
        return mLiveCatalog.hiddenPrice ? mLiveCatalog.guidePrice + mLiveCatalog.currencySymbol
                : mLiveCatalog.rawPrice + mLiveCatalog.currencySymbol;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mLiveCatalog, 0);
        dest.writeByte(showAnchors ? (byte) 1 : (byte) 0);
    }

    protected LiveCatalogItemViewModel(Parcel in) {
        // Catalog's class loader is passed so that readParcelable can locate Catalog's CREATOR.
        this.mLiveCatalog = in.readParcelable(Catalog.class.getClassLoader());
        this.showAnchors = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveCatalogItemViewModel> CREATOR =
            new Parcelable.Creator<LiveCatalogItemViewModel>() {
                @Override
                public LiveCatalogItemViewModel createFromParcel(Parcel source) {
                    return new LiveCatalogItemViewModel(source);
                }

                @Override
                public LiveCatalogItemViewModel[] newArray(int size) {
                    return new LiveCatalogItemViewModel[size];
                }
            };
}
