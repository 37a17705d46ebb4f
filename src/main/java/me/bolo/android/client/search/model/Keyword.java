/*
 * A search keyword with an id and a name that goes through a Parcel by way of ParcelableJson.
 * writeToParcel nests the wrapper from ParcelableJson.forJson, and the creator reads it back with
 * ParcelableJson.getJsonFromParcel, so both sides must keep using that pair.
 */
package me.bolo.android.client.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Keyword implements Parcelable {
    public String id;
    public String name;

    public static Parcelable.Creator<Keyword> CREATOR = new Parcelable.Creator<Keyword>() {

        public Keyword createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Keyword[] newArray(int size) {
            return new Keyword[size];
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
