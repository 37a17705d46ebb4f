/*
 * Holds only the separator picture's root view; bind leaves it as inflated, so every separator
 * looks the same whatever Separator it is given.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;

import me.bolo.android.client.databinding.SeparatorImageBinding;
import me.bolo.android.client.model.home.Separator;

/**
 * The picture that separates two groups of home sections; a separator carries no data.
 */
public class SeparatorViewHolder extends RecyclerView.ViewHolder {

    public SeparatorViewHolder(SeparatorImageBinding binding) {
        super(binding.getRoot());
    }

    public void bind(Separator separator) {
    }
}
