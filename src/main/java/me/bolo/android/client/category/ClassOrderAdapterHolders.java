/*
 * Holds the views of a catalog row so that binding reuses references instead of searching the view
 * tree each time. Each field is looked up once in the constructor by the ids declared in
 * ClassOrderAdapter's @ViewType annotation. The private constructor leaves only the nested holder
 * class in use.
 */
package me.bolo.android.client.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import me.bolo.android.client.R;
import me.bolo.android.client.layout.play.PlayCardListingBucketView;

public class ClassOrderAdapterHolders {

    private ClassOrderAdapterHolders() {}

    public static class VIEW_TYPE_CATALOGViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView rawPrice;
        public TextView price;
        public PlayCardListingBucketView bucketView;
        public TextView currencySymbol;

        public VIEW_TYPE_CATALOGViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.li_catalog_name);
            rawPrice = (TextView) view.findViewById(R.id.li_catalog_raw_price);
            price = (TextView) view.findViewById(R.id.li_catalog_price);
            bucketView = (PlayCardListingBucketView) view.findViewById(R.id.play_listing_bucket);
            currencySymbol = (TextView) view.findViewById(R.id.currency_symbol);
        }
    }

}
