/*
 * A plain RecyclerView holder that only keeps the row view passed in.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A row holder of the app's lists. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
