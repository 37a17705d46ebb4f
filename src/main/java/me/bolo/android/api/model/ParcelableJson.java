/*
 * Carries an arbitrary object across a Parcel by writing it as JSON text followed by its runtime
 * class name, then rebuilding it with Gson. writeToParcel and CREATOR must agree on that
 * two-string order. getJsonFromParcel reads a wrapper written with writeParcelable and unwraps its
 * payload with an unchecked cast to the caller's type.
 */
package me.bolo.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ParcelableJson<T> implements Parcelable {
    private final T mPayload;

    public ParcelableJson() {
        mPayload = null;
    }

    private ParcelableJson(T payload) {
        mPayload = payload;
    }

    public static ParcelableJson<Object> forJson(Object other) {
        return new ParcelableJson<Object>(other);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getJsonFromParcel(Parcel parcel) {
        ParcelableJson<Object> wrapper = parcel.readParcelable(ParcelableJson.class.getClassLoader());
        return (T) wrapper.getPayload();
    }

    public T getPayload() {
        return mPayload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With no payload the wrapper itself is serialized under its own class name, so reading it
        // back yields a wrapper whose payload is another, empty wrapper.
        if (mPayload == null) {
            dest.writeString((new Gson()).toJson(this));
            dest.writeString(this.getClass().getName());
        } else {
            dest.writeString((new Gson()).toJson(mPayload));
            dest.writeString(mPayload.getClass().getName());
        }
    }

    public static final Parcelable.Creator<ParcelableJson<Object>> CREATOR
            = new Parcelable.Creator<ParcelableJson<Object>>() {
        public ParcelableJson<Object> createFromParcel(Parcel in) {
            String value = in.readString();
            String className = in.readString();
            Object obj = null;
            try {
                // The named class needs a public no-argument constructor, because the instance is
                // built here only to supply the class handed to Gson. Any failure, including an
                // unknown class name, becomes an IllegalArgumentException naming the class.
                Class<?> clazz = Class.forName(className);
                obj = clazz.getConstructor().newInstance();
                Gson gson = new Gson();
                return new ParcelableJson<Object>(gson.fromJson(value, obj.getClass()));
            } catch (Exception e) {
                throw new IllegalArgumentException("Exception when unmarshalling: " + className);
            }
        }

        public ParcelableJson<Object>[] newArray(int size) {
            return new ParcelableJson[size];
        }
    };
}
