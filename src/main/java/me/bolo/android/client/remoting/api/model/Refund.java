/*
 * Refund record with a double amount, int status and string create date, parceled as one
 * ParcelableJson.forJson wrapper and rebuilt by ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Refund implements Parcelable{
    /**
     * A double, unlike the string amounts in Payment and Reservation.
     */
    public double amount;
    public int status;
    public String createDate;
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is dropped; 0 is passed on.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }
	
    public static Parcelable.Creator<Refund> CREATOR = new Parcelable.Creator<Refund>() {
        public Refund createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Refund[] newArray(int size) {
            return new Refund[size];
        }
    };
}
