/*
 * Pairs one Brand with its list of Catalog entries and parcels both the same way Brand does. The
 * whole object is wrapped by ParcelableJson.forJson on write and recovered by getJsonFromParcel in
 * CREATOR, so no field needs its own write or read order.
 */
package me.bolo.android.client.catagory.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.remoting.api.model.Catalog;

public class BrandBucket implements Parcelable {
    public Brand brand;
    public List<Catalog> catalogs;

    public static Parcelable.Creator<BrandBucket> CREATOR = new Parcelable.Creator<BrandBucket>() {
        @Override
        public BrandBucket createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        @Override
        public BrandBucket[] newArray(int size) {
            return new BrandBucket[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), flags);
    }
}
