/*
 * Shipment tracking record holding a carrier type, post number, links and a list of
 * LogisticsMessage entries; the whole object is handed to ParcelableJson.forJson for parceling and
 * restored by ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import me.bolo.android.api.model.ParcelableJson;

public class Logistics implements Parcelable{
	public String type;
	public String createDate;
	public String postNo;
	public String apiUri;
	public String h5Uri;
	/**
	 * Declared as ArrayList rather than List; may be null if never set.
	 */
	public ArrayList<LogisticsMessage> kuaidiMessage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static Parcelable.Creator<Logistics> CREATOR = new Parcelable.Creator<Logistics>() {
        public Logistics createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Logistics[] newArray(int size) {
            return new Logistics[size];
        }
    };
}
