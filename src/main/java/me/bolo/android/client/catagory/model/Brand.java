/*
 * Brand record with public fields that crosses Parcel boundaries by wrapping itself. writeToParcel
 * writes a ParcelableJson made from this object as a nested parcelable, and CREATOR reads it back
 * through ParcelableJson.getJsonFromParcel, so both sides must stay paired.
 */
package me.bolo.android.client.catagory.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Brand implements Parcelable{
    public String id;
    public String name;
    public String description;
    public String logo;
    public String cover;
    public int order;
    public boolean active;

    public static Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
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
