/*
 * Describes one separately settled part of a cart and travels between components as JSON through
 * ParcelableJson. The nested lists of lines and split suggestions, and CouponEntrance, need no
 * Parcel code, since the whole object is written as one JSON form.
 */
package me.bolo.android.client.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.postage.OrderSuggestion;

/**
 * One part of a cart settled as its own order: its type, name, lines, total and coupon hints.
 * splitSuggestion lists the orders the part is split into, orderIndex the one being placed. It
 * crosses a Parcel as JSON.
 */
public class SubQuote implements Parcelable {
    public int type;
    public String name;
    public String totalPrice;
    public List<QuoteLineItem> settleLineItems;
    public List<OrderSuggestion> splitSuggestion;
    public int orderIndex;
    public String couponText;
    public CouponEntrance couponEntrance;

    /** A shared-coupon entrance: its title and the page it opens. */
    public static class CouponEntrance {
        public String title;
        public String link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; settleLineItems, splitSuggestion and couponEntrance go inside the same
        // form.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<SubQuote> CREATOR = new Parcelable.Creator<SubQuote>() {
        public SubQuote createFromParcel(Parcel source) {
            // Reads back the form writeToParcel wrote.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public SubQuote[] newArray(int size) {
            return new SubQuote[size];
        }
    };
}
