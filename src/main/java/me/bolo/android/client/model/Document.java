/*
 * Holds one order (reservation) and carries it between Android components by wrapping itself in
 * ParcelableJson.
 */
package me.bolo.android.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.order.Reservation;

/**
 * An item of a list page holding an order, for example the one a refund is asked for. It crosses
 * a Parcel as JSON.
 */
public class Document implements Parcelable {
    public Reservation reservation;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes in as one nested Parcelable JSON form; the flags argument is
        // ignored and 0 is passed on.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        public Document createFromParcel(Parcel source) {
            // Reads the nested form written by writeToParcel back into a Document.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
