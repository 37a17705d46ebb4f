/*
 * Has no fields of its own, only the Parcelable plumbing: writeToParcel wraps the object in
 * ParcelableJson and CREATOR reads that form back.
 */
package me.bolo.android.client.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

/**
 * How a settled cart is paid. It crosses a Parcel as JSON.
 */
public class PayAction implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ParcelableJson.forJson(this), 0);
    }

    public static final Parcelable.Creator<PayAction> CREATOR = new Parcelable.Creator<PayAction>() {
        public PayAction createFromParcel(Parcel source) {
            // Returns what ParcelableJson reads from the parcel, typed as PayAction by inference.
            return ParcelableJson.getJsonFromParcel(source);
        }

        public PayAction[] newArray(int size) {
            return new PayAction[size];
        }
    };
}
