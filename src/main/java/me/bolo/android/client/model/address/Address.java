/*
 * Models a delivery address and builds its display text. Both text getters run their parts through
 * append, which drops empty parts and puts one space between the rest. getDetailAddress is
 * therefore the region text with label added after it. Parcel crossing goes through ParcelableJson
 * in writeToParcel and CREATOR.
 */
package me.bolo.android.client.model.address;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import me.bolo.android.api.model.ParcelableJson;

/**
 * A delivery address. label is the street part; provinceName, cityName and areaName name the
 * region picked by areaCode. It crosses a Parcel as JSON through ParcelableJson.
 */
public class Address implements Parcelable {
    public String id;
    public String contact;
    public String mobile;
    public String telephone;
    public String postalCode;
    public String label;
    public String areaCode;
    public String provinceName;
    public String cityName;
    public String areaName;
    public boolean isDefault;
    /** False when the address must be updated before use; errorMsg then tells why. */
    public boolean isValid;
    public String errorMsg;
    /** 1 when an update call changed the address. */
    public int updated;

    /**
     * Province, city and area joined by spaces, skipping empty parts; "" when none is set.
     */
    public String getProvinceCityAreaDetailAddress() {
        StringBuilder builder = new StringBuilder();
        append(builder, provinceName);
        append(builder, cityName);
        append(builder, areaName);
        return builder.toString();
    }

    /**
     * The region followed by the street part (label).
     */
    public String getDetailAddress() {
        // Example: provinceName "A", cityName "", areaName "C" and label "D" give "A C D"; with no
        // region, label alone is returned without a leading space.
        StringBuilder builder = new StringBuilder(getProvinceCityAreaDetailAddress());
        append(builder, label);
        return builder.toString();
    }

    private static void append(StringBuilder builder, String part) {
        // Skips null and empty parts; the length check keeps a separator from leading the text.
        if (!TextUtils.isEmpty(part)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; every field goes into one JSON form.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
