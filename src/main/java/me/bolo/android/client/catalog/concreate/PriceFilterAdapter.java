/*
 * RecyclerView adapter that shows a list of Price items through data binding and keeps a single
 * selection among them. lastPostion holds the index of the selected item: a row click clears the
 * select flag on the item at that index, reports the clicked price to the registered listener,
 * marks the clicked price selected and stores its position. updateData swaps in a new list and
 * notifies the RecyclerView, and the save and restore methods carry lastPostion through a Bundle
 * under LAST_POSITION.
 */
package me.bolo.android.client.catalog.concreate;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.bolo.android.client.databinding.PriceFilterItemBinding;
import me.bolo.android.client.model.home.Price;

public class PriceFilterAdapter extends
        RecyclerView.Adapter<PriceFilterAdapter.PriceFilterViewHolder> {

    public static final String LAST_POSITION = "last_position";

    private List<Price> list;
    private onPriceSelectLietener lietener;
    /**
     * Index of the currently selected price, read by the click handler to clear the previous
     * selection; it starts at 0, and updateData keeps it inside the new list's bounds.
     */
    public int lastPostion;

    public PriceFilterAdapter(List<Price> list) {
        this.list = list;
    }

    public void updateData(List<Price> list) {
        this.list = list;
        // For example, with lastPostion 5 and a new list of 3 items, it falls back to 0 so the
        // click handler's list.get(lastPostion) stays in range.
        if (lastPostion >= list.size()) {
            lastPostion = 0;
        }
        notifyDataSetChanged();
    }

    public void setLastPostion(int lastPostion) {
        this.lastPostion = lastPostion;
    }

    @Override
    public PriceFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        PriceFilterItemBinding binding =
                PriceFilterItemBinding.inflate(inflater, parent, false);
        return new PriceFilterViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PriceFilterViewHolder holder, final int position) {
        final Price price = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous item is cleared before the clicked one is set, so clicking the
                // already selected row leaves it selected; the listener runs while the clicked
                // price is not yet marked selected.
                list.get(lastPostion).setSelect(false);
                lietener.onPiceSelect(price, position);
                price.setSelect(true);
                // Uses the position captured at bind time, so the stored index is the row's
                // position when it was last bound.
                lastPostion = position;

            }
        });
        holder.bind(price);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonPriceSelectLietener(onPriceSelectLietener listener) {
        this.lietener = listener;
    }


    public interface onPriceSelectLietener {
        public void onPiceSelect(Price price, int position);
    }

    static class PriceFilterViewHolder extends RecyclerView.ViewHolder {
        private PriceFilterItemBinding binding;

        public PriceFilterViewHolder(PriceFilterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Price price) {
            binding.setPrice(price);
            // Applies the new price to the views at once rather than on the next frame, so a
            // recycled row does not briefly show the price it held before.
            binding.executePendingBindings();
        }

    }

    /**
     * Restores the last selected position from saved state, if present.
     */
    public void onRestoreInstanceState(Bundle restoreBundle) {
        // Only overwrites the index when the key was saved; otherwise the current value stays.
        if (restoreBundle.containsKey(LAST_POSITION)) {
            lastPostion = restoreBundle.getInt(LAST_POSITION);
        }

    }

    /**
     * When the Activity is being saved, keep track of important saved state.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(LAST_POSITION, lastPostion);
    }
}
