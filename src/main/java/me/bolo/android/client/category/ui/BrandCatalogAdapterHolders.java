/*
 * Holds the view holder for the brand catalog row; the class itself is never instantiated.
 */
package me.bolo.android.client.category.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;

public class BrandCatalogAdapterHolders {
  /**
   * The private constructor keeps the class a namespace only.
   */
  private BrandCatalogAdapterHolders() {
  }
  
  public static class BrandCatalogViewHolder extends RecyclerView.ViewHolder {

    public PlayCardListingBucketView mBucketView;
    public TextView mDescription;
    public TextView mPrice;
    public TextView mRawPrice;
    public ImageView mNationFlag;
    public ImageView mCatalogDetailType;

    /**
     * Each field is looked up once by the ids declared on BrandCatalogAdapter's brandCatalog
     * annotation, so binding does no further view searches.
     */
    public BrandCatalogViewHolder(View itemView) {
      super(itemView);
      mBucketView = (PlayCardListingBucketView) itemView.findViewById(R.id.play_listing_bucket);
      mDescription = (TextView) itemView.findViewById(R.id.li_catalog_description);
      mPrice = (TextView) itemView.findViewById(R.id.li_catalog_price);
      mRawPrice = (TextView) itemView.findViewById(R.id.li_catalog_raw_price);
      mNationFlag = (ImageView) itemView.findViewById(R.id.national_flag);
      mCatalogDetailType = (ImageView) itemView.findViewById(R.id.catalog_detail_type_image);
    }
    
  }
}
