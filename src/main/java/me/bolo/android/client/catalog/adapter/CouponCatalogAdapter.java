/*
 * Shows a BucketedList of CatalogCellModel. Positions below the list's count are catalog rows, and
 * the one extra position is the footer, whose holder and binding come from the base class. Each
 * catalog row is a CatalogViewHolder over the single catalog binding, given the
 * CouponCatalogHandler for its taps.
 */
package me.bolo.android.client.catalog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import me.bolo.android.client.catalog.event.CouponCatalogHandler;
import me.bolo.android.client.catalog.viewholder.CatalogViewHolder;
import me.bolo.android.client.catalog.viewmodel.CommonFilterManager;
import me.bolo.android.client.catalog.viewmodel.CouponCatalogViewModel;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

/**
 * Rows of a coupon's catalogs: one row per catalog (its clicks go to the handler), then the footer
 * row (loading, retry, end, or the no-results view).
 */
public class CouponCatalogAdapter extends BindingRecyclerAdapter<CouponCatalogViewModel> {

    /**
     * Kept apart from the footer's view types; onCreateViewHolder and onBindViewHolder tell
     * catalog rows from the footer only by comparing with this value.
     */
    private static final int VIEW_TYPE_CATALOG = 10;

    private final CommonFilterManager mCommonFilterManager;
    private final CouponCatalogHandler mHandler;

    public CouponCatalogAdapter(Context context, NavigationManager navManager, BucketedList bucketedList,
            CommonFilterManager commonFilterManager, CouponCatalogHandler handler) {
        super(context, navManager, bucketedList);
        mCommonFilterManager = commonFilterManager;
        mHandler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 catalogs, positions 0 to 2 are catalog rows and position 3 is the footer.
        return position < mBucketedList.getCount() ? VIEW_TYPE_CATALOG : getFooterViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CATALOG) {
            return new CatalogViewHolder(CatalogBindingSingleBinding.inflate(mLayoutInflater, parent, false), mHandler);
        }
        return createFooterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The cast below is sound only because the type is recomputed here exactly as
        // getItemViewType chose it when the holder was created.
        if (viewType == VIEW_TYPE_CATALOG) {
            ((CatalogViewHolder) holder).bind((CatalogCellModel) mBucketedList.getItem(position));
        } else {
            bindFooterViewHolder(holder, viewType);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so an empty list still shows one row: the loading, end or
        // no-results view.
        return mBucketedList.getCount() + 1;
    }

    @Override
    public void onDestroyView() {
    }
}
