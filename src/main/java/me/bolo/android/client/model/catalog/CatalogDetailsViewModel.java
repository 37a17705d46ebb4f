/*
 * Holds one catalog's details as fetched through BolomeApi and derives display answers from them:
 * whether SKU prices form a range, the formatted price text, live-show trailer state and a short
 * list of in-stock SKUs. The public constructor starts the request. onResponse stores the catalog,
 * rebuilds the active SKU list and then calls notifyDataSetChanged. Most getters read
 * mDetailsResponse directly, so they need a response first. Parceling writes only the catalog as
 * JSON, and the private constructor restores it without an active SKU list.
 */
package me.bolo.android.client.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.bolo.android.api.model.BlmModel;
import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.remoting.api.BolomeApi;

public class CatalogDetailsViewModel extends BlmModel 
implements Parcelable,Response.Listener<Catalog> {
	/**
	 * Cap on active SKU entries, including the trailing placeholder added when the cap is
	 * exceeded.
	 */
	private static final int MAX_ACTIVE_SKU_COUNT = 5;
	
	public static Creator<CatalogDetailsViewModel> CREATOR = new Creator<CatalogDetailsViewModel>() {
		public CatalogDetailsViewModel createFromParcel(Parcel source) {
			Catalog response = ParcelableJson.getJsonFromParcel(source);
			return new CatalogDetailsViewModel(response);
		}

		public CatalogDetailsViewModel[] newArray(int size) {
			return new CatalogDetailsViewModel[size];
		}
	};
	
	private Catalog mDetailsResponse;//服务器返回的可描述某件商品的对象
	private List<Sku> mActiveSkus;//可用的Sku
	
	private CatalogDetailsViewModel(Catalog response) {
		mDetailsResponse = response;
	}
	
	/**
	 * Passes itself as both callback arguments of the request; the result arrives in onResponse.
	 */
	public CatalogDetailsViewModel(BolomeApi boloApi, String catalogId) {
		boloApi.getCatalogDetails(catalogId, this,this);
	}

	public void onResponse(Catalog response) {
		// Stored before hasSku is called below, because hasSku reads this field.
		mDetailsResponse = response;
		//依据返回的catalog信息，更改自己的状态
		if(response.active && hasSku() ) {
			mActiveSkus = new ArrayList<Sku>();
			for(Sku sku: response.skus) {
				if(sku.quantity > 0)
					mActiveSkus.add(sku);
			}
			int count = mActiveSkus.size();
			// A single in-stock SKU leaves an empty list, so hasActiveSku reports false; zero
			// in-stock SKUs also leave it empty.
			if(count == 1) {
				mActiveSkus.clear();
			} else if(count > MAX_ACTIVE_SKU_COUNT) {
				// With 7 in-stock SKUs this keeps the first 4 and appends a placeholder Sku
				// carrying only a name, giving 5 entries; the add goes through the subList view
				// into its backing list.
				mActiveSkus = mActiveSkus.subList(0, MAX_ACTIVE_SKU_COUNT-1);				
				Sku more = new Sku();
				more.name = "更多";
				mActiveSkus.add(more);
			}
		}

		notifyDataSetChanged();
	}
	
	//只是对catalog的简单检测
	@Override
    public boolean isReady() {
	    return mDetailsResponse != null && 
	            !TextUtils.isEmpty(mDetailsResponse.id);
    }
	
	public Catalog getCatalog() {
		return mDetailsResponse;
	}

	public boolean hasSku() {
		return mDetailsResponse.skus != null && mDetailsResponse.skus.size() > 0;
	}
	
	/**
	 * Collects the raw or current price of every SKU and returns true only when the smallest and
	 * largest differ, e.g. 99.0 and 120.0; with no SKUs it returns false.
	 */
	public boolean showPriceRange(boolean rawPrice) {
		boolean result = false;
		if (hasSku()) {
			List<Double> skuPrices = new ArrayList<Double>();
			for (Sku sku : mDetailsResponse.skus) {
			    skuPrices.add((rawPrice)? sku.rawPrice: sku.price);
			}
			Double min = Collections.min(skuPrices);
			Double max = Collections.max(skuPrices);
			result = min.compareTo(max) != 0;
		}
		return result;
	}
	 
	//只有原价和现价都存在价格区间时才显示区间
	public boolean showPriceRange() {
	    return showPriceRange(true) && showPriceRange(false);
	}
	
	public boolean hasActiveSku() {
		return mActiveSkus != null && mActiveSkus.size() > 0;
	}
	
	/**
	 * Needs at least one SKU, since Collections.min throws on an empty list. Raw prices are cut to
	 * whole numbers while current prices keep Double text: raw 99.9 and 120.0 give "99~120",
	 * current 89.5 and 100.0 give "89.5~100.0", and equal prices give a single value.
	 */
	public String buildSkuPriceRange(boolean rawPrice) {
		
		List<Double> skuPrices = new ArrayList<Double>();
		for (Sku sku : mDetailsResponse.skus) {
			skuPrices.add((rawPrice)? sku.rawPrice: sku.price);
		}
				
		Double min = Collections.min(skuPrices);
		Double max = Collections.max(skuPrices);
		StringBuilder cmPrice = new StringBuilder();
		
		if (min.compareTo(max) != 0) {
			if (rawPrice)
				cmPrice.append(min.intValue());
			else
				cmPrice.append(min);
			cmPrice.append("~");
			if (rawPrice)
				cmPrice.append(max.intValue());
			else
				cmPrice.append(max);
		}else{
			if (rawPrice)
				cmPrice.append(max.intValue());
			else
				cmPrice.append(max);
		}
		
		return cmPrice.toString();
	}
	
	public boolean hidePrice() {
		// Prices are hidden only for a live catalog in its trailer phase that also has hiddenPrice
		// set.
		return isInTrailer() && mDetailsResponse.hiddenPrice;
	}
	
	public boolean isLiveCatalog(){
		return mDetailsResponse.liveShow != null;
	} 
	
	public boolean isInTrailer() {
	    return isLiveCatalog() && mDetailsResponse.liveShow.isInTrailer();
	}

	public long getLiveStartTime(){
	    // Scales startDate by 1000 into milliseconds, computed in long, so 1500 becomes 1500000;
	    // liveShow must be non-null.
	    return mDetailsResponse.liveShow.startDate * 1000L;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(ParcelableJson.forJson(mDetailsResponse), 0); 
	}

	public List<Sku> getActiveSkus() {
	    return mActiveSkus;
	}
}
