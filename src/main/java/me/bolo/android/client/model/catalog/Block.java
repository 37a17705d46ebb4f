package me.bolo.android.client.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

/**
 * A titled block of catalogs. It crosses a Parcel as JSON.
 */
public class Block implements Parcelable {
    public String title;
    public List<Catalog> catalogs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Block> CREATOR = new Parcelable.Creator<Block>() {
        public Block createFromParcel(Parcel source) {
            return (Block) ParcelableJson.getJsonFromParcel(source);
        }

        public Block[] newArray(int size) {
            return new Block[size];
        }
    };
}
