/*
 * Unlike MergeOrderAdapter, it adds a base-class footer after the rows and sends taps to the
 * MergeOrderEventHandler it is given, not the view model's. getItemViewType splits positions at
 * the list's count. onCreateViewHolder and onBindViewHolder branch on that same split, so product
 * rows get a CatalogBuyCellHolder and the last position gets the footer's holder and binding.
 */
package me.bolo.android.client.catalog.concreate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.catalog.event.MergeOrderEventHandler;
import me.bolo.android.client.catalog.viewmodel.CommonFilterManager;
import me.bolo.android.client.catalog.viewmodel.MergeOrderViewModel2;
import me.bolo.android.client.model.catalog.Product;
import me.bolo.android.client.model.catalog.ProductCellModel;
import me.bolo.android.client.model.catalog.ProductModelList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

/**
 * Rows of the filtered merge-order page: one row per catalog (cover, name, price, add-to-cart;
 * its taps go to the handler with the row's ProductCellModel as the tag), then the footer row
 * (loading, retry, end, or the no-results view).
 */
public class MergeOrderAdapter2 extends BindingRecyclerAdapter<MergeOrderViewModel2> {

    /**
     * Only its difference from the types returned by getFooterViewType matters; both creation and
     * binding compare against it.
     */
    private static final int VIEW_TYPE_MERGE_ORDER = 10;

    private final MergeOrderEventHandler mHandler;

    public MergeOrderAdapter2(Context context, NavigationManager navigationManager, ProductModelList list,
            MergeOrderViewModel2 viewModel, CommonFilterManager commonFilterManager, MergeOrderEventHandler handler) {
        super(context, navigationManager, list, viewModel);
        mHandler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 products, positions 0 to 3 are product rows and position 4 is the footer.
        return position < mBucketedList.getCount() ? VIEW_TYPE_MERGE_ORDER : getFooterViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MERGE_ORDER) {
            return new CatalogBuyCellHolder(mLayoutInflater.inflate(R.layout.catalog_buy_cell, parent, false));
        }
        return createFooterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The footer is handled first, so the casts below run only for product positions.
        if (viewType != VIEW_TYPE_MERGE_ORDER) {
            bindFooterViewHolder(holder, viewType);
            return;
        }
        ProductCellModel model = (ProductCellModel) mBucketedList.getItem(position);
        Product product = model.getData();
        CatalogBuyCellHolder cell = (CatalogBuyCellHolder) holder;
        // Method references fix the handler given at construction for every row.
        cell.bind(model, product.cover, product.name, product.price, mHandler::onMergeOrderCellClick, mHandler::onAddToCartClick);
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, which is shown even when the list is empty.
        return mBucketedList.getCount() + 1;
    }

    @Override
    public void onDestroyView() {
    }
}
