/*
 * Holds one group of cart lines that share a type, quote type, flag logo, postage policy block and
 * country, plus whether every line in it is selected. Parcelling writes the whole object as a
 * single parcelable built by ParcelableJson.forJson. CREATOR reads it back through
 * ParcelableJson.getJsonFromParcel, so all fields cross the parcel together.
 */
package me.bolo.android.client.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.postage.PolicyBlock;

public class CartLineGroup implements Parcelable {
	public String flagLogo;
	public int type;
	public String quoteType;
	public List<CartLineItem> quoteLineItems;
	public PolicyBlock policyBlock;
	public String country;
	//是否被整体选中
	public boolean checkedAll = false;

	public static final String Q_TYPE_BONDED_ZONE = "bonded_zone";
	// 特供仓
	public static final String Q_TYPE_DIRECT_BUY = "direct_buy";

	public static Parcelable.Creator<CartLineGroup> CREATOR = new Parcelable.Creator<CartLineGroup>() {

		@Override
		public CartLineGroup createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		@Override
		public CartLineGroup[] newArray(int size) {
			return new CartLineGroup[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags argument is ignored, and the wrapper is always written with flags 0.
		dest.writeParcelable(ParcelableJson.forJson(this), 0);
	}

}
