/*
 * Describes a filter for listing catalogs by category, passed between Android components as a
 * Parcelable. Parceling goes through ParcelableJson: writeToParcel wraps this object and
 * createFromParcel reads it back, so the public fields need no per-field write code.
 */
package me.bolo.android.client.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.home.Nation;

/**
 * A catalog category. A special category is listed by queryContent or packageId instead of id;
 * zone, country and fromIds narrow it. selectedNation is the country filter in use. It crosses a
 * Parcel as JSON.
 */
public class Category implements Parcelable {
    public String id;
    public String name;
    public String zone;
    public String queryContent;
    public String packageId;
    public String country;
    public String fromIds;
    public Nation selectedNation;

    @Override
    public int describeContents() {
        // No file descriptors are carried, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not passed on; the wrapper is always written with 0.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel source) {
            // Must read back exactly what writeToParcel wrote; the result is typed as Category by
            // the return type.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
