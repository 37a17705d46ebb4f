/*
 * Refund request carrying a reason and an array of attachment strings, parceled through a single
 * ParcelableJson.forJson wrapper and restored by ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class RefundRequest implements Parcelable{
    public String reason;
    /**
     * Plain array; may be null when no attachments were set.
     */
    public String[] attachment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not passed on; 0 is used.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }
    
    public static Parcelable.Creator<RefundRequest> CREATOR = new Parcelable.Creator<RefundRequest>() {
        public RefundRequest createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public RefundRequest[] newArray(int size) {
            return new RefundRequest[size];
        }
    };
}
