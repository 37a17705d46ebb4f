/*
 * Shows the cashier desk as a RecyclerView made of four row kinds: a payable-amount header,
 * payment method rows, a pay panel and an address block. The view model's position map drives
 * every row. For each position it holds a Pair whose first value is the view type and whose second
 * is that row's payload. getItemViewType reads the type, onCreateViewHolder inflates the matching
 * data-binding layout, and onBindViewHolder hands the view model to the holder, which pulls what
 * it needs. The row count comes from the view model's getCount, so it and the map have to describe
 * the same positions.
 */
package me.bolo.android.client.orders;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.databinding.OrderDetailAddressBinding;
import me.bolo.android.client.databinding.OrderPayPanelBinding;
import me.bolo.android.client.databinding.PayHeaderCellBinding;
import me.bolo.android.client.databinding.PayItemCellBinding;
import me.bolo.android.client.model.order.PaymentCellModel;
import me.bolo.android.client.orders.viewmodel.CashierDeskViewModel;

public class CashierDeskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final CashierDeskViewModel mViewModel;

    public CashierDeskAdapter(Context context, CashierDeskViewModel viewModel) {
        mViewModel = viewModel;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 is the header, 1 a payment method row, 2 the pay panel and 3 the address;
        // any other value throws, so the map may only hold these four.
        switch (viewType) {
            case 0:
                PayHeaderCellBinding payHeaderCellBinding = PayHeaderCellBinding.inflate(mLayoutInflater, parent, false);
                holder = new PayHeaderViewHolder(payHeaderCellBinding);
                break;
            case 1:
                PayItemCellBinding payItemCellBinding = PayItemCellBinding.inflate(mLayoutInflater, parent, false);
                holder = new PayItemViewHolder(payItemCellBinding);
                break;
            case 2:
                OrderPayPanelBinding orderPayPanelBinding = OrderPayPanelBinding.inflate(mLayoutInflater, parent, false);
                holder = new PayPanelViewHolder(orderPayPanelBinding);
                break;
            case 3: {
                OrderDetailAddressBinding orderDetailAddressBinding = OrderDetailAddressBinding.inflate(mLayoutInflater, parent, false);
                holder = new AddressViewHolder(orderDetailAddressBinding);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Each holder is cast by the same view type that created it; an unknown type is skipped
        // here, though onCreateViewHolder would already have thrown for it.
        switch (itemViewType) {
            case 0:
                ((PayHeaderViewHolder)holder).bind(position, mViewModel);
                break;
            case 1:
                ((PayItemViewHolder)holder).bind(position, mViewModel);
                break;
            case 2:
                ((PayPanelViewHolder)holder).bind(mViewModel);
                break;
            case 3:
                ((AddressViewHolder) holder).bind(mViewModel);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The Pair for this position carries the view type as its first value, so the map needs an
        // entry for every position below getCount(); for example an entry whose first value is 1
        // and second a PaymentCellModel becomes a PayItemViewHolder row.
        return (int)mViewModel.getBindPositionMap().get(position).first;
    }

    @Override
    public int getItemCount() {
        return mViewModel.getCount();
    }

    public void onDestroy() {
        // Clears only the view model's state; the adapter holds nothing else to release.
        mViewModel.clearState();
    }


    static class PayHeaderViewHolder extends RecyclerView.ViewHolder {

        PayHeaderCellBinding binding;

        public PayHeaderViewHolder(PayHeaderCellBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bind(int position, CashierDeskViewModel viewModel) {
            // The header's payload is the payable amount as a String, cast straight from the map
            // entry.
            String realAmount = (String)viewModel.getBindPositionMap().get(position).second;
            binding.setRealAmount(realAmount);
            // executePendingBindings applies the values at once rather than on the next frame, so
            // a recycled row does not briefly show its previous contents.
            binding.executePendingBindings();
        }
    }

    static class PayItemViewHolder extends RecyclerView.ViewHolder {

        PayItemCellBinding binding;

        public PayItemViewHolder(PayItemCellBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bind(int position, CashierDeskViewModel viewModel) {
            PaymentCellModel cellModel = (PaymentCellModel)viewModel.getBindPositionMap().get(position).second;
            // Tags the payMode view with its cell model, so whoever receives that view can get
            // back the PaymentCellModel for the row.
            binding.payMode.setTag(cellModel);
            binding.setCellModel(cellModel);
            binding.setEventHandler(viewModel.getEventHandler());
            binding.executePendingBindings();
        }
    }

    static class PayPanelViewHolder extends RecyclerView.ViewHolder {

        OrderPayPanelBinding binding;

        public PayPanelViewHolder(OrderPayPanelBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        /**
         * The panel and address rows take their data from the view model itself rather than from
         * the map payload, so they need no position.
         */
        public void bind( CashierDeskViewModel viewModel) {
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        OrderDetailAddressBinding binding;

        public AddressViewHolder(OrderDetailAddressBinding orderDetailAddressBinding) {
            super(orderDetailAddressBinding.getRoot());
            this.binding = orderDetailAddressBinding;
        }

        public void bind(CashierDeskViewModel viewModel) {
            binding.setModel(viewModel.getAddress());
            binding.setEventHandler(viewModel.getEventHandler());
            binding.executePendingBindings();
        }
    }
}
