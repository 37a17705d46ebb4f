/*
 * Pairs a review with its reservation line item and parcels itself as JSON. It nests a
 * ParcelableJson wrapper in the Parcel, and CREATOR reads it back through the same helper.
 */
package me.bolo.android.client.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.order.ReservationLine;

public class CommentDetail implements Parcelable {

    public Comment review;
    public ReservationLine lineItem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel relies on ParcelableJson.getJsonFromParcel reading exactly this nested
        // wrapper.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }
    public static Parcelable.Creator<CommentDetail> CREATOR = new Parcelable.Creator<CommentDetail>() {
        @Override
        public CommentDetail createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        @Override
        public CommentDetail[] newArray(int size) {
            return new CommentDetail[size];
        }
    };
}
