/*
 * Holds a points message with title, message, value and a showPoints flag, and can travel in a
 * Parcel or through Java serialization.
 */
package me.bolo.android.client.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Integral implements Parcelable, Serializable {

	private static final long serialVersionUID = 6840521314974429549L;
	public String title;
	public String message;
	public String value;
	public boolean showPoints;

	public Integral() {
	}

	public Integral(String title, String message, String value) {
		this.title = title;
		this.message = message;
		this.value = value;
	}

	public Integral(String title, String message, String value, boolean showPoints) {
		this(title, message, value);
		this.showPoints = showPoints;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them. The boolean travels as one
	 * byte, 1 for true, and any nonzero byte reads as true.
	 */
	protected Integral(Parcel in) {
		title = in.readString();
		message = in.readString();
		value = in.readString();
		showPoints = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(value);
		dest.writeByte((byte) (showPoints ? 1 : 0));
	}

	/**
	 * Rebuilds instances through the protected Parcel constructor.
	 */
	public static final Creator<Integral> CREATOR = new Creator<Integral>() {
		@Override
		public Integral createFromParcel(Parcel in) {
			return new Integral(in);
		}

		@Override
		public Integral[] newArray(int size) {
			return new Integral[size];
		}
	};
}
