/*
 * Shows recommended catalogs two to a row in a RecyclerView, with one footer row after them whose
 * layout depends on the paginated footer mode. getItemCount halves the item count, rounding up,
 * and adds one row for the footer. getItemViewType marks the last row as loading, error or empty
 * footer and every other row as a catalog row. onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder pairs items 2p and 2p+1 for row p into a MultCatalogs that the holder
 * binds.
 */
package me.bolo.android.client.orders.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.databinding.RecommendMultiCatalogsBinding;
import me.bolo.android.client.home.event.module.MCatalogEventHandler;
import me.bolo.android.client.model.catalog.RecommendCatalogList;
import me.bolo.android.client.model.module.MultCatalogs;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.profile.RecommendCatalogViewHolder;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;

public class RecCatalogsAdapter extends BindingRecyclerAdapter{
    /**
     * Kept apart from the footer types 1001–1003, so getItemViewType and both switches can tell
     * catalog rows from the footer.
     */
    public static final int VIEW_TYPE_CATALOG = 3;
    /**
     * Set on the binding of every catalog row created in onCreateViewHolder, so all rows share one
     * handler.
     */
    private final MCatalogEventHandler mEventHandler;

    public RecCatalogsAdapter(Context context,
                              NavigationManager navigationManager,
                              RecommendCatalogList recommendCatalogList, MCatalogEventHandler eventHandler) {
        super(context, navigationManager, recommendCatalogList);
        mEventHandler = eventHandler;

    }


    /**
     * The cast holds because the constructor hands the base class a RecommendCatalogList as its
     * bucketed list.
     */
    private RecommendCatalogList getRecommendCatalogList() {
        return (RecommendCatalogList)mBucketedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_CATALOG:
                RecommendMultiCatalogsBinding binding = RecommendMultiCatalogsBinding
                        .inflate(LayoutInflater.from(mContext), parent, false);
                binding.setEventHandler(mEventHandler);
                // mContext is cast to MainActivity to reach its navigation manager, so this
                // adapter must be built with a MainActivity context or creating a catalog row
                // throws ClassCastException.
                holder = new RecommendCatalogViewHolder(binding, ((MainActivity) mContext).getNavigationManager());
                break;

            // These three footer types match the values getItemViewType picks from the footer
            // mode.
            case 1001: // loading footer
                holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {
                };
                break;
            case 1002: // error footer
                holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false)) {
                };
                break;
            case 1003: // empty footer
                holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.paginated_footer_cell, parent, false)) {
                };
                break;

            // Any view type not produced by getItemViewType ends up here and throws.
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }

        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        switch (itemViewType) {

            case VIEW_TYPE_CATALOG:

                // Row p shows items 2p and 2p+1; with 5 items, row 2 gets item 4 as first, and
                // second stays unset because 5 < 5 fails.
                MultCatalogs catalogs = new MultCatalogs();
                int size = mBucketedList.getCount();
                catalogs.first = getRecommendCatalogList()
                        .getItem(position * 2);
                if (position * 2 + 1 < size) {
                    catalogs.second = getRecommendCatalogList()
                            .getItem(position * 2 + 1);
                }
                RecommendCatalogViewHolder recommendCatalogViewHolder = (RecommendCatalogViewHolder) holder;
                recommendCatalogViewHolder.bind(catalogs);

                break;

            // Only the error footer needs binding, to show the last request error; the loading and
            // empty footers are static layouts.
            case 1002:
                PaginatedRecyclerAdapter.ErrorFooterViewHolder errorFooterViewHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
                errorFooterViewHolder.errorMsg.setText(getLastRequestError());
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the footer, because getItemCount adds one row after the catalog
        // rows.
        int lastRow = getItemCount() - 1;
        PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
        if (position == lastRow) {
            int footerViewType;
            switch (footerMode) {
                case LOADING:
                    footerViewType = 1001;
                    break;
                case ERROR:
                    footerViewType = 1002;
                    break;
                case NONE:
                    footerViewType = 1003;
                    break;

                default:
                    throw new IllegalStateException("No footer or item at row " + position);
            }

            return footerViewType;
        }

        return VIEW_TYPE_CATALOG;

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public int getItemCount() {
        // Rows are ceil(n / 2) + 1: 4 items give 2 + 1 = 3 rows, 5 items give 3 + 1 = 4, and an
        // empty list gives a single footer row.
        int size = mBucketedList.getCount();
        int count = 0;
        if(!Utils.isListEmpty(mBucketedList.getItems())){
            if(size == 1){
                count = 1;
            }else if (mBucketedList.getCount() % 2 == 0) {
                count = mBucketedList.getCount() / 2;
            } else {
                count = mBucketedList.getCount() / 2 + 1;
            }
        }
        return count + 1;

    }
}
