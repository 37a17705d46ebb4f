/*
 * One CatalogBuyCellHolder per catalog of the list, with no footer, so positions map straight onto
 * the list. A row tap goes to onClickCatalog and the button to onClickPromotion, both looked up on
 * the view model's event handler at click time.
 */
package me.bolo.android.client.catalog.concreate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.viewmodel.PromotionsViewModel;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.catalog.CatalogModelList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

/**
 * The rows of a promotion's catalogs: cover, title, price and a buy button, handed to the view
 * model's event handler with the row's CatalogCellModel as the view's tag.
 */
public class PromotionsAdapter extends BindingRecyclerAdapter<PromotionsViewModel> {

    public PromotionsAdapter(Context context, NavigationManager navigationManager, CatalogModelList list,
            PromotionsViewModel viewModel) {
        super(context, navigationManager, list, viewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogBuyCellHolder(mLayoutInflater.inflate(R.layout.catalog_buy_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogCellModel model = (CatalogCellModel) mBucketedList.getItem(position);
        CatalogBuyCellHolder cell = (CatalogBuyCellHolder) holder;
        // Cover and short title come from the cell model and the price from its Catalog data; a
        // null price leaves the price text empty.
        cell.bind(model, model.getCover(), model.getShortTitle(), model.getData().price,
                v -> viewModel.getEventHandler().onClickCatalog(v), v -> viewModel.getEventHandler().onClickPromotion(v));
    }

    @Override
    public int getItemCount() {
        // No extra row: an empty list shows nothing in this adapter.
        return mBucketedList.getCount();
    }

    @Override
    public void onDestroyView() {
    }
}
