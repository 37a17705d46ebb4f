/*
 * Holds the data behind one quote's settle cell: the quote id, quantity, pay action, extra string,
 * sub-quote and settle parameters. Its coupon methods prefer the sub-quote's couponText and fall
 * back to the coupon entrance's title. It travels between components as a Parcelable, whose write
 * and read orders must stay aligned.
 */
package me.bolo.android.client.model.cart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.TextUtils;

public class QuoteSettleCellModel implements Parcelable {
    public String quoteId;
    public int settleQuantity;

    public SubQuote subQuote;
    public boolean fromSplit;
    public String extra;
    public PayAction payAction;
    /**
     * Not written by writeToParcel, so it is null on an instance rebuilt from a parcel.
     */
    public Spanned spannedCouponText;
    public QuoteSettleParams settleParams;

    public QuoteSettleCellModel(String quoteId, boolean fromSplit, int settleQuantity,
                                PayAction payAction, String extra, SubQuote subQuote,
                                QuoteSettleParams settleParams) {
        this.extra = extra;
        this.fromSplit = fromSplit;
        this.quoteId = quoteId;
        this.payAction = payAction;
        this.subQuote = subQuote;
        this.settleQuantity = settleQuantity;
        this.settleParams = settleParams;
    }

    /**
     * For example, an empty couponText with an entrance title "A" returns "A"; when both are empty
     * or absent the result is null.
     */
    public String getCouponText() {
        String couponText = null;
        if (hasCouponText()) {
            couponText = subQuote.couponText;
        } else if (hasCouponShareText()) {
            couponText = subQuote.couponEntrance.title;
        }
        return couponText;
    }

    public String getCouponShareLink() {
        // Assumes subQuote and its couponEntrance are non-null; hasCouponShareText checks the
        // entrance first.
        return subQuote.couponEntrance.link;
    }

    public boolean hasCouponText() {
        // Requires a non-null subQuote; a null or empty couponText counts as absent.
        return !TextUtils.isEmpty(subQuote.couponText);
    }

    public boolean hasCouponShareText() {
        return subQuote.couponEntrance != null && !TextUtils.isEmpty(subQuote.couponEntrance.title);
    }

    public String getTotalPrice() {
        // Joins the name, two spaces, an escaped label and totalPrice into one display string.
        return subQuote.name + "  \u603b\u8ba1\uff1a\uffe5" + subQuote.totalPrice;
    }

    public boolean showCouponOption(){
        // True when getCouponText would return a non-null value.
        return hasCouponText() || hasCouponShareText();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel carries no field names, so this order must match the read order in the Parcel
        // constructor exactly.
        dest.writeString(this.quoteId);
        dest.writeString(this.extra);
        dest.writeParcelable(this.payAction, flags);
        dest.writeInt(this.settleQuantity);
        dest.writeParcelable(this.subQuote, flags);
        // Stores the boolean as a byte, 1 or 0; the read side treats any non-zero byte as true.
        dest.writeByte(fromSplit ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.settleParams, flags);
    }

    protected QuoteSettleCellModel(Parcel in) {
        this.quoteId = in.readString();
        this.extra = in.readString();
        this.payAction = in.readParcelable(PayAction.class.getClassLoader());
        this.settleQuantity = in.readInt();
        this.subQuote = in.readParcelable(SubQuote.class.getClassLoader());
        this.fromSplit = in.readByte() != 0;
        this.settleParams = in.readParcelable(QuoteSettleParams.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuoteSettleCellModel> CREATOR = new Parcelable.Creator<QuoteSettleCellModel>() {
        @Override
        public QuoteSettleCellModel createFromParcel(Parcel source) {
            return new QuoteSettleCellModel(source);
        }

        @Override
        public QuoteSettleCellModel[] newArray(int size) {
            return new QuoteSettleCellModel[size];
        }
    };
}
