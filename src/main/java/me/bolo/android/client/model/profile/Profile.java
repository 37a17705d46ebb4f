/*
 * Public profile fields that cross a Parcel through ParcelableJson in both directions, so what
 * writeToParcel writes and what CREATOR reads must stay symmetric.
 */
package me.bolo.android.client.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

/**
 * The user's profile. It crosses a Parcel as JSON.
 */
public class Profile implements Parcelable {
    public String nickName;
    public String avatar;
    public String birth;
    public String referCode;
    public String vipHeader;
    public int vipLevel;
    public int totalPoint;
    public int userCouponCount;
    public int showQuantity;

    /** The buyer identity kept in the profile. */
    public static class UserIdentity {
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one ParcelableJson wrapper of the whole object; the flags argument is not passed
        // on, 0 is used instead.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        public Profile createFromParcel(Parcel source) {
            // Reads back the single wrapper written by writeToParcel and returns it as a Profile,
            // so it must match that one writeParcelable call.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
