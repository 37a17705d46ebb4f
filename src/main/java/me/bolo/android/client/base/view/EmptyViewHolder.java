/*
 * Looks up the image, title and subtitle views once when built, so binders can set them through
 * the fields without searching the row again.
 */
package me.bolo.android.client.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * The row a list shows when it has no items (layout no_results_view).
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public ImageView noResultsImg;
    public TextView noResultsText;
    public TextView noResultsSubText;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        // A field is null if the inflated row lacks that id.
        noResultsImg = (ImageView) itemView.findViewById(R.id.no_results_img);
        noResultsText = (TextView) itemView.findViewById(R.id.no_results_text);
        noResultsSubText = (TextView) itemView.findViewById(R.id.no_results_sub_text);
    }
}
