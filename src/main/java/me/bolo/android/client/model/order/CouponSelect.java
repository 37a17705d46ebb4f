/*
 * Holds the coupons offered for an order, so they can move between components in a Parcel.
 */
package me.bolo.android.client.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.coupon.Coupon;

/**
 * The coupons to choose from for an order. It crosses a Parcel as JSON.
 */
public class CouponSelect implements Parcelable {
    /**
     * The coupon list travels whole inside the single JSON-backed parcelable written below.
     */
    public List<Coupon> coupons;

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one parcelable from ParcelableJson.forJson. createFromParcel
        // reads it back with the paired ParcelableJson call.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<CouponSelect> CREATOR = new Parcelable.Creator<CouponSelect>() {
        public CouponSelect createFromParcel(Parcel source) {
            // Must match the format of writeToParcel, so changing one side means changing the
            // other.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public CouponSelect[] newArray(int size) {
            return new CouponSelect[size];
        }
    };
}
