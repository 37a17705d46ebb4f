/*
 * Holds a country code and name, parceled whole through ParcelableJson. writeToParcel writes a
 * wrapped Parcelable and CREATOR reads it back with getJsonFromParcel, so the two must stay
 * matched.
 */
package me.bolo.android.client.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

/**
 * A country to filter catalogs by. It crosses a Parcel as JSON.
 */
public class Nation implements Parcelable {
    public String code;
    public String name;

    /**
     * The only accessor; code is read through the public field.
     */
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with flag 0 whatever flags are passed in.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Nation> CREATOR = new Parcelable.Creator<Nation>() {
        public Nation createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Nation[] newArray(int size) {
            return new Nation[size];
        }
    };
}
