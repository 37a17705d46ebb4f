/*
 * Subclasses decide each position with isFilterViewType and bind that row with bindFilter. Both
 * are answered from the CommonFilterManager's selected filter manager, which may be null. Position
 * 0 is the chip row only while that manager exists and its list is non-empty, so in that case
 * subclasses must shift their catalog positions by one.
 */
package me.bolo.android.client.catalog.concreate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.client.catalog.RecCatalogFilterViewHolder;
import me.bolo.android.client.catalog.viewmodel.CommonFilterManager;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.search.SearchResultItemHandler;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;

/**
 * Base of a filterable catalog list's rows: while filters are picked, row 0 shows their chips
 * (a RecCatalogFilterViewHolder; its taps go to the filter handler).
 */
public abstract class FilterRecyclerAdapter<VM> extends BindingRecyclerAdapter<VM> {

    protected final CommonFilterManager mCommonFilterManager;
    protected final SearchResultItemHandler mFilterHandler;

    public FilterRecyclerAdapter(Context context, NavigationManager navManager, BucketedList bucketedList,
            CommonFilterManager commonFilterManager, SearchResultItemHandler filterHandler) {
        super(context, navManager, bucketedList);
        mCommonFilterManager = commonFilterManager;
        mFilterHandler = filterHandler;
    }

    /** Re-read on every call: picking or dropping a filter shifts the rows by one. */
    protected boolean hasFilterData() {
        // A null manager and an empty list both mean there is no chip row.
        return mCommonFilterManager.getSelectedCatalogFilterManager() != null
                && !Utils.isListEmpty(mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
    }

    protected boolean isFilterViewType(int position) {
        // For example, with two picked filters and five catalogs, position 0 is the chip row; with
        // no filters, position 0 is the first catalog.
        return position == 0 && hasFilterData();
    }

    /** Binds the picked filters; the divider shows only when no catalog row follows. */
    protected void bindFilter(RecyclerView.ViewHolder holder) {
        RecCatalogFilterViewHolder filterViewHolder = (RecCatalogFilterViewHolder) holder;
        // Call only when hasFilterData is true, since the selected manager is used here without a
        // null check.
        filterViewHolder.bind(mCommonFilterManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
        filterViewHolder.binding.filterDivider.setVisibility(mBucketedList.getCount() != 0 ? View.GONE : View.VISIBLE);
    }
}
