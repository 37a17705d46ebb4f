/*
 * Shows a list of catalog cells through data binding, with each row bound to its cell model and to
 * the shared event handler that receives taps. update replaces both the list and the handler and
 * then redraws every row. The adapter keeps the caller's list object itself.
 */
package me.bolo.android.client.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.coupon.events.CatalogUnsuitedOrderEventHandler;
import me.bolo.android.client.databinding.CatalogsUnsuitedOrderCellBinding;
import me.bolo.android.client.model.catalog.CatalogCellModel;

/**
 * The rows of the goods a coupon does not fit; a tap goes to the handler.
 */
public class CatalogsUnsuitedOrderAdapter extends RecyclerView.Adapter<CatalogsUnsuitedOrderAdapter.CellViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Starts empty so that getItemCount is 0 before the first update; update must not be given a
     * null list, because getItemCount reads its size.
     */
    private List<CatalogCellModel> mCellModels = new ArrayList<>();
    private CatalogUnsuitedOrderEventHandler mEvent;

    public CatalogsUnsuitedOrderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<CatalogCellModel> cellModels, CatalogUnsuitedOrderEventHandler event) {
        mCellModels = cellModels;
        mEvent = event;
        // Refreshes the whole list, because no individual item changes are tracked.
        notifyDataSetChanged();
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(CatalogsUnsuitedOrderCellBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        holder.binding.setCellModel(mCellModels.get(position));
        holder.binding.setEvent(mEvent);
        // Hides the divider under the last row only; INVISIBLE keeps the divider's space so all
        // rows stay the same height. For example, with 3 cells, position 2 hides it.
        holder.binding.divider.setVisibility(position == mCellModels.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Applies the bindings now, so the row is complete before it is measured rather than on
        // the next frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mCellModels.size();
    }

    static class CellViewHolder extends RecyclerView.ViewHolder {
        final CatalogsUnsuitedOrderCellBinding binding;

        CellViewHolder(CatalogsUnsuitedOrderCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
