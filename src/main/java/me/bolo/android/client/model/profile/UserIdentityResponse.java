/*
 * Name and card number, parceled through ParcelableJson: writeToParcel writes one wrapper and
 * CREATOR reads that same wrapper back as this type.
 */
package me.bolo.android.client.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

/**
 * A buyer identity: the real name and the ID card number. It crosses a Parcel as JSON.
 */
public class UserIdentityResponse implements Parcelable {
    public String name;
    public String cardId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the single wrapper is written; the flags argument is not used.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<UserIdentityResponse> CREATOR = new Parcelable.Creator<UserIdentityResponse>() {
        public UserIdentityResponse createFromParcel(Parcel source) {
            // Must read exactly what writeToParcel wrote: one ParcelableJson wrapper.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public UserIdentityResponse[] newArray(int size) {
            return new UserIdentityResponse[size];
        }
    };
}
