/*
 * Holds one brand record as public fields and parcels it by wrapping the whole object in a
 * ParcelableJson, so fields are not written one by one; the creator unwraps it the same way,
 * relying on that format.
 */
package me.bolo.android.client.category.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Brand  implements Parcelable {
    public static Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
    public String id;
    public String logo;
    public String name;
    public String cover;
    public String description;
    public int order;
    public boolean active;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), flags);
    }
}
