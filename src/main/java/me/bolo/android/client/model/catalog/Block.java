/*
 * Holds a titled group of catalogs tagged with a place code, and moves it across a Parcel by
 * wrapping the whole object as JSON in ParcelableJson rather than writing fields one by one.
 */
package me.bolo.android.client.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

public class Block implements Parcelable {
	/**
	 * Known values for place.
	 */
	public static final int PLACE_IN_HOME = 1000;
	public static final int PLACE_IN_LIVE = 2000;

	public String id;
	public int place;
	public String title;
	public List<Catalog> catalogs;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole block, including its catalogs list, goes through ParcelableJson as one nested
		// parcelable.
		dest.writeParcelable(ParcelableJson.forJson(this), 0);
	}

	public static Parcelable.Creator<Block> CREATOR = new Parcelable.Creator<Block>() {
		// Reads back what writeToParcel wrote, so both sides must keep using ParcelableJson.
		public Block createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		public Block[] newArray(int size) {
			return new Block[size];
		}
	};
}
