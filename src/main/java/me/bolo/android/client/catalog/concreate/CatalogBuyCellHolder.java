/*
 * Shared by MergeOrderAdapter, MergeOrderAdapter2 and PromotionsAdapter. The constructor looks up
 * the four views once, and bind fills them for each position, so each adapter supplies only the
 * model, its shown fields and the two listeners.
 */
package me.bolo.android.client.catalog.concreate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import me.bolo.android.client.R;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

/**
 * A row of catalog_buy_cell (the merge-order and promotion lists): cover, name, price and a buy
 * button; the row and the button carry the row's cell model as their tag and call their listener.
 */
class CatalogBuyCellHolder extends RecyclerView.ViewHolder {
    final ImageView cover;
    final TextView name;
    final TextView price;
    final TextView buy;

    CatalogBuyCellHolder(View itemView) {
        super(itemView);
        cover = (ImageView) itemView.findViewById(R.id.catalog_buy_cover);
        name = (TextView) itemView.findViewById(R.id.catalog_buy_name);
        price = (TextView) itemView.findViewById(R.id.catalog_buy_price);
        buy = (TextView) itemView.findViewById(R.id.catalog_buy_button);
    }

    void bind(Object model, String coverUrl, CharSequence title, String priceText,
            View.OnClickListener onRow, View.OnClickListener onBuy) {
        // The handlers read the model back from these tags. They are set on every bind so that a
        // recycled row hands over the model of its current position.
        itemView.setTag(model);
        buy.setTag(model);
        itemView.setOnClickListener(onRow);
        buy.setOnClickListener(onBuy);
        name.setText(title);
        // A null price clears the text instead of showing the label with no amount.
        price.setText(priceText == null ? null
                : itemView.getContext().getString(R.string.catalog_price_label, priceText));
        if (!TextUtils.isEmpty(coverUrl)) {
            // The cover is loaded from the static host at MEDIUM size through a Fife URL, with the
            // default picture shown until it arrives.
            Glide.with(itemView.getContext())
                    .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, coverUrl, FifeImageSize.MEDIUM))
                    .placeholder(R.drawable.pic_default_s).into(cover);
        }
    }
}
