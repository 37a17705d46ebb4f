/*
 * Plain address record that Android passes in a Parcel by nesting the wrapper that
 * ParcelableJson.forJson builds around the whole object, and rebuilds through
 * ParcelableJson.getJsonFromParcel.
 */
package me.bolo.android.client.remoting.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Address implements Parcelable {
    public String cid;
    public String city;
    public String province;
    public String contact;
    public String telephone;
    public String mobile;
    public String district;
    public String postalCode;
    public String id;
    public int updated;
    public String userId;
    public String label;
    public boolean isDefault;
    public int isDeleteState;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not forwarded; the nested write always uses 0.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    /**
     * Must keep this name so Android can find the creator when unparceling an Address.
     */
    public static Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
