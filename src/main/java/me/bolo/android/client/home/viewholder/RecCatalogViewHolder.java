/*
 * Finds the cover, title and price views once, at construction, and refills them from a
 * CatalogCellModel on every bind. Each bind then replaces the item's click listener, so a tap
 * reports the position and catalog id of the latest bind.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * A large catalog card of the home list: picture, title and price; a tap opens the catalog.
 */
public class RecCatalogViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView mCover;
    private final TextView mTitle;
    private final TextView mPrice;

    /**
     * The item layout must contain the catalog_cover, catalog_title and catalog_price ids; they
     * are looked up once here, not on each bind.
     */
    public RecCatalogViewHolder(View itemView) {
        super(itemView);
        mCover = (SimpleDraweeView) itemView.findViewById(R.id.catalog_cover);
        mTitle = (TextView) itemView.findViewById(R.id.catalog_title);
        mPrice = (TextView) itemView.findViewById(R.id.catalog_price);
    }

    public void bind(Context context, final CatalogCellModel cellModel, final OnCatalogListener listener,
                     final int position, String pageName) {
        ImageBindingAdapter.loadBanner(mCover, cellModel.getCover());
        mTitle.setText(cellModel.getShortTitle());
        mPrice.setText(cellModel.getNormalPrice());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when there is no listener or the model has no data, because the
                // catalog id is read from the data.
                if (listener != null && cellModel.getData() != null) {
                    listener.onCatalogClicked(position, cellModel.getData().catalogId);
                }
            }
        });
    }
}
