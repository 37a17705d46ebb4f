/*
 * Holds one cart line: its ids, catalog, SKU details, price, quantity, tax and selection flags,
 * plus observable fields for data binding. QuoteLineList fills postageType, quoteType and a
 * missing flagLogo from the owning group, and sets checked from the app cart's selected ids.
 * Parcelling works the same way as in CartLineGroup, through ParcelableJson.
 */
package me.bolo.android.client.model.cart;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.model.catalog.Catalog;

public class CartLineItem implements Parcelable {


    public String id;
	/**
	 * sku lineItem ID
	 */
    public String lineItemId;
    public String catalogId;
    public Catalog catalog;
    public String skuComponents;
    public String skuLabel;
    public String quoteId;
    public String totalPrice;
    /**
     * Copied from the owning group's type by QuoteLineList, not kept separately per line.
     */
    public int postageType;
	//是否被选中
	public boolean checked;
	public int quantity;
	public long createDate;
    public String flagLogo;
	public String quoteType;
	public boolean active;

	public float tax;

	/**
	 * Each ObservableField starts out holding null, and the final references let bound views keep
	 * observing the same instances while their values change.
	 */
	public final ObservableField<Boolean> showPurchase = new ObservableField<>();
	public final ObservableField<Integer> buyQuantity = new ObservableField<>();
	public final ObservableField<Boolean> addEnabled = new ObservableField<>();
	public final ObservableField<Boolean> subEnabled = new ObservableField<>();
	public final ObservableField<Boolean> showLimitTag = new ObservableField<>();

	public int tempQuantity;

    /**
     * 编辑状态，批量删除是否被选中
     */
    public boolean batchRemoveChecked;

	public static Parcelable.Creator<CartLineItem> CREATOR = new Parcelable.Creator<CartLineItem>() {

		@Override
		public CartLineItem createFromParcel(Parcel source) {
			return ParcelableJson.getJsonFromParcel(source);
		}

		@Override
		public CartLineItem[] newArray(int size) {
			return new CartLineItem[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(ParcelableJson.forJson(this), 0);
	}

}
