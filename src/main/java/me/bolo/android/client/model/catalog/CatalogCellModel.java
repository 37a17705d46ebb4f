/*
 * Adapts a Catalog for bound list rows. The getters return null or false when data is null, turn
 * empty fields into fallbacks and test flags. The two setters write through to the shared Catalog
 * and call notifyChange so bound views redraw.
 */
package me.bolo.android.client.model.catalog;

import android.databinding.Bindable;
import android.text.TextUtils;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a Catalog. setFollowed and setExpedited update the catalog and notify bound views.
 */
public class CatalogCellModel extends CellModel<Catalog> {

    public CatalogCellModel(Catalog data) {
        super(data);
    }

    public String getCover() {
        return data == null ? null : data.getCover();
    }

    /**
     * shortTitle, or the name when there is none.
     */
    public String getShortTitle() {
        if (data == null) {
            return null;
        }
        return TextUtils.isEmpty(data.shortTitle) ? data.name : data.shortTitle;
    }

    /**
     * The price prefixed with the yuan sign.
     */
    public CharSequence getNormalPrice() {
        // Example: price "12" gives the sign followed by "12"; a null data or price gives null,
        // not the bare sign.
        return data == null || data.price == null ? null : "\uffe5" + data.price;
    }

    public boolean hasDiscount() {
        return data != null && data.hasDiscount;
    }

    public boolean hasQuantityLabel() {
        return data != null && !TextUtils.isEmpty(data.quantityLabel);
    }

    public boolean hasRuleIcon() {
        return data != null && !TextUtils.isEmpty(data.ruleIcon);
    }

    /**
     * True when the catalog sells below its parent catalog's price.
     */
    public boolean hasSteal() {
        // The test compares text only: any non-empty parentPrice whose text differs from price
        // counts.
        return data != null && !TextUtils.isEmpty(data.parentPrice)
                && !TextUtils.equals(data.price, data.parentPrice);
    }

    public boolean isGlobalChannel() {
        return data != null && data.globalChannel;
    }

    public boolean showPropertyValues() {
        return data != null && data.propertyValues != null && !data.propertyValues.isEmpty();
    }

    @Bindable
    public boolean isFollowed() {
        return data != null && data.followed;
    }

    public void setFollowed(boolean followed) {
        // Needs non-null data, unlike the getters; the change is made on the Catalog itself, so
        // other holders of that Catalog see it too.
        data.followed = followed;
        notifyChange();
    }

    @Bindable
    public boolean isExpedited() {
        return data != null && data.expedited;
    }

    public void setExpedited(boolean expedited) {
        data.expedited = expedited;
        notifyChange();
    }
}
