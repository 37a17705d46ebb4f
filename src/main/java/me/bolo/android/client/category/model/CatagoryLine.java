/*
 * Holds an id and name pair, parcelled whole through a ParcelableJson wrapper and read back by the
 * creator.
 */
package me.bolo.android.client.category.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class CatagoryLine implements Parcelable {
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
    public String id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wrapper is written with flags 0, whatever flags are passed in.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }
}
