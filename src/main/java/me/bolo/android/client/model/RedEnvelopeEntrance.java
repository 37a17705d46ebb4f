/*
 * Wraps the red envelope entrance reply and crosses Parcels as JSON through ParcelableJson. Only
 * the outer class is Parcelable; the nested RedEnvelope rides inside that JSON.
 */
package me.bolo.android.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

/**
 * The red envelope entrance of the order list: an icon opening link. It crosses a Parcel as JSON.
 */
public class RedEnvelopeEntrance implements Parcelable {
    public RedEnvelope redEnvelope;

    /** The entrance. */
    public static class RedEnvelope {
        public String icon;
        public String link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this object as one nested ParcelableJson form, so RedEnvelope needs no Parcel
        // code of its own.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<RedEnvelopeEntrance> CREATOR = new Parcelable.Creator<RedEnvelopeEntrance>() {
        public RedEnvelopeEntrance createFromParcel(Parcel source) {
            // Reads back the form writeToParcel wrote.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public RedEnvelopeEntrance[] newArray(int size) {
            return new RedEnvelopeEntrance[size];
        }
    };
}
