/*
 * Order record tying together status, amount, postage, trigger dates, payment, address, line items
 * and both kinds of logistics. The whole object is parceled as one ParcelableJson.forJson wrapper
 * and rebuilt by ParcelableJson.getJsonFromParcel, so nested Address, ReservationLine and
 * Logistics values are not written through their own writeToParcel here.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

public class Reservation implements Parcelable {
	public String id;
	public int status;
	public String amount;
	public String postage;
	public OrderTriggerEvent trigger;
	public String paymentId;
	public String payDate;
	/**
	 * A double, while amount and postage are strings.
	 */
	public double customDiscount;
	public String remark; // 买家留言
	public Address address;
    public String addressSnapshotId;
	public List<ReservationLine> lineItems;
    public ArrayList<Logistics> logistics;
    public List<PlatformLogistics> platformLogistics;
    public String createDate;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(ParcelableJson.forJson(this), 0);
	}

	public static Parcelable.Creator<Reservation> CREATOR = new Parcelable.Creator<Reservation>() {
		public Reservation createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		public Reservation[] newArray(int size) {
			return new Reservation[size];
		}
	};
}
