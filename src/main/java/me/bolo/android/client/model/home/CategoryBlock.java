/*
 * Describes one category block, with its browse tabs, a url and a templet number, and carries
 * itself across a Parcel as JSON. writeToParcel wraps the whole object through ParcelableJson, and
 * CREATOR reads the same JSON back into a new instance.
 */
package me.bolo.android.client.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

public class CategoryBlock implements Parcelable{
	public List<BrowseTab> items;
	public String url;
	public int templet;
	
	public static Creator<CategoryBlock> CREATOR = new Creator<CategoryBlock>() {
		@Override
		public CategoryBlock createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		@Override
		public CategoryBlock[] newArray(int size) {
			return new CategoryBlock[size];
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
