/*
 * Every position is a catalog row. There is no footer, so getItemCount is the list's count and
 * onCreateViewHolder ignores the view type. The listeners look up the view model's event handler
 * at click time, so a handler set after binding is still reached.
 */
package me.bolo.android.client.catalog.concreate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel;
import me.bolo.android.client.model.catalog.Product;
import me.bolo.android.client.model.catalog.ProductCellModel;
import me.bolo.android.client.model.catalog.ProductModelList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

/**
 * The rows of a merge-order list: each catalog's cover, name and price and an add-to-cart button,
 * handed to the view model's event handler with the row's ProductCellModel as the view's tag.
 */
public class MergeOrderAdapter extends BindingRecyclerAdapter<MergeOrderViewModel> {

    public MergeOrderAdapter(Context context, NavigationManager navigationManager, ProductModelList list,
            MergeOrderViewModel viewModel) {
        super(context, navigationManager, list, viewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogBuyCellHolder(mLayoutInflater.inflate(R.layout.catalog_buy_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item position equals the list position, as no header or footer shifts it.
        ProductCellModel model = (ProductCellModel) mBucketedList.getItem(position);
        Product product = model.getData();
        CatalogBuyCellHolder cell = (CatalogBuyCellHolder) holder;
        cell.bind(model, product.cover, product.name, product.price,
                v -> viewModel.getEventHandler().onMergeOrderCellClick(v), v -> viewModel.getEventHandler().onAddToCartClick(v));
    }

    @Override
    public int getItemCount() {
        return mBucketedList.getCount();
    }

    @Override
    public void onDestroyView() {
    }
}
