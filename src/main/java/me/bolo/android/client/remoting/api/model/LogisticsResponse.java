/*
 * Logistics record with post number, receipt and create dates and a postponed count, parceled by
 * passing the whole object to ParcelableJson.forJson and rebuilt in CREATOR through
 * ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class LogisticsResponse implements Parcelable{
	public String id;
	public String type;
	public String postNumber;
	public String receiptDate;
	public int postponed;
	public String createDate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is dropped; the nested Parcelable is always written with 0.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static Parcelable.Creator<LogisticsResponse> CREATOR = new Parcelable.Creator<LogisticsResponse>() {
        public LogisticsResponse createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public LogisticsResponse[] newArray(int size) {
            return new LogisticsResponse[size];
        }
    };


}
