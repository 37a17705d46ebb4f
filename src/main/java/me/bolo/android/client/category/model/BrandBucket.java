/*
 * Groups a brand with its list of catalogs as public fields. Parcelling wraps the whole object
 * through ParcelableJson and the creator unwraps it, so the nested brand and catalogs travel
 * inside that one wrapper instead of through their own writeToParcel.
 */
package me.bolo.android.client.category.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.catalog.Catalog;

public class BrandBucket implements Parcelable {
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
    public Brand brand;
    public List<Catalog> catalogs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), flags);
    }
}
