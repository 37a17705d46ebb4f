/*
 * Adapts a list of mixed feed cells for a RecyclerView. Every row except the last comes from
 * mViewModel.cellMapping, where each entry pairs a view type (first) with the model to bind
 * (second). The extra last row is a footer whose type follows the footer mode: loading, error or
 * none. When cellMapping is empty the count is still one, and that single row is an empty-results
 * view instead. getItemViewType picks the type, onCreateViewHolder inflates the matching binding
 * and holder, and onBindViewHolder reads the same cellMapping entry again, casts its model and
 * binds it.
 */
package me.bolo.android.client.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import me.bolo.android.client.R;
import me.bolo.android.client.base.view.EmptyViewHolder;
import me.bolo.android.client.databinding.FreeStyleBlockBinding;
import me.bolo.android.client.databinding.LiveShowItemArticleBinding;
import me.bolo.android.client.databinding.LiveShowItemBanner2Binding;
import me.bolo.android.client.databinding.LiveShowItemBannerBinding;
import me.bolo.android.client.databinding.LiveShowItemBrandBinding;
import me.bolo.android.client.databinding.LiveShowItemCatalogsBinding;
import me.bolo.android.client.databinding.LiveShowItemGifBannerBinding;
import me.bolo.android.client.databinding.LiveShowItemStatusBinding;
import me.bolo.android.client.databinding.LiveShowOtherItemBinding;
import me.bolo.android.client.databinding.TweetCellBinding;
import me.bolo.android.client.home.event.ArticleClickedListener;
import me.bolo.android.client.home.event.BannerClickedListener;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.home.view.FreeStyleCellHeap;
import me.bolo.android.client.home.viewholder.FirstPublishOtherViewHolder;
import me.bolo.android.client.home.viewholder.FreeBlockViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowActicleViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowBanner2ViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowBannerViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowBrandViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowCatalogsViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowGifBannerViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowStatusViewHolder;
import me.bolo.android.client.home.viewholder.TweetViewHolder;
import me.bolo.android.client.home.viewmodel.FPViewModel;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.home.FreeStyle;
import me.bolo.android.client.model.live.ArticleCellModel;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.model.live.Tweet;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.PaginatedRecyclerAdapter;
import me.bolo.android.utils.PlayUtils;

public class FPListAdapter extends BindingRecyclerAdapter {

    /**
     * Adapter-level view types continue the literal footer codes 1001 (loading) and 1002 (error).
     * An FPViewModel type constant with one of these values would clash with them in the switches
     * below.
     */
    public static final int VIEW_TYPE_NONE = 1003;
    public static final int VIEW_TYPE_EMPTY_VIEW = 1004;

    /**
     * Supplies both the row types and the row models. getBaseCount reads the size of its
     * cellMapping, so positions here are only valid while that list matches what the RecyclerView
     * was last told.
     */
    private FPViewModel mViewModel;
    private BannerClickedListener mBannerClickListener;
    private LiveShowEventHandler mLiveShowEventHandler;
    private ArticleClickedListener mArticleClickedListener;
    /**
     * One heap is created per adapter and passed to every FreeBlockViewHolder bind, so all
     * free-style rows share it.
     */
    private final FreeStyleCellHeap mCardHeap;
    /**
     * Keyed by adapter position and filled in onBindViewHolder for BANNER_2 rows. Nothing in this
     * class removes entries; a later bind at the same position only overwrites the stored holder.
     */
    private SparseArray<LiveShowBanner2ViewHolder> showBanner2ViewHolderSparseArray;

    public FPListAdapter(Context context, NavigationManager navigationManager, BannerClickedListener bannerClickListener,
                         BucketedList<?, ?> backingList, FPViewModel viewModel, LiveShowEventHandler liveShowEventHandler,
                         ArticleClickedListener articleClickedListener) {
        super(context, navigationManager, backingList);
        mViewModel = viewModel;
        mBannerClickListener = bannerClickListener;
        mLiveShowEventHandler = liveShowEventHandler;
        mArticleClickedListener = articleClickedListener;
        mCardHeap = new FreeStyleCellHeap();
        showBanner2ViewHolderSparseArray = new SparseArray();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // With an empty cellMapping, getItemCount is 1, so position 0 becomes the empty view and
        // the footer mode is not consulted.
        if (getBaseCount() == 0) {
            viewType = VIEW_TYPE_EMPTY_VIEW;
        } else {
            // For example, with 5 cells the count is 6, so position 5 is the footer and positions
            // 0 to 4 take their types from cellMapping.
            int footerPosition = getItemCount() - 1;
            FooterMode footerMode = getFooterMode();
            if (position == footerPosition) {
                switch (footerMode) {
                case LOADING:
                    viewType = 1001;
                    break;
                case ERROR:
                    viewType = 1002;
                    break;
                case NONE:
                    viewType = VIEW_TYPE_NONE;
                    break;
                default:
                    // Any footer mode other than the three listed fails fast instead of rendering
                    // an unknown row.
                    throw new IllegalStateException("No footer or item at row " + position);
                }
            } else {
                // cellMapping is indexed directly by adapter position. The footer check above
                // keeps position below its size.
                viewType = mViewModel.cellMapping.get(position).first;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each case pairs one view type with one binding and holder class. onBindViewHolder casts
        // the holder according to the same type, so the two switches must stay in step or the cast
        // fails.
        switch (viewType) {
            case FPViewModel.VIEW_TYPE_ARTICLE://文章详情
                holder = new LiveShowActicleViewHolder(LiveShowItemArticleBinding.inflate(mLayoutInflater, parent, false),
                        mLiveShowEventHandler, mArticleClickedListener);
                break;
            case FPViewModel.VIEW_TYPE_BRAND://品牌详情
                holder = new LiveShowBrandViewHolder(LiveShowItemBrandBinding.inflate(mLayoutInflater, parent, false),
                        mLiveShowEventHandler);
                break;
            case FPViewModel.VIEW_TYPE_CATALOGS:
                holder = new LiveShowCatalogsViewHolder(LiveShowItemCatalogsBinding.inflate(mLayoutInflater, parent, false),
                        mLiveShowEventHandler);
                break;
            case FPViewModel.VIEW_TYPE_STATUS://信息icon
                holder = new LiveShowStatusViewHolder(LiveShowItemStatusBinding.inflate(mLayoutInflater,parent,false));
                break;
            case FPViewModel.VIEW_TYPE_BANNER:
                holder = new LiveShowBannerViewHolder(LiveShowItemBannerBinding.inflate(mLayoutInflater, parent, false),
                        mLiveShowEventHandler);
                break;
            case FPViewModel.VIEW_TYPE_FREE:
                holder = new FreeBlockViewHolder(FreeStyleBlockBinding.inflate(mLayoutInflater, parent, false), false);
                break;
            case FPViewModel.VIEW_TYPE_LIVE_SHOW_ARTICLE:
                holder = new FirstPublishOtherViewHolder(LiveShowOtherItemBinding.inflate(mLayoutInflater, parent, false), mNavigationManager,
                        mArticleClickedListener);
                break;
            case FPViewModel.VIEW_TYPE_TWEET:
                holder = new TweetViewHolder(mNavigationManager, TweetCellBinding.inflate(mLayoutInflater, parent, false));
                break;
            case FPViewModel.VIEW_TYPE_BANNER_2:
                holder = new LiveShowBanner2ViewHolder(LiveShowItemBanner2Binding.inflate(mLayoutInflater, parent, false),
                        mLiveShowEventHandler);
                break;
            case FPViewModel.VIEW_TYPE_BANNER_GIF:
                holder = new LiveShowGifBannerViewHolder(LiveShowItemGifBannerBinding.inflate(mLayoutInflater, parent, false),
                        mLiveShowEventHandler);
                break;
            case 1001:
                // The loading footer is an anonymous plain holder with no fields. All of its
                // behaviour lives in the bind step.
                holder = new RecyclerView.ViewHolder(
                        mLayoutInflater.inflate(R.layout.loading_footer, parent, false)) {
                };
                break;
            case 1002:
                holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, parent, false));
                break;
            case VIEW_TYPE_NONE:
                holder = new RecyclerView.ViewHolder(
                        mLayoutInflater.inflate(R.layout.first_publish_footer_cell, parent, false)) {
                };
                break;
            case VIEW_TYPE_EMPTY_VIEW:
                holder = new EmptyViewHolder(
                        mLayoutInflater.inflate(R.layout.no_results_view, parent, false));
                break;
            default:
                // Any type not listed throws, including a type from cellMapping that has no case
                // here.
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
        return holder;
    }

    public SparseArray<LiveShowBanner2ViewHolder> getShowBanner2ViewHolderSparseArray(){
        // Returns the adapter's own array, so callers see later puts from onBindViewHolder.
        return showBanner2ViewHolderSparseArray;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position with the same logic used when the holder was
        // created, rather than read back from the holder.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case FPViewModel.VIEW_TYPE_ARTICLE://文章详情
                LiveShowCellModel articleModel = (LiveShowCellModel) mViewModel.cellMapping.get(position).second;
                LiveShowActicleViewHolder actVh = (LiveShowActicleViewHolder) holder;
                actVh.bind(articleModel, position);
                break;
            case FPViewModel.VIEW_TYPE_BRAND://品牌详情
                LiveShowCellModel brandModel = (LiveShowCellModel) mViewModel.cellMapping.get(position).second;
                LiveShowBrandViewHolder brdVh = (LiveShowBrandViewHolder) holder;
                brdVh.bind(brandModel, position);
                break;
            case FPViewModel.VIEW_TYPE_CATALOGS:
                LiveShowCellModel catalogsModel = (LiveShowCellModel) mViewModel.cellMapping.get(position).second;
                LiveShowCatalogsViewHolder catalogsVh = (LiveShowCatalogsViewHolder) holder;
                catalogsVh.bind(catalogsModel, position);
                break;
            case FPViewModel.VIEW_TYPE_STATUS://信息icon
                LiveShowCellModel statusModel = (LiveShowCellModel) mViewModel.cellMapping.get(position).second;
                LiveShowStatusViewHolder statusVH = (LiveShowStatusViewHolder) holder;
                statusVH.bind(statusModel, mViewModel.getLiveShowCountDownTimer(), position);
                break;
            case FPViewModel.VIEW_TYPE_BANNER:
                LiveShowCellModel bannerModel = (LiveShowCellModel) mViewModel.cellMapping.get(position).second;
                LiveShowBannerViewHolder bannerVh = (LiveShowBannerViewHolder) holder;
                bannerVh.bind(bannerModel, position);
                break;
            case FPViewModel.VIEW_TYPE_FREE:
                // Free-style rows bind only when the view model reports first-page sections.
                // Otherwise the holder is left exactly as its previous bind set it.
                if (mViewModel.hasFirstPageSections()) {
                    FreeBlockViewHolder freeHolder = (FreeBlockViewHolder) holder;
                    FreeStyle data = (FreeStyle) mViewModel.cellMapping.get(position).second;
                    freeHolder.bind(data, mCardHeap, mBannerClickListener);
                }
                break;
            case FPViewModel.VIEW_TYPE_LIVE_SHOW_ARTICLE:
                ArticleCellModel articleCellModel = (ArticleCellModel) mViewModel.cellMapping.get(position).second;
                FirstPublishOtherViewHolder otherHolder = (FirstPublishOtherViewHolder) holder;
                otherHolder.bind(articleCellModel, position);
                break;
            case FPViewModel.VIEW_TYPE_TWEET:
                Tweet tweet = (Tweet) mViewModel.cellMapping.get(position).second;
                TweetViewHolder tweetViewHolder = (TweetViewHolder) holder;
                tweetViewHolder.bind(tweet, position);
                break;
            case FPViewModel.VIEW_TYPE_BANNER_2:
                LiveShowCellModel gifxBannerModel = (LiveShowCellModel) mViewModel.cellMapping.get(position).second;
                LiveShowBanner2ViewHolder banner2Vh = (LiveShowBanner2ViewHolder) holder;
                banner2Vh.bind(gifxBannerModel,position);
                // Recorded after binding, under the row's position, so the array always points at
                // the most recently bound BANNER_2 holder for that position.
                showBanner2ViewHolderSparseArray.put(position,banner2Vh);
                break;
            case FPViewModel.VIEW_TYPE_BANNER_GIF:
                LiveShowCellModel liveShowGifBannerModel = (LiveShowCellModel) mViewModel.cellMapping.get(position).second;
                LiveShowGifBannerViewHolder gifvh = (LiveShowGifBannerViewHolder) holder;
                gifvh.bind(liveShowGifBannerModel, position);
                break;
            case 1001:
                // Binding the loading footer only calls mViewModel.getItem(). That call is made
                // again each time the footer row is bound.
                mViewModel.getItem();
                break;
            case 1002:
                PaginatedRecyclerAdapter.ErrorFooterViewHolder errorViewHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder) holder;
                // Shows the text returned by getLastRequestError in the error footer.
                errorViewHolder.errorMsg.setText(getLastRequestError());
                break;
            case VIEW_TYPE_EMPTY_VIEW:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.itemView.setVisibility(View.VISIBLE);
                emptyViewHolder.noResultsImg.setVisibility(View.VISIBLE);
                // Pushes the placeholder image down by 160 dp, converted to pixels for the current
                // screen; at a density of 2 that is 320 px.
                emptyViewHolder.noResultsImg.setPadding(0, PlayUtils.dipToPixels(mContext, 160), 0, 0);
                emptyViewHolder.noResultsImg.setImageResource(R.drawable.pic_null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row is added beyond the cells, either the footer or, when there are no cells, the
        // empty view, so the count is never zero.
        return getBaseCount() + 1;
    }

    private int getBaseCount() {
        return mViewModel.cellMapping.size();
    }

    @Override
    public void onDestroyView() {
        // Cancels the view model's work when the owning view is destroyed.
        mViewModel.cancel();
    }
}
