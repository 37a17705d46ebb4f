/*
 * Product catalog entry that carries prices as strings, media lists, SKUs and their component map,
 * plus an optional video and live show. It crosses Parcel boundaries as one nested Parcelable made
 * by ParcelableJson.forJson from the whole object, and CREATOR rebuilds it with
 * ParcelableJson.getJsonFromParcel, so no field order is written by hand.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.catalog.Sku;
import me.bolo.android.client.model.live.LiveShow;

public class Catalog implements Parcelable {
	public String id;
	public String merchantId;
	/**
	 * Starts at 1, so a fresh instance already has a quantity of one to buy.
	 */
	public int buyQuantity = 1;
    public String cover;
    public LiveShow liveShow;
	public String name;
	public String sellingPoint;
	public String parentId;
	public String parentPrice;
    public String rawPrice;
    public String rawParentPrice;
	public List<String> pictureUrls;
	public List<String> referUrls;
	public List<String> preferUrls;
	public String rate;
	public String discount;
	public String price;
	public String guidePrice;
	public String volume;// 库存
	public String quantity;// 可售
	public int soldQuantity;// 已售
	public String usage;
	public String ingredient;
	public String description;
	public List<Sku> skus;
	public String skuComponents;//String对象
	public boolean active;
	public boolean enabled;
	public int threshold;// SKU阀值
	/**
	 * Nested map keyed twice by strings; nothing here checks it against skus or skuComponents.
	 */
	public Map<String, Map<String, String>> components;
	public int kind;
	public Video video;
	public boolean followed;
    public String inventoryId;
	public String showId;
    public boolean hiddenPrice = false;

	/**
	 * Non-static inner class, so creating a Video needs an enclosing Catalog instance.
	 */
	public class Video {
		public String url;
		public String poster;

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(ParcelableJson.forJson(this), 0);
	}

	public static Parcelable.Creator<Catalog> CREATOR = new Parcelable.Creator<Catalog>() {
		public Catalog createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		public Catalog[] newArray(int size) {
			return new Catalog[size];
		}
	};
}
