/*
 * Fills a RecyclerView with two runs of rows and one trailing footer row: first the view model's
 * first-page sections, then the paginated sections held in the bucketed list. getItemViewType
 * chooses a view type from each Section's type string. onCreateViewHolder inflates the holder for
 * that type. onBindViewHolder works out the type again from the position and reads the Section
 * from whichever source owns that row. getPaginatedRowIndex subtracts the first-page count to turn
 * a row into a bucketed-list index, and getBaseCount plus the footer gives the row count.
 */
package me.bolo.android.client.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.databinding.FreeStyleBlockBinding;
import me.bolo.android.client.databinding.LiveShowItemBinding;
import me.bolo.android.client.databinding.LiveShowOtherItemBinding;
import me.bolo.android.client.databinding.TweetCellBinding;
import me.bolo.android.client.home.event.ArticleClickedListener;
import me.bolo.android.client.home.event.BannerClickedListener;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.home.view.FreeStyleCellHeap;
import me.bolo.android.client.home.viewholder.FirstPublishOtherViewHolder;
import me.bolo.android.client.home.viewholder.FreeBlockViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowViewHolder;
import me.bolo.android.client.home.viewholder.TweetViewHolder;
import me.bolo.android.client.home.viewmodel.FirstPublishViewModel;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.FreeStyle;
import me.bolo.android.client.model.home.Section;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.model.live.Tweet;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class FirstPublishListAdapter extends BindingRecyclerAdapter {
    /**
     * View type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder; each id
     * must have a case in onCreateViewHolder, whose default throws.
     */
    public static final int VIEW_TYPE_FREE = 1;
    public static final int VIEW_TYPE_LIVE_SHOW = 2;
    public static final int VIEW_TYPE_PREVIOUS_LIVE_SHOW = 3;
    public static final int VIEW_TYPE_LIVE_SHOW_ARTICLE = 4;
    public static final int VIEW_TYPE_LOADING = 5;
    public static final int VIEW_TYPE_ERROR = 6;
    public static final int VIEW_TYPE_NONE = 7;
    public static final int VIEW_TYPE_EMPTY_VIEW = 8;
    public static final int VIEW_TYPE_PREVIOUS_LIVE_SHOW_HEAD = 9;
    public static final int VIEW_TYPE_TWEET = 10;

    private FirstPublishViewModel mViewModel;
    private BannerClickedListener mBannerClickListener;
    private LiveShowEventHandler mLiveShowEventHandler;
    private ArticleClickedListener mArticleClickedListener;
    /**
     * One heap is created per adapter and handed to every FreeBlockViewHolder bound here, so all
     * free-style blocks share it.
     */
    private final FreeStyleCellHeap mCardHeap;

    public FirstPublishListAdapter(Context context, NavigationManager navigationManager, BannerClickedListener bannerClickListener, BucketedList<?, ?> bucketedList, FirstPublishViewModel viewModel, LiveShowEventHandler liveShowEventHandler, ArticleClickedListener articleClickedListener) {
        super(context, navigationManager, bucketedList);

        this.mViewModel = viewModel;
        this.mBannerClickListener = bannerClickListener;
        this.mLiveShowEventHandler = liveShowEventHandler;
        this.mArticleClickedListener = articleClickedListener;
        mCardHeap = new FreeStyleCellHeap();
    }

    @Override
    public int getItemViewType(int position) {
        // With no first-page sections and an empty bucketed list, getItemCount is 0 + 1 = 1, and
        // that single row becomes the empty view instead of a footer.
        if (getBaseCount() == 0) {
            return VIEW_TYPE_EMPTY_VIEW;
        }

        // The last row is always the footer, because getItemCount adds exactly one row to the base
        // count.
        int lastRow = getItemCount() - 1;
        PaginatedRecyclerAdapter.FooterMode footerMode = getFooterMode();

        if (position == lastRow) {
            // Handle the footer rows
            switch (footerMode) {
                case LOADING:
                    return VIEW_TYPE_LOADING;
                case ERROR:
                    return VIEW_TYPE_ERROR;
                case NONE:
                    return VIEW_TYPE_NONE;
            }
            // Reached only when the footer mode matches none of LOADING, ERROR or NONE.
            throw new IllegalStateException("No footer or item at row " + position);
        } else {
            int currentPosition = 0;

            // First page sections come before the paginated items
            if (mViewModel.hasFirstPageSections()) {
                // Rows below the first-page size index the first-page list directly; rows at or
                // above it belong to the paginated part.
                currentPosition = mViewModel.getFirstPageSections().size();

                if (position < currentPosition) {
                    Section section = (Section) mViewModel.getFirstPageSections().get(position);
                    // A first-page section whose type is neither "show" nor "free_style" renders
                    // as the empty view.
                    if (TextUtils.equals("show", section.type)) {
                        return VIEW_TYPE_LIVE_SHOW;
                    } else if (TextUtils.equals("free_style", section.type)) {
                        return VIEW_TYPE_FREE;
                    }
                    return VIEW_TYPE_EMPTY_VIEW;
                }
            }

            // Example: 3 first-page sections and 5 bucketed items give rows 0 to 2 from the first
            // page, rows 3 to 7 mapping to list indices 0 to 4, and row 8 as the footer.
            if (mBucketedList.getCount() > 0) {
                Section item = (Section) getItems().getItems().get(getPaginatedRowIndex(position));
                // Among paginated sections only "show", "show_article" and "tweet" get their own
                // view types.
                if (TextUtils.equals("show", item.type)) {
                    return VIEW_TYPE_PREVIOUS_LIVE_SHOW;
                } else if (TextUtils.equals("show_article", item.type)) {
                    return VIEW_TYPE_LIVE_SHOW_ARTICLE;
                } else if (TextUtils.equals("tweet", item.type)) {
                    return VIEW_TYPE_TWEET;
                }
            }

            // A paginated section with any other type string, or an empty bucketed list, falls
            // through to the empty view.
            return VIEW_TYPE_EMPTY_VIEW;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_FREE:
                // Free-style blocks are built with the flag false; the home adapter passes true
                // for the same holder.
                return new FreeBlockViewHolder(FreeStyleBlockBinding.inflate(mLayoutInflater, parent, false),false);
            case VIEW_TYPE_LIVE_SHOW:
                // Current and earlier live shows both use LiveShowViewHolder with the same layout
                // and handlers; they differ only in where onBindViewHolder reads the show from.
                return new LiveShowViewHolder(LiveShowItemBinding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler, mArticleClickedListener);
            case VIEW_TYPE_PREVIOUS_LIVE_SHOW:
                return new LiveShowViewHolder(LiveShowItemBinding.inflate(mLayoutInflater, parent,false),mLiveShowEventHandler, mArticleClickedListener);
            case VIEW_TYPE_LIVE_SHOW_ARTICLE:
                return new FirstPublishOtherViewHolder(LiveShowOtherItemBinding.inflate(mLayoutInflater, parent, false), mNavigationManager, mArticleClickedListener);
            case VIEW_TYPE_LOADING:
                // Holders with an empty anonymous body for footer rows that have nothing to bind.
                return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {
                };
            case VIEW_TYPE_ERROR:
                return new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false));
            case VIEW_TYPE_NONE:
                return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.first_publish_footer_cell, parent, false)) {
                };
            case VIEW_TYPE_EMPTY_VIEW:
                return new EmptyViewHolder(mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
            case VIEW_TYPE_PREVIOUS_LIVE_SHOW_HEAD:
                return new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.first_publish_previous_head, parent, false)) {
                };
            case VIEW_TYPE_TWEET:
                return new TweetViewHolder(mNavigationManager, TweetCellBinding.inflate(mLayoutInflater, parent, false));
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position against the current data, not read from
        // the holder.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_FREE:
                // FREE is only returned for first-page rows, so the position can index the
                // first-page list without an offset.
                if (mViewModel.hasFirstPageSections()) {
                    FreeBlockViewHolder viewHolder = (FreeBlockViewHolder) holder;
                    FreeStyle freeStyle = ((Section) mViewModel.getFirstPageSections().get(position)).freeStyle;
                    viewHolder.bind(freeStyle,mCardHeap,mBannerClickListener);
                }
                 break;
            case VIEW_TYPE_LIVE_SHOW:
                if(mViewModel.hasFirstPageSections()){
                    LiveShow liveShow = ((Section) mViewModel.getFirstPageSections().get(position)).show;
                    // A fresh cell model is built on every bind, with top line, bottom line and
                    // bottom padding all switched on, and the view model's countdown timer is
                    // shared by every live show row.
                    LiveShowCellModel cellModel = new LiveShowCellModel(liveShow);
                    cellModel.setTopLine(true);
                    cellModel.setBottomLine(true);
                    cellModel.setBottomPadding(true);

                    LiveShowViewHolder viewHolder = (LiveShowViewHolder) holder;
                    viewHolder.bind(cellModel, mViewModel.getLiveShowCountDownTimer(), position);
                }

                break;
            case VIEW_TYPE_PREVIOUS_LIVE_SHOW:
                // Paginated rows read from the bucketed list after the first-page offset is
                // removed, matching the index used in getItemViewType.
                LiveShow liveShow = ((Section) mBucketedList.getItem(getPaginatedRowIndex(position))).show;
                LiveShowCellModel cellModel = new LiveShowCellModel(liveShow);
                cellModel.setTopLine(true);
                cellModel.setBottomLine(true);
                cellModel.setBottomPadding(true);

                LiveShowViewHolder viewHolder = (LiveShowViewHolder) holder;
                viewHolder.bind(cellModel, mViewModel.getLiveShowCountDownTimer(), position);
                break;
            case VIEW_TYPE_LIVE_SHOW_ARTICLE:
                LiveShowArticle liveShowArticle = ((Section) mBucketedList.getItem(getPaginatedRowIndex(position))).showArticle;
                FirstPublishOtherViewHolder firstPublishOtherViewHolder = (FirstPublishOtherViewHolder) holder;
                firstPublishOtherViewHolder.bind(liveShowArticle, position);
                break;
            case VIEW_TYPE_LOADING:
            case VIEW_TYPE_PREVIOUS_LIVE_SHOW_HEAD:
                break;
            case VIEW_TYPE_ERROR:
                PaginatedRecyclerAdapter.ErrorFooterViewHolder vh = (PaginatedRecyclerAdapter.ErrorFooterViewHolder)holder;
                // The error footer shows the text of the last failed request.
                vh.errorMsg.setText(getLastRequestError());
                break;
            case VIEW_TYPE_EMPTY_VIEW:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.itemView.setVisibility(View.VISIBLE);
                emptyViewHolder.noResultsImg.setVisibility(View.VISIBLE);
                // 160 dip of top padding is converted to pixels for the current screen density
                // before the placeholder image is shown.
                emptyViewHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160),0,0);
                emptyViewHolder.noResultsImg.setImageResource(R.drawable.pic_null);
                break;
            case VIEW_TYPE_TWEET:
                Tweet tweet = ((Section) mBucketedList.getItem(getPaginatedRowIndex(position))).tweet;
                TweetViewHolder tweetViewHolder = (TweetViewHolder) holder;
                tweetViewHolder.bind(tweet, position);
                break;
            default:
                break;
        }
    }

    /**
     * Converts an adapter row to a bucketed-list index, for example row 5 with 3 first-page
     * sections gives 2; the result is negative for first-page rows and is not bounds-checked.
     */
    private int getPaginatedRowIndex(int row) {

        int elements = 0;
        if (mViewModel.hasFirstPageSections()) {
            elements += mViewModel.getFirstPageSections().size();
        }

        // Remove slots taken by the first page sections
        return row - elements;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, or the empty view when the base count is zero.
        return getBaseCount() + 1;
    }

    private int getBaseCount() {
        int count = mBucketedList.getCount();

        if (mViewModel.hasFirstPageSections()) {
            // Add the first page sections
            count += mViewModel.getFirstPageSections().size();
        }
        return count;

    }

    @Override
    public void onDestroyView() {
        // Cancels the view model's pending work when the hosting view is torn down.
        mViewModel.cancel();
    }
}
