/*
 * Minimal id-and-name pair. It is parcelled by writing a ParcelableJson wrapper of itself, with
 * flags fixed at 0, and restored in CREATOR through ParcelableJson.getJsonFromParcel, so no field
 * is written or read one by one.
 */
package me.bolo.android.client.catagory.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class CatagoryLine implements Parcelable{
    public String id;
    public String name;

    public static Parcelable.Creator<CatagoryLine> CREATOR = new Parcelable.Creator<CatagoryLine>() {
        @Override
        public CatagoryLine createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        @Override
        public CatagoryLine[] newArray(int size) {
            return new CatagoryLine[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }
}
