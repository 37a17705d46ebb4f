/*
 * Holds a list of Reservation objects; parceling wraps the whole bucket with
 * ParcelableJson.forJson and CREATOR reads it back with ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

public class ReservationBucket implements Parcelable{
	/**
	 * May be null if never set; nothing here creates the list.
	 */
	public List<Reservation> reservations;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not forwarded; the nested write always passes 0.
		dest.writeParcelable(ParcelableJson.forJson(this), 0);		
	}
	
	public static Parcelable.Creator<ReservationBucket> CREATOR = new Parcelable.Creator<ReservationBucket>() {
		public ReservationBucket createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		public ReservationBucket[] newArray(int size) {
			return new ReservationBucket[size];
		}
	};
}
