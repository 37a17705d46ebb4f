/*
 * Category record, including its parent link and level, parcelled by wrapping the whole object
 * with ParcelableJson. Unlike Brand, writeToParcel passes 0 rather than the caller's flags.
 */
package me.bolo.android.client.catagory.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Catagory implements Parcelable {
    public String id;
    public String nameEn;
    public String name;
    public String alias;
    public String icon;
    /**
     * CatagoryPresenterImpl uses the parentId of the first child in a reply as the cache key for
     * that list of sub-categories.
     */
    public String parentId;
    public int level;
    public boolean active;
    /**
     * selected starts false on every new instance, and nothing in this file changes it.
     */
    public boolean selected = false;

    public static Parcelable.Creator<Catagory> CREATOR = new Parcelable.Creator<Catagory>() {
        @Override
        public Catagory createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        @Override
        public Catagory[] newArray(int size) {
            return new Catagory[size];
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
