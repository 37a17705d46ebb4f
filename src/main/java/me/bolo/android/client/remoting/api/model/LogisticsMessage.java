/*
 * One tracking step with ftime, context and time strings, parceled by hand as three strings in
 * that fixed order.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticsMessage implements Parcelable {
	public String ftime;
	public String context;
	public String time;

	/**
	 * The only constructor; it must read in the same order writeToParcel writes, ftime, context,
	 * then time.
	 */
	private LogisticsMessage(Parcel in) {
		ftime = in.readString();
		context = in.readString();
		time = in.readString();
	}

	public static Parcelable.Creator<LogisticsMessage> CREATOR = new Parcelable.Creator<LogisticsMessage>() {
		public LogisticsMessage createFromParcel(Parcel in) {
			return new LogisticsMessage(in);
		}

		public LogisticsMessage[] newArray(int size) {
			return new LogisticsMessage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ftime);
		dest.writeString(context);
		dest.writeString(time);
	}
}
