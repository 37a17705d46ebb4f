/*
 * Payment id and amount, with the amount as a string; parceled as one nested
 * ParcelableJson.forJson wrapper and rebuilt by ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Payment implements Parcelable {
    public String id;
    public String amount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not forwarded; the nested write passes 0.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    /**
     * Android reads this field by name when it unparcels a Payment.
     */
    public static Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        public Payment createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
