/*
 * Request options for settling a cart, carried between components as JSON. Together, coupon,
 * quoteId and the per-group lines describe what is settled.
 */
package me.bolo.android.client.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

/**
 * Options sent when settling a cart: the chosen coupon id, or null for none, and the lines settled. It crosses a Parcel
 * as JSON.
 */
public class QuoteSettleParams implements Parcelable {
    public String coupon;
    /** The quote and the lines of it being settled, per group type. */
    public String quoteId;
    /**
     * Each entry is a PostageParams for one group type of the quote named by quoteId.
     */
    public java.util.List<me.bolo.android.client.model.postage.PostageParams> lines;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object, lines included, as one JSON form; flags is ignored.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<QuoteSettleParams> CREATOR = new Parcelable.Creator<QuoteSettleParams>() {
        public QuoteSettleParams createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public QuoteSettleParams[] newArray(int size) {
            return new QuoteSettleParams[size];
        }
    };
}
