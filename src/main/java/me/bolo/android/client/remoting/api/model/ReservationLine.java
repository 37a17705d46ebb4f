/*
 * One order line: catalog reference, price, quantity and amount, with optional return, refund and
 * full Catalog attached. It parcels as a single ParcelableJson.forJson wrapper of the whole object
 * and is rebuilt by ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class ReservationLine implements Parcelable {
	public String id;
	public String catalogId;
	public String name;
	public String cover;
	public double price;
	public int quantity;
	/**
	 * Stored separately from price and quantity; nothing here computes it from them.
	 */
	public double amount;
	public String reservationId;
	public String logisticsId;
	public ReturnGoods returnGoods;
    public Refund refund;
    public String components;
    public Catalog catalog;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(ParcelableJson.forJson(this), 0);
	}

	public static Parcelable.Creator<ReservationLine> CREATOR = new Parcelable.Creator<ReservationLine>() {
		public ReservationLine createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		public ReservationLine[] newArray(int size) {
			return new ReservationLine[size];
		}
	};
}
