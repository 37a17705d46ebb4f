/*
 * Holds one user coupon as the server sends it, parceled whole through ParcelableJson. Apart from
 * the fields, the only behaviour is the Parcelable pair. writeToParcel writes a wrapped
 * Parcelable, and CREATOR reads it back through getJsonFromParcel, so the two must stay matched.
 * The fields are public and are read directly, with no accessors.
 */
package me.bolo.android.client.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

/**
 * A user's coupon. id names this copy, couponId the coupon kind. discountPrice is the amount off;
 * discountStr, when set, is shown instead. unusableText and unusableCatalogIds say why and for
 * which catalogs it cannot be used. It crosses a Parcel as JSON.
 */
public class Coupon implements Parcelable {
    public String id;
    public String couponId;
    public String title;
    public String content;
    /**
     * An int, so the amount off is a whole number.
     */
    public int discountPrice;
    public String discountStr;
    public String logisticsTxt;
    public String usePeriodTxt;
    public String unusableText;
    public List<String> unusableCatalogIds;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with flag 0 whatever flags are passed in.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        public Coupon createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Coupon[] newArray(int size) {
            // Only allocates the array; elements come from createFromParcel.
            return new Coupon[size];
        }
    };
}
