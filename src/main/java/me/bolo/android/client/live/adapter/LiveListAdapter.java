/*
 * Feeds a RecyclerView for one live-show list from viewModel.cellMapping, where each entry pairs a
 * view type with the model bound to that row. getItemViewType chooses the type for each position,
 * and onCreateViewHolder inflates the matching binding and holder. onBindViewHolder casts the
 * holder and model back by that same type, so the three switches must stay in step. One extra row
 * always follows the cells: a loading, error or end footer, or the empty view when there are no
 * cells. Banner-type rows also call loadNextPage and send a card-show tracking event as they are
 * bound.
 */
package me.bolo.android.client.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.analytics.dispatcher.LiveShowTabTrackerDispatcher;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.databinding.FreeStyleBlockBinding;
import me.bolo.android.client.databinding.LiveHeaderBannerBinding;
import me.bolo.android.client.databinding.LiveListItem2Binding;
import me.bolo.android.client.databinding.LiveListItemBinding;
import me.bolo.android.client.databinding.LiveListItemGifBinding;
import me.bolo.android.client.databinding.LiveShowItemBrandInProgressBinding;
import me.bolo.android.client.databinding.LiveShowItemBrandStandbyBinding;
import me.bolo.android.client.databinding.LiveShowItemBrandTrailerBinding;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.home.view.FreeStyleCellHeap;
import me.bolo.android.client.home.viewholder.FreeBlockViewHolder;
import me.bolo.android.client.live.event.BannerItemClickListener;
import me.bolo.android.client.live.viewholder.BannerViewHolder;
import me.bolo.android.client.live.viewholder.LiveBrandInProgressViewHolder;
import me.bolo.android.client.live.viewholder.LiveBrandStandbyViewHolder;
import me.bolo.android.client.live.viewholder.LiveBrandTrailerViewHolder;
import me.bolo.android.client.live.viewholder.LiveShow2ViewHolder;
import me.bolo.android.client.live.viewholder.LiveShowGifViewHolder;
import me.bolo.android.client.live.viewholder.LiveShowViewHolder;
import me.bolo.android.client.live.viewmodel.LiveViewModel;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.FreeBlock;
import me.bolo.android.client.model.home.FreeStyle;
import me.bolo.android.client.model.live.GuideBlock;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class LiveListAdapter extends BindingRecyclerAdapter<LiveViewModel> {
    private BannerItemClickListener mBannerItemClickListener;

    private LiveShowEventHandler mLiveShowEventHandler;
    /**
     * LiveShow2ViewHolder instances keyed by the adapter position they were last bound at. They
     * are filled in onBindViewHolder and handed out through the getter, and nothing in this class
     * removes entries.
     */
    private SparseArray<LiveShow2ViewHolder> mLive2ViewHolderSparseArray;

    /**
     * One FreeStyleCellHeap shared by every free-block row this adapter binds.
     */
    private FreeStyleCellHeap mCardHeap;

    /**
     * Stores the event handlers that are given to each show holder and to the banner holder. The
     * list and view model go to the base adapter.
     */
    public LiveListAdapter(Context context,
                           NavigationManager navManager,
                           BucketedList<?, ?> bucketedList,
                           LiveViewModel viewModel,
                           LiveShowEventHandler liveShowEventHandler,
                           BannerItemClickListener bannerItemClickListener) {
        super(context, navManager, bucketedList,  viewModel);
        mBannerItemClickListener = bannerItemClickListener;
        mLiveShowEventHandler = liveShowEventHandler;
        mLive2ViewHolderSparseArray = new SparseArray<>();
        mCardHeap = new FreeStyleCellHeap();
    }

    /**
     * Returns the live map rather than a copy, so callers see entries added by later binds.
     */
    public SparseArray<LiveShow2ViewHolder> getLive2ViewHolderSparseArray() {
        return mLive2ViewHolderSparseArray;
    }

    @Override
    public int getItemViewType(int position) {
        final int itemViewType;
        // With no cells getItemCount is 1, and that single row shows the empty view rather than a
        // footer.
        if (getBaseCount() == 0) {
            itemViewType = 1004;
        } else {
            // Cells occupy positions 0 to size - 1 and the footer sits at size. Example: 5 cells
            // give 6 rows, and position 5 takes its type from the footer mode.
            int lastRow = getItemCount() - 1;
            PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();
            if (position == lastRow) {
                switch (footerMode) {
                    case LOADING:
                        itemViewType = 1001;
                        break;
                    case ERROR:
                        itemViewType = 1002;
                        break;
                    case NONE:
                        itemViewType = 1003;
                        break;
                    default:
                        // Any other footer mode has no row type here, so this fails at once
                        // instead of drawing a row.
                        throw new IllegalStateException("No footer or item at row " + position);
                }
            } else {
                // For cell rows the type is the first half of the mapping pair. The second half is
                // the model bound later.
                itemViewType = viewModel.cellMapping.get(position).first;
            }
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case LiveViewModel.VIEW_TYPE_BRAND_IN_TRAILER:
                holder = new LiveBrandTrailerViewHolder(LiveShowItemBrandTrailerBinding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler);
                break;
            case LiveViewModel.VIEW_TYPE_BRAND_IN_PROGRESS:
                holder = new LiveBrandInProgressViewHolder(LiveShowItemBrandInProgressBinding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler);
                break;
            case LiveViewModel.VIEW_TYPE_BRAND_STANDBY:
                holder = new LiveBrandStandbyViewHolder(LiveShowItemBrandStandbyBinding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler);
                break;
            case LiveViewModel.VIEW_TYPE_BANNER:
                holder = new LiveShowViewHolder(LiveListItemBinding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler);
                break;
            case LiveViewModel.VIEW_TYPE_BANNER_2:
                holder = new LiveShow2ViewHolder(LiveListItem2Binding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler);
                break;
            case LiveViewModel.VIEW_TYPE_BANNER_GIF:
                holder = new LiveShowGifViewHolder(LiveListItemGifBinding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler);
                break;
            case LiveViewModel.VIEW_TYPE_FREE:
                holder = new FreeBlockViewHolder(FreeStyleBlockBinding.inflate(mLayoutInflater, parent, false), false, mNavigationManager);
                break;
            case LiveViewModel.VIEW_TYPE_TOP_BANNER:
                holder = new BannerViewHolder(LiveHeaderBannerBinding.inflate(mLayoutInflater, parent, false), mBannerItemClickListener);
                break;
            case LiveViewModel.VIEW_TYPE_MARGIN_TOP:
                // RecyclerView.ViewHolder is abstract, so rows with static layouts (this margin
                // and the loading and end footers) use empty anonymous subclasses and need no
                // binding.
                holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.separator_margin, parent, false)) {
                };
                break;
            case 1001:
                holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {
                };
                break;
            case 1002:
                holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false));
                break;
            case 1003:
                holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.paginated_footer_cell, parent, false)) {
                };
                break;
            case 1004:
                holder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
                break;
            default:
                // A type from cellMapping that has no case here ends in an exception instead of
                // returning a null holder.
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below matches the holder created
        // for that same type in onCreateViewHolder.
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case LiveViewModel.VIEW_TYPE_BRAND_IN_TRAILER:
                ((LiveBrandTrailerViewHolder) holder)
                        .bind(((LiveShowCellModel) viewModel.cellMapping.get(position).second),
                                viewModel.getLiveShowCountDownTimer(),
                                position);
                break;
            case LiveViewModel.VIEW_TYPE_BRAND_IN_PROGRESS:
                ((LiveBrandInProgressViewHolder) holder)
                        .bind(((LiveShowCellModel) viewModel.cellMapping.get(position).second), position);
                break;
            case LiveViewModel.VIEW_TYPE_BRAND_STANDBY:
                ((LiveBrandStandbyViewHolder) holder)
                        .bind(((LiveShowCellModel) viewModel.cellMapping.get(position).second), position);
                break;
            case LiveViewModel.VIEW_TYPE_BANNER:
                // Each of the three banner types calls loadNextPage with its position before
                // binding. It then logs a card show for the bound show's liveshowId under the
                // current category.
                loadNextPage(position);
                ((LiveShowViewHolder) holder)
                        .bind(((LiveShowCellModel) viewModel.cellMapping.get(position).second), position, mTracker);
                LiveShowTabTrackerDispatcher.trackCardShow(mNavigationManager.getCurrentCategory(),
                        ((LiveShowCellModel) viewModel.cellMapping.get(position).second).getData().liveshowId, true);
                break;
            case LiveViewModel.VIEW_TYPE_BANNER_2:
                loadNextPage(position);
                ((LiveShow2ViewHolder) holder)
                        .bind(((LiveShowCellModel) viewModel.cellMapping.get(position).second), position);
                // Stored after binding so the holder for this position can be found later through
                // getLive2ViewHolderSparseArray. A later bind at the same position replaces the
                // entry.
                mLive2ViewHolderSparseArray.put(position, ((LiveShow2ViewHolder) holder));
                LiveShowTabTrackerDispatcher.trackCardShow(mNavigationManager.getCurrentCategory(),
                        ((LiveShowCellModel) viewModel.cellMapping.get(position).second).getData().liveshowId, true);
                break;
            case LiveViewModel.VIEW_TYPE_BANNER_GIF:
                loadNextPage(position);
                ((LiveShowGifViewHolder) holder)
                        .bind(((LiveShowCellModel) viewModel.cellMapping.get(position).second), position);
                LiveShowTabTrackerDispatcher.trackCardShow(mNavigationManager.getCurrentCategory(),
                        ((LiveShowCellModel) viewModel.cellMapping.get(position).second).getData().liveshowId, true);
                break;
            case LiveViewModel.VIEW_TYPE_FREE:
                FreeBlockViewHolder freeBlockHolder = ((FreeBlockViewHolder) holder);
                FreeStyle freeStyle = ((FreeBlock) viewModel.cellMapping.get(position).second).freeStyle;
                // Free-block rows use the FreeStyle of their FreeBlock model and draw their cells
                // from the shared mCardHeap.
                freeBlockHolder.bind(freeStyle, mCardHeap, position, 0);
                break;
            case LiveViewModel.VIEW_TYPE_TOP_BANNER:
                GuideBlock guideBlock = (GuideBlock) viewModel.cellMapping.get(position).second;
                ((BannerViewHolder) holder).bind(guideBlock, position);
                break;
            case 1002:
                PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder =
                        (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
                // The error footer is the only footer that shows data: the message of the last
                // failed request. Loading, end and margin rows have no case here and stay as
                // inflated.
                errorHolder.errorMsg.setText(getLastRequestError());
                break;
            case 1004:
                EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                emptyHolder.itemView.setVisibility(View.VISIBLE);
                emptyHolder.noResultsImg.setVisibility(View.VISIBLE);
                // The empty view is forced visible and its image is pushed down by 160 dp,
                // converted to pixels for this device.
                emptyHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);
                emptyHolder.noResultsImg.setImageResource(R.drawable.pic_null);
                break;
        }
    }

    /**
     * Counts the rows placed before the shows: one for a guide block and one for a free block, so
     * the result is 0, 1 or 2.
     */
    private int getNumPrependedRows() {
        int count = 0;
        if (viewModel.hasGuideBlock()) {
            count++;
        }
        if (viewModel.hasFreeBlock()) {
            count++;
        }
        return count;
    }

    /**
     * Shifts an adapter position past the prepended rows. Example: with both blocks present,
     * position 7 becomes 5.
     */
    private int getPaginatedRowIndex(int position) {
        int headerCount = getNumPrependedRows();
        return position - headerCount;
    }

    @Override
    public int getItemCount() {
        return getBaseCount() + 1; // Add a footer row
    }

    private int getBaseCount() {
        return viewModel.cellMapping.size() ;
    }

    @Override
    public void onDestroyView() {
        // Teardown here is only viewModel.cancel(). The holder map and card heap are left as they
        // are.
        viewModel.cancel();
    }

    /**
     * Called from each banner-type bind with that row's adapter position.
     */
    public void loadNextPage(int position) {
        // The banner row of a show follows the margin, the prepended rows and the show's status
        // row, two rows a show. Example: position 10 with both blocks present reads show
        // (10 - 2 - 2) / 2 = 3. The returned item is unused.
        mBucketedList.getItem(getPaginatedRowIndex(position - 2) / 2);
    }
}
