/*
 * A keyword's id and name, parceled as one ParcelableJson wrapper that CREATOR reads back, so a
 * Keyword put in a Bundle or Intent crosses it in that JSON form.
 */
package me.bolo.android.client.model.serach;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

/**
 * A hot search keyword. It crosses a Parcel as JSON.
 */
public class Keyword implements Parcelable {
    public String id;
    public String name;

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Keyword> CREATOR = new Parcelable.Creator<Keyword>() {
        public Keyword createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Keyword[] newArray(int size) {
            return new Keyword[size];
        }
    };
}
