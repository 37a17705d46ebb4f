/*
 * Recycler adapter for catalog cells held in a SearchCatalogList, with one optional footer row
 * whose look follows the paging footer mode. getItemCount and getItemViewType agree on the row
 * layout. Each data position is a catalog row, and when the footer mode is not NONE one extra last
 * row shows either a loading indicator or the last request error. Catalog rows are bound through
 * RecCatalogViewHolder. It records an impression for each bound cell and tags its views with the
 * cell model, so the CatalogItemHandler can find that model on clicks. The model manager supplies
 * the selected filter beans when a filter row is bound.
 */
package me.bolo.android.client.catalog.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.analytics.ga.GaMeasureHelper;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.catalog.CatalogItemHandler;
import me.bolo.android.client.catalog.RecCatalogFilterViewHolder;
import me.bolo.android.client.catalog.viewmodel.RecClassCatalogModelManager;
import me.bolo.android.client.databinding.CatalogBindingSingleBinding;
import me.bolo.android.client.databinding.CatalogFilterLayoutBinding;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.SearchCatalogList;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.text.MixtureTextUtils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class RecClassCatalogAdapter extends BindingRecyclerAdapter {


    /**
     * Source of the selected filter state used when a filter row is bound.
     */
    private RecClassCatalogModelManager mSearchModelManager;
    /**
     * Handed to every catalog and filter view holder to receive their clicks.
     */
    private CatalogItemHandler mCatalogItemHandler;

    public RecClassCatalogAdapter(Context context, NavigationManager navManager, BucketedList bucketedList, RecClassCatalogModelManager recSearchModelManager, CatalogItemHandler catalogItemHandler) {
        super(context, navManager, bucketedList);
        mSearchModelManager = recSearchModelManager;
        mCatalogItemHandler = catalogItemHandler;
    }

    private static final int CATALOG_TYPE = 2;

    public static final int VIEW_TYPE_LOADING = 4;

    public static final int VIEW_TYPE_ERROR = 5;

    public static final int VIEW_TYPE_EMPTY = 6;

    public static final int VIEW_TYPE_FILTER = 7;

    @Override
    public int getItemViewType(int position) {

        int type;
        // Take 20 items in LOADING mode: getItemCount is 21 and position 20 is the loading footer.
        // In NONE mode the count is 20, so there is no footer row.
        int lastRow = getItemCount() - 1;
        PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
        if (position == lastRow && footerMode != PaginatedRecyclerAdapter.FooterMode.NONE) {
            switch (footerMode) {
                case LOADING:
                    type = VIEW_TYPE_LOADING;
                    break;
                case ERROR:
                    type = VIEW_TYPE_ERROR;
                    break;
                // Only LOADING and ERROR map to footer types. Any other non-NONE mode on the last
                // row throws.
                default:
                    throw new IllegalStateException("No footer or item at row " + position);
            }
        } else {
            type = CATALOG_TYPE;
        }
        return type;
    }

    /**
     * Adds exactly one row whenever the footer mode is not NONE, which matches the last-row test
     * in getItemViewType.
     */
    private int getBaseCount() {
        int count = mBucketedList.getCount();
        if (getFooterMode() != PaginatedRecyclerAdapter.FooterMode.NONE) {
            count++;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not listed below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case CATALOG_TYPE:
                holder = new RecCatalogViewHolder(CatalogBindingSingleBinding.inflate(mLayoutInflater), mCatalogItemHandler);
                break;

            case VIEW_TYPE_LOADING:
                holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {
                };
                break;

            case VIEW_TYPE_ERROR:
                holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer,
                        parent, false));
                break;

            case VIEW_TYPE_EMPTY:
                holder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
                break;
            case VIEW_TYPE_FILTER:
                holder = new RecCatalogFilterViewHolder(CatalogFilterLayoutBinding.inflate(mLayoutInflater, parent, false), mCatalogItemHandler);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case CATALOG_TYPE:
                RecCatalogViewHolder recCatalogViewHolder = (RecCatalogViewHolder) holder;
                // The list index comes from getCatalogPosition. The active page's screen name is
                // passed on for impression measuring.
                recCatalogViewHolder.bind(getSearchCatalogList().getItem(getCatalogPosition(position)), position, mNavigationManager.getActivePage().getScreenName());
                break;

            case VIEW_TYPE_ERROR:
                PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
                errorHolder.errorMsg.setText(getLastRequestError());
                break;

            case VIEW_TYPE_EMPTY:
                EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                emptyHolder.itemView.setVisibility(View.VISIBLE);
                emptyHolder.noResultsImg.setVisibility(View.VISIBLE);
                // The image is pushed down by 160 dp, converted to pixels for the current screen
                // density.
                emptyHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext,160), 0, 0);
                emptyHolder.noResultsImg.setImageResource(R.drawable.pic_null);
                emptyHolder.noResultsText.setText(R.string.no_results_for_category);
                break;

            case VIEW_TYPE_FILTER:
                RecCatalogFilterViewHolder filterViewHolder = (RecCatalogFilterViewHolder) holder;
                filterViewHolder.bind(mSearchModelManager.getSelectedCatalogFilterManager().mCatalogFilterBeanList);
                // The divider under the filter shows only when the list is empty and is hidden
                // once there are items.
                filterViewHolder.binding.filterDivider.setVisibility(getSearchCatalogList().getCount() != 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }

    private int getCatalogPosition(int position) {
        // Identity mapping: no rows come before the catalog items in getItemViewType, so the
        // adapter position equals the list index.
        return position;
    }

    public SearchCatalogList getSearchCatalogList() {
        return (SearchCatalogList) mBucketedList;
    }

    @Override
    public int getItemCount() {
        return getBaseCount();
    }

    static class RecCatalogViewHolder extends RecyclerView.ViewHolder {
        private CatalogBindingSingleBinding binding;

        public RecCatalogViewHolder(CatalogBindingSingleBinding binding, CatalogItemHandler handler) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setHandler(handler);
        }

        public void bind(CatalogCellModel cellModel, int position, String screenName) {
            // An impression is recorded every time a cell is bound, including when a recycled
            // holder is rebound on scrolling.
            GaMeasureHelper.measureImpression(cellModel.getData(), position, screenName);
            binding.setCellModel(cellModel);

            if (cellModel.hasDiscount()) {
                // The raw price is struck through when the cell has a discount. The else branch
                // clears the flags because holders are reused, and a previous cell's
                // strike-through would otherwise remain.
                binding.liCatalogRawPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                binding.liCatalogRawPrice.getPaint().setFlags(0);
            }
            if(cellModel.isGlobalChannel()) {
                // Global-channel items get a tag image drawn before the name, sized 40 by 15 dp.
                binding.liName.setText(MixtureTextUtils.buildSingleMixtureText(R.drawable.tag_search_international, cellModel.getData().name, PlayUtils.dpToPx(itemView.getContext(), 40), PlayUtils.dpToPx(itemView.getContext(), 15)));
            }else {
                binding.liName.setText(cellModel.getData().name);
            }
            binding.shortTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.shortTitle.getPaint().setFakeBoldText(true);
            // The follow views carry the model under the catalog_tag key, while the root carries
            // it as the plain tag that item-click handlers read.
            binding.follow.setTag(R.id.catalog_tag, cellModel);
            binding.follow1.setTag(R.id.catalog_tag, cellModel);
            binding.getRoot().setTag(cellModel);
            // Applies the new cell model now rather than on the next frame, so a recycled row does
            // not briefly show the previous cell.
            binding.executePendingBindings();
        }
    }

    @Override
    public void onDestroyView() {

    }
}
