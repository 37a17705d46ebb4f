/*
 * Holds the view holder for catalog items of view type 3. Its constructor looks up each child view
 * by id once, so binding can use the public fields directly. The private constructor keeps the
 * container itself from being instantiated.
 */
package me.bolo.android.client.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * Container for the adapter holders
 *
 */
public class HomeHotBlockAdapterHolders {

	private HomeHotBlockAdapterHolders() {
		// Do not instantiate
	}
	
	/**
 * Generated ViewHolder for viewType 3.
 */
public static class VIEW_TYPE_CATALOGViewHolder extends RecyclerView.ViewHolder {

  public TextView name;

  public TextView rawPrice;

  public TextView price;

  public me.bolo.android.client.layout.play.PlayCardListingBucketView bucketView;

  public android.widget.ImageView nationalFlag;

  public android.widget.ImageView logisticsImg;

  public TextView currencySymbol;

  public VIEW_TYPE_CATALOGViewHolder(View view) {
      super(view);
      // findViewById returns null for an id that is not in the inflated layout, which leaves that
      // field null.
      name = (TextView) view.findViewById(R.id.li_catalog_name);
      rawPrice = (TextView) view.findViewById(R.id.li_catalog_raw_price);
      price = (TextView) view.findViewById(R.id.li_catalog_price);
      // The cast throws ClassCastException if this id belongs to a view of another class.
      bucketView = (me.bolo.android.client.layout.play.PlayCardListingBucketView) view.findViewById(R.id.play_listing_bucket);
      nationalFlag = (android.widget.ImageView) view.findViewById(R.id.national_flag);
      logisticsImg = (android.widget.ImageView) view.findViewById(R.id.catalog_detail_type_image);
      currencySymbol = (TextView) view.findViewById(R.id.currency_symbol);
  }
   
}
	
}
