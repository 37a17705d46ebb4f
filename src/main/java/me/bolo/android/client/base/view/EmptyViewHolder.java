package me.bolo.android.client.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row a list shows when it has no items (layout no_results_view).
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
