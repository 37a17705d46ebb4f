/*
 * Holds the result of placing one purchase: the orders it created, the query string for paying
 * them, and a gift page URL. It moves between components as one JSON-backed parcel.
 */
package me.bolo.android.client.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;

/**
 * Orders placed in one purchase and the payment query for them; giftUrl is the gift page after
 * paying. It crosses a Parcel as JSON.
 */
public class NewTrade implements Parcelable {
    public String query;
    public String giftUrl;
    /**
     * Holds one Reservation for each order the purchase created.
     */
    public List<Reservation> reservation;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole trade, orders included, becomes a single nested parcelable. CREATOR reverses
        // this with getJsonFromParcel.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<NewTrade> CREATOR = new Parcelable.Creator<NewTrade>() {
        public NewTrade createFromParcel(Parcel source) {
            // Paired with writeToParcel; both sides must use ParcelableJson.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public NewTrade[] newArray(int size) {
            return new NewTrade[size];
        }
    };
}
