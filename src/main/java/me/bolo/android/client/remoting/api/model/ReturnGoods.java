/*
 * Return-goods record with status, create date, a Logistics entry and an OrderTriggerEvent,
 * parceled by passing the whole object to ParcelableJson.forJson and restored via
 * ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class ReturnGoods implements Parcelable{
	public String returnGoodsId;
	public int status;
	public String createDate;
    public Logistics logistics;
    public OrderTriggerEvent trigger;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is ignored; the nested write uses 0.
		dest.writeParcelable(ParcelableJson.forJson(this), 0);
	}
	
	public static Parcelable.Creator<ReturnGoods> CREATOR = new Parcelable.Creator<ReturnGoods>() {
		public ReturnGoods createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		public ReturnGoods[] newArray(int size) {
			return new ReturnGoods[size];
		}
	};
}
