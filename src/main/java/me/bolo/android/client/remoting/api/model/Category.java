/*
 * Category record parceled by writing the ParcelableJson.forJson wrapper of the whole object and
 * read back through ParcelableJson.getJsonFromParcel in CREATOR.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Category implements Parcelable {
	public String id;
	public String name;
	public String url;
	public String icon;
	public int templet;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is ignored; 0 is always passed to the nested write.
		dest.writeParcelable(ParcelableJson.forJson(this), 0);
	}

	public static Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		public Category createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		public Category[] newArray(int size) {
			return new Category[size];
		}
	};
}
