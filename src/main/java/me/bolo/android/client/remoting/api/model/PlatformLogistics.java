/*
 * Platform-side logistics entry tied to lrId and reservationId, with a numeric createDate beside a
 * formattedDate string; it parcels through one ParcelableJson.forJson wrapper of the whole object.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class PlatformLogistics implements Parcelable {
    public String logisticsInfo;
    public long createDate;
    public String formattedDate;
    public String h5Html;
    public int logisticsSort;
    public String lrId;
    public String reservationId;
    /**
     * Typed CharSequence rather than String, so it can hold styled text as well as plain.
     */
    public CharSequence logisticsShowInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is dropped; 0 goes to the nested write.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static Parcelable.Creator<PlatformLogistics> CREATOR = new Parcelable.Creator<PlatformLogistics>() {
        public PlatformLogistics createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public PlatformLogistics[] newArray(int size) {
            return new PlatformLogistics[size];
        }
    };
}
