/*
 * Fills a horizontal container with one cell per icon of an IconRow on every bind. Cell views come
 * from a FlexibleCellHeap that the caller passes in, and each cell's tap goes to the listener with
 * that icon's index. The binding's icon container is the only state the holder keeps; all data
 * arrives through bind.
 */
package me.bolo.android.client.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.IconSectionBinding;
import me.bolo.android.client.home.event.IconClickedListener;
import me.bolo.android.client.model.home.Icon;
import me.bolo.android.client.model.home.IconRow;
import me.bolo.android.client.reuse.FlexibleCellHeap;
import me.bolo.android.image.ImageBindingAdapter;

/**
 * One row of icons, each an equal share of the width; the cells come from the shared heap.
 */
public class IconRowViewHolder extends RecyclerView.ViewHolder {
    private final IconSectionBinding binding;

    public IconRowViewHolder(IconSectionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(IconRow iconRow, FlexibleCellHeap cellHeap, final IconClickedListener listener) {
        LinearLayout container = binding.iconContainer;
        // recycle runs before the null check, so it happens on every bind, including one whose row
        // or content is null and which then adds no cells.
        cellHeap.recycle(container, R.layout.home_icon_cell);
        if (iconRow == null || iconRow.content == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < iconRow.content.size(); i++) {
            final Icon icon = iconRow.content.get(i);
            // A final copy of the loop index for the click listener; the first icon reports 0.
            final int position = i;
            View cell = cellHeap.getCell(inflater, R.layout.home_icon_cell, container);
            // The raw icon address is copied into the observable iconUrl before loading, so the
            // field and the loaded picture hold the same value.
            icon.iconUrl.set(icon.icon);
            ImageBindingAdapter.loadIcon((SimpleDraweeView) cell.findViewById(R.id.icon_image), icon.iconUrl.get());
            ((TextView) cell.findViewById(R.id.icon_title)).setText(icon.title);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked when the tap happens; with null, taps do nothing.
                    if (listener != null) {
                        listener.onIconClicked(position, icon);
                    }
                }
            });
            // Width 0 with weight 1 gives every cell an equal share of the row, so four icons each
            // take a quarter.
            container.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
