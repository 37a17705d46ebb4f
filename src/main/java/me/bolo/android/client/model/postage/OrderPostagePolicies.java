/*
 * Holds the postage and price check of one order group: policy lines, totals and discounts as
 * text, coupons, the logistics label, payment options, and the buyer identity. It moves between
 * components as one JSON-backed parcelable.
 */
package me.bolo.android.client.model.postage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.coupon.Coupon;
import me.bolo.android.client.model.order.PaymentItem;
import me.bolo.android.client.model.profile.UserIdentityResponse;

/**
 * Postage and price check of an order group (type): its title and label, policy lines (blocks),
 * totals and discounts as text, the coupons to choose from and the chosen one, the logistics
 * label, the payment options and the buyer identity the order needs. It crosses a Parcel as JSON.
 */
public class OrderPostagePolicies implements Parcelable {
    /**
     * Identifies the order group these figures belong to.
     */
    public int type;
    public String title;
    public String label;
    public List<PolicyDisplay> blocks;
    public String totalPrice;
    public String totalSaveup;
    public String sysDiscount;
    public String couponDiscount;
    /**
     * The coupons to choose from. selectedCoupon names the chosen one as text instead of holding a
     * Coupon.
     */
    public ArrayList<Coupon> couponsForSelect;
    public String selectedCoupon;
    public String logistics;
    public String securityTips;
    public ArrayList<PaymentItem> paymentInfo;
    public UserIdentityResponse userIdentity;
    /**
     * When true, the order needs a buyer identity; userIdentity holds it.
     */
    public boolean userIdentityRequired;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Coupons, payment options and identity all go inside the same single parcelable. CREATOR
        // reads it back with the paired call.
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<OrderPostagePolicies> CREATOR = new Parcelable.Creator<OrderPostagePolicies>() {
        public OrderPostagePolicies createFromParcel(Parcel source) {
            return ParcelableJson.getJsonFromParcel(source);
        }

        public OrderPostagePolicies[] newArray(int size) {
            return new OrderPostagePolicies[size];
        }
    };
}
