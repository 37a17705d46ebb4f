/*
 * Describes one category node with display data, a level, an optional selected nation and a
 * selection flag. It is parcelled whole through a ParcelableJson wrapper, and the creator reads it
 * back from that wrapper.
 */
package me.bolo.android.client.category.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.home.Nation;

public class Category implements Parcelable {
    public static final int ALL_CATALOGS_LEVEL = 1000;
    public static Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    public String id;
    public String name;
    public String nameEn;
    /**
     * CategoryPresenterImpl uses the first child's parentId as the cache key for a fetched
     * sub-list.
     */
    public String parentId;
    public String icon;
    public String alias;
    public String url;
    public String zone;
    public boolean active;
    public int level;
    public Nation selectedNation;
    public boolean selected = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }
}
