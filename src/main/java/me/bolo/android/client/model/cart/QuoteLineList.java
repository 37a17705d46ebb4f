/*
 * Loads the shopping cart as a paged list and flattens its line groups into one item list. The
 * active groups are walked line by line, and each group's checkedAll records whether all its lines
 * were selected. Active lines come first, then inactive ones. mActiveItems and the last stored
 * response back the getters. Parcelling saves only the page URLs with their offsets, the item
 * count and the auto-load flag.
 */
package me.bolo.android.client.model.cart;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.remoting.api.BolomeApi;

public class QuoteLineList extends BucketedList<ShoppingCart, CartLineItem> implements Parcelable {

	public List<CartLineItem> mActiveItems;

	public QuoteLineList(BolomeApi api, BolomeApi.ListType listType, Bundle parameters, boolean autoLoadNextPage) {
		// The first request is page 0 with page size 16, and getNextPageUrl keeps the same size; a
		// shorter page is the last.
		super(api.makeListUrl(listType, parameters, 0, 16), 16, autoLoadNextPage);
		this.mBolomeApi = api;
		this.mParameters = parameters;
		this.mListType = listType;

		mActiveItems = new ArrayList<CartLineItem>();
	}

	/**
	 * Rebuilds mActiveItems from scratch on every response, so it reflects only the latest cart.
	 * An empty cart id, or empty active and inactive lists, gives an empty list. For example, one
	 * active group of two lines with only one selected gives checkedAll false and returns both
	 * lines, followed by any inactive ones.
	 */
	@Override
	protected List<CartLineItem> getItemsFromResponse(ShoppingCart response) {
		List<CartLineItem> itemList = null;
		mActiveItems.clear();

		if (TextUtils.isEmpty(response.id)) {
			itemList = Collections.emptyList();
		} else {
			if (response.activeItems.size() == 0 && response.inactiveItems.size() == 0) {
				itemList = Collections.emptyList();
			} else {
				itemList = new ArrayList<>();
				for (CartLineGroup lineGroup : response.activeItems) {

					// Starts true, so a group whose line list is empty counts as fully selected.
					boolean hasCheckedAll = true;

					for (CartLineItem lineItem: lineGroup.quoteLineItems) {

						//被选恢复选中
						if (BolomeApp.get().getShoppingCart().getSelectedItems().contains(lineItem.id)) {
							// Only ever set to true here; an unselected line keeps whatever
							// checked value it already had.
							lineItem.checked = true;
						} else {
							hasCheckedAll = false;
						}

						lineItem.postageType = lineGroup.type;
						lineItem.quoteType = lineGroup.quoteType;

						//条目没有国旗时使用组的国旗
						if (TextUtils.isEmpty(lineItem.flagLogo) ) {
							lineItem.flagLogo = lineGroup.flagLogo;
						}
						mActiveItems.add(lineItem);
					}

					lineGroup.checkedAll = hasCheckedAll;
				}
				itemList.addAll(mActiveItems);
				itemList.addAll(response.inactiveItems);
			}
		}

		return itemList;
	}

	/**
	 * Replaces the lines with those of a cart a change of the cart replied with.
	 */
	public void updateFromResponse(ShoppingCart response) {
		mItems.clear();
		onResponse(response);
	}

	/**
	 * This and the other getters backed by mLastResponse return null until a response has been
	 * stored; getActiveItems instead returns the list, which is empty before any response.
	 */
	public String getQuoteId() {
		return mLastResponse != null ? mLastResponse.id : null;
	}

	public List<CartLineGroup> getCartLineGroups() {
		return mLastResponse != null ? mLastResponse.activeItems : null;
	}

	public List<CartLineItem> getActiveItems() {
		return mActiveItems;
	}

	public List<CartLineItem> getInactiveItems() {
		return mLastResponse != null ? mLastResponse.inactiveItems : null;
	}

	/**
	 * True only when there are no active lines but at least one inactive line; an empty cart gives
	 * false.
	 */
	public boolean isAllInactiveItems() {
		return mActiveItems.size() == 0 && hasInactiveItems();
	}

	public boolean hasInactiveItems() {
		return getInactiveItems() != null && getInactiveItems().size() > 0;
	}

	@Override
	protected String getNextPageUrl() {
		// Increments mInitialPage before building the URL, so each call asks for the page after
		// the last one requested.
		mInitialPage++;
		return mBolomeApi.makeListUrl(mListType, mParameters, mInitialPage, 16);
	}

	@Override
	protected Request<?> makeRequest(String url) {
		return mBolomeApi.getQuotes(url, this, this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the reads in CREATOR.createFromParcel: URL count, each
		// offset then URL, item count, then the auto-load flag as 1 or 0.
		dest.writeInt(mUrlOffsetList.size());
		for (PaginatedList.UrlOffsetPair wrapper : mUrlOffsetList) {
			dest.writeInt(wrapper.offset);
			dest.writeString(wrapper.url);
		}

		dest.writeInt(getCount());
		if (mAutoLoadNextPage) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}

	private QuoteLineList(List<PaginatedList.UrlOffsetPair> urlList, int currentCount, boolean autoLoadNextPage) {
		super(urlList, currentCount, autoLoadNextPage);
	}

	public static final Parcelable.Creator<QuoteLineList> CREATOR = new Parcelable.Creator<QuoteLineList>() {

		@Override
		public QuoteLineList createFromParcel(Parcel in) {
			// Rebuilds the list from the saved page URLs and count through the private
			// constructor; the loaded cart lines themselves are not in the parcel.
			int urlMapCount = in.readInt();
			List<PaginatedList.UrlOffsetPair> urls = new ArrayList<PaginatedList.UrlOffsetPair>();
			for (int i = 0; i < urlMapCount; i++) {
				urls.add(new PaginatedList.UrlOffsetPair(in.readInt(), in.readString()));
			}
			int count = in.readInt();
			boolean autoLoadNextPage = in.readInt() == 1;
			return new QuoteLineList(urls, count, autoLoadNextPage);
		}

		@Override
		public QuoteLineList[] newArray(int size) {
			return new QuoteLineList[size];
		}
	};

}
