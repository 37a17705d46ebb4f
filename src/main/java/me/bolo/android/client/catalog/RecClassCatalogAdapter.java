/*
 * Lists catalog search results for a class in a RecyclerView. Row 0 can be a filter header, and
 * the last row can be a loading or error footer. The header exists whenever the selected filter
 * manager holds a non-empty bean list. getItemCount, getItemViewType and getCatalogPosition each
 * recheck that list, so the row layout follows it at every call. Catalog rows map back into the
 * bucketed list, treated as a SearchCatalogList, by subtracting the header row. Each one is bound
 * with an impression report carrying the active page's screen name.
 */
package me.bolo.android.client.catalog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.analytics.ga.GaMeasureHelper;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.catalog.viewmodel.RecClassCatalogModelManager;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.databinding.CatalogFilterLayoutBinding;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.search.SearchResultItemHandler;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class RecClassCatalogAdapter extends BindingRecyclerAdapter {

    /**
     * Shares one id space with the loading, error, empty and filter types, so each value must
     * differ.
     */
    private static final int CATALOG_TYPE = 0x02;

    public static final int VIEW_TYPE_LOADING = 0x04;
    public static final int VIEW_TYPE_ERROR = 0x05;
    public static final int VIEW_TYPE_EMPTY = 0x06;
    public static final int VIEW_TYPE_FILTER = 0x07;

    private RecClassCatalogModelManager mSearchModelManager;
    private SearchResultItemHandler mSearchResultHandler;

    public RecClassCatalogAdapter(Context context, NavigationManager navigationManager,
                               BucketedList bucketedList, RecClassCatalogModelManager recSearchModelManager,
                               SearchResultItemHandler searchResultHandler) {
        super(context, navigationManager, bucketedList);
        mSearchModelManager = recSearchModelManager;
        mSearchResultHandler = searchResultHandler;
    }

    private boolean hasFilterData(){
        return !Utils.isListEmpty(mSearchModelManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The header test comes first, so with filter data row 0 is the filter even when it is
        // also the last row.
        if(position == 0 && hasFilterData()){
            viewType = VIEW_TYPE_FILTER;
        }else {
            int lastPosition = getItemCount() - 1;
            PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
            // The last row is a footer only when footer mode is not NONE; any mode other than
            // LOADING or ERROR throws here.
            if (position == lastPosition && footerMode != PaginatedRecyclerAdapter.FooterMode.NONE) {
                switch (footerMode) {
                    case LOADING:
                        viewType = VIEW_TYPE_LOADING;
                        break;
                    case ERROR:
                        viewType = VIEW_TYPE_ERROR;
                        break;
                    default:
                        throw new IllegalStateException("No footer or item at row " + position);
                }
            } else {
                viewType = CATALOG_TYPE;
            }
        }
        return viewType;
    }

    private int getBaseCount(){
        // Example: 10 catalogs, a LOADING footer and filter data give 10 + 1 + 1 = 12 rows: row 0
        // filter, rows 1 to 10 catalogs 0 to 9, row 11 the loading footer.
        int count = mBucketedList.getCount();
        if(getFooterMode() != PaginatedRecyclerAdapter.FooterMode.NONE){
            ++count;
        }
        if(hasFilterData()){
            ++count;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type not listed below leaves the holder null.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case CATALOG_TYPE:
                holder = new RecCatalogViewHolder(CatalogBindingSingleBinding.inflate(mLayoutInflater),
                        mSearchResultHandler);
                break;
            case VIEW_TYPE_LOADING:
                View loadingView = mLayoutInflater.inflate(R.layout.loading_footer, parent, false);
                // The loading footer needs no binding, so a bare anonymous holder is enough.
                holder = new RecyclerView.ViewHolder(loadingView) {
                };
                break;
            case VIEW_TYPE_ERROR:
                View errorView = mLayoutInflater.inflate(R.layout.error_footer, parent, false);
                holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(errorView);
                break;
            case VIEW_TYPE_EMPTY:
                holder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
                break;
            case VIEW_TYPE_FILTER:
                holder = new RecCatalogFilterViewHolder(CatalogFilterLayoutBinding.inflate(mLayoutInflater, parent, false), mSearchResultHandler);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position, so binding follows the current header and
        // footer state.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case CATALOG_TYPE:
                RecCatalogViewHolder recCatalogViewHolder = (RecCatalogViewHolder) holder;
                // getCatalogPosition removes the header offset before indexing the list.
                recCatalogViewHolder.bind(getSearchCatalogList().getItem(getCatalogPosition(position)), position,
                        mNavigationManager.getActivePage().getScreenName());
                break;
            case VIEW_TYPE_ERROR:
                PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
                // The error footer shows the text of the last failed request.
                errorHolder.errorMsg.setText(getLastRequestError());
                break;
            case VIEW_TYPE_EMPTY: {
                EmptyViewHolder empty = (EmptyViewHolder)holder;
                empty.itemView.setVisibility(View.VISIBLE);
                empty.noResultsImg.setVisibility(View.VISIBLE);
                // Pushes the empty-state image down by 160 dp, converted to pixels for this
                // context.
                empty.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);
                empty.noResultsImg.setImageResource(R.drawable.pic_null);
                empty.noResultsText.setText(R.string.no_results_for_category);
                break;
            }
            case VIEW_TYPE_FILTER:
                RecCatalogFilterViewHolder filterViewHolder = (RecCatalogFilterViewHolder)holder;
                filterViewHolder.bind(mSearchModelManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
                // The divider under the filter header shows only when there are no catalog
                // results.
                filterViewHolder.binding.filterDivider.setVisibility(getSearchCatalogList().getCount() != 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {

    }

    private int getCatalogPosition(int originPos){
        // Example: with filter data, row 3 maps to item 2; without it, row 3 is item 3.
        return hasFilterData() ? originPos-1 : originPos;
    }

    @Override
    public int getItemCount() {
        return getBaseCount();
    }

    public SearchCatalogList getSearchCatalogList() {
        return (SearchCatalogList) mBucketedList;
    }

    static class RecCatalogViewHolder extends RecyclerView.ViewHolder {

        private CatalogBindingSingleBinding binding;

        public RecCatalogViewHolder(CatalogBindingSingleBinding binding,
                                    SearchResultItemHandler searchResultHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setHandler(searchResultHandler);
        }

        public void bind(CatalogCellModel catalogCellModel, int position, String fromPage) {
            // Runs on every bind, so a row scrolled back into view is reported again.
            GaMeasureHelper.measureImpression(catalogCellModel.getData(), position, fromPage);
            binding.setCellModel(catalogCellModel);
            if (catalogCellModel.hasDiscount()) {
                // Strike-through marks the raw price only for discounted items; setFlags(0) in the
                // other branch clears the flag left by a previous item on a recycled row, and
                // clears anti-aliasing too.
                binding.liCatalogRawPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG);
            } else {
                binding.liCatalogRawPrice.getPaint().setFlags(0);
            }
            // Bold is applied both through the typeface and as fake bold on the paint.
            binding.shortTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.shortTitle.getPaint().setFakeBoldText(true);
            // The cell model goes on the follow view under clear_tag and on the root as its plain
            // tag, so reading either view's tag gives the item bound last.
            binding.follow.setTag(R.id.clear_tag, catalogCellModel);
            binding.getRoot().setTag(catalogCellModel);
            binding.executePendingBindings();
        }
    }

}
