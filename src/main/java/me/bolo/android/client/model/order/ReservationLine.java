/*
 * Holds one order line: the catalog and SKU bought, its price as text, its quantity, and any
 * refund or return opened for it. It crosses a Parcel as JSON through ParcelableJson.
 */
package me.bolo.android.client.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.catalog.Catalog;

/**
 * One line of an order: the catalog bought, with the chosen SKU as its components string. It
 * crosses a Parcel as JSON.
 */
public class ReservationLine implements Parcelable {
    public String id;
    public String catalogId;
    public String name;
    public String cover;
    public String price;
    /**
     * The chosen SKU as one string, not a structured list of options.
     */
    public String components;
    public Catalog catalog;
    public int quantity;
    public Refund refund;
    /**
     * The goods return for this line, kept separately from refund.
     */
    public ReturnGoods returnGoods;

    /** A refund asked for the line: its status and when. */
    public static class Refund {
        public String reason;
        public int status;
        public String createDate;
        public String[] attachment;
    }

    /** The goods sent back for the line: its id, the waybill once sent. */
    public static class ReturnGoods {
        public String returnGoodsId;
        public int status;
        public String postNo;
        public String vendorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the line as its own JSON-backed parcelable, so a line can be parcelled alone as
        // well as inside a Reservation.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<ReservationLine> CREATOR = new Parcelable.Creator<ReservationLine>() {
        public ReservationLine createFromParcel(Parcel source) {
            // Paired with writeToParcel; both sides must use ParcelableJson.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public ReservationLine[] newArray(int size) {
            return new ReservationLine[size];
        }
    };
}
