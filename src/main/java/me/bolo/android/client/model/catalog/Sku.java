/*
 * Holds one SKU's stock and prices as the server sends them, and compares them. The two
 * price-advantage checks share isLower, which parses both values as doubles. The poster flag is
 * the only private state, and its setter calls notifyChange so bound views refresh.
 */
package me.bolo.android.client.model.catalog;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * One SKU of a catalog. components names the options it stands for, as a string. price (CNY)
 * and rawPrice (shop currency) are numbers; the other prices are text as sent: discountPrice in
 * CNY, originalPriceCny the shop price in CNY. showPoster is bindable.
 */
public class Sku extends BaseObservable {
    public String id;
    public String name;
    public String components;
    public String poster;
    public boolean active;
    public int quantity;
    public int threshold;
    public int minQuantity;
    public Double price;
    public String discountPrice;
    public Double rawPrice;
    public String rawPriceCny;
    public String guidePrice;
    public String originalPriceCny;

    private boolean showPoster;

    /**
     * True when price is below the shop price in CNY. False when either is not a number.
     */
    public boolean hasPriceAdvantage() {
        return isLower(price, originalPriceCny);
    }

    /**
     * True when the discount price is below the shop price in CNY. False when either is not a
     * number.
     */
    public boolean hasPriceAdvantageInDiscountPeroid() {
        return isLower(discountPrice, originalPriceCny);
    }

    /**
     * String.valueOf turns a null Double into "null", which fails to parse, and a null than makes
     * parseDouble throw NullPointerException; both cases return false. Example: value 99.0 and
     * than "120" give 99.0 < 120.0, so true.
     */
    private static boolean isLower(Object value, String than) {
        try {
            return Double.parseDouble(String.valueOf(value)) < Double.parseDouble(than);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    @Bindable
    public boolean isShowPoster() {
        return showPoster;
    }

    public void setShowPoster(boolean showPoster) {
        this.showPoster = showPoster;
        // notifyChange refreshes every bindable property of this object, not just showPoster.
        notifyChange();
    }
}
