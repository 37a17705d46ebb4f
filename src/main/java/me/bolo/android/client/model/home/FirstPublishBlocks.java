/*
 * Holds a message and a list of Section entries, parceled whole through ParcelableJson.
 * writeToParcel writes a wrapped Parcelable and CREATOR reads it back with getJsonFromParcel, so
 * the two must stay matched.
 */
package me.bolo.android.client.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import me.bolo.android.api.model.ParcelableJson;

/**
 * First-publish page: a message and the sections. It crosses a Parcel as JSON.
 */
public class FirstPublishBlocks implements Parcelable {
    public String message;
    public ArrayList<Section> sections;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with flag 0 whatever flags are passed in.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<FirstPublishBlocks> CREATOR = new Parcelable.Creator<FirstPublishBlocks>() {
        public FirstPublishBlocks createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public FirstPublishBlocks[] newArray(int size) {
            // Only allocates the array; elements come from createFromParcel.
            return new FirstPublishBlocks[size];
        }
    };
}
