/*
 * User profile with contact names, avatar, address, message and collection counts and a nested
 * ReservationCount. Profile and ReservationCount each parcel by handing themselves whole to
 * ParcelableJson.forJson and writing the result as one nested Parcelable; their CREATOR fields
 * restore them through ParcelableJson.getJsonFromParcel, so no field order is written by hand.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Profile implements Parcelable {
    public String email;
    public String phone;
    public String firstName;
    public String lastName;
    public String nickName;
    public String avatar;
    public String id;
    public int addressCount;
    public int messageCount;
    public int collectionCount;
    public int updated;
    public ReservationCount reservationCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        public Profile createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Static nested class, so it can be built and parceled without a Profile; it holds four counts
     * named pending_pay, payed, delivered and total.
     */
    public static class ReservationCount implements Parcelable {
        public int pending_pay;
        public int payed;
        public int delivered;
        public int total;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same wrapper path as the outer class; flags is ignored here too.
            dest.writeParcelable(ParcelableJson.forJson(this), 0);
        }

        public static Parcelable.Creator<ReservationCount> CREATOR = new Parcelable.Creator<ReservationCount>() {
            public ReservationCount createFromParcel(Parcel source) {
                return ParcelableJson.getJsonFromParcel(source);
            }

            public ReservationCount[] newArray(int size) {
                return new ReservationCount[size];
            }
        };
    }
}
