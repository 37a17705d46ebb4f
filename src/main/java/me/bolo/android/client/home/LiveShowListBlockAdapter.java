/*
 * Lays out the live tab of the home screen as one RecyclerView list. `refresh` walks the saved
 * live shows and hot blocks and builds two sparse maps from adapter position to the item behind it
 * and that item's first row. Every view-type, bind and sticky-header call reads those maps, so
 * `refresh` must run after any change to shows, blocks, banners or extension state. The position 0
 * banner row and the footer row are added around the mapped rows. A custom header decoration keeps
 * sticky headers a fixed margin below the top of the list and pushes them away as the next
 * section's header arrives.
 */
package me.bolo.android.client.home;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.HeaderPositionCalculator;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer;
import com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.databinding.LiveListCatalogSingleBinding;
import me.bolo.android.client.databinding.LiveShowListSubscribeCellBinding;
import me.bolo.android.client.databinding.LiveShowLoadMoreCatalogBinding;
import me.bolo.android.client.databinding.LiveShowSingleBinding;
import me.bolo.android.client.fragments.LiveShowSubscriptionDialog;
import me.bolo.android.client.fragments.SubscriptionInstructionDialogFragment;
import me.bolo.android.client.home.presenter.OnLiveTabStatusChangedListener;
import me.bolo.android.client.home.view.ViewVisibleScopeListener;
import me.bolo.android.client.home.viewmodel.LiveShowTabItemViewModel;
import me.bolo.android.client.layout.play.BannerHeaderFrame;
import me.bolo.android.client.layout.play.HotCatalogViewSingle;
import me.bolo.android.client.layout.play.LiveShowBlockHeader;
import me.bolo.android.client.layout.play.PlayCardClusterViewHeader;
import me.bolo.android.client.live.model.LiveShowSubscribe;
import me.bolo.android.client.live.model.LiveShowSubscriptionStatus;
import me.bolo.android.client.live.model.LiveSubscriptionModel;
import me.bolo.android.client.model.catalog.Block;
import me.bolo.android.client.model.catalog.Catalog;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.LiveShowList;
import me.bolo.android.client.model.home.VideoBlockModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.subscriber.LiveShowViewModelSubscriber;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.client.viewmodel.base.PaginatedRecyclerAdapter;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegate;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.utils.PlayUtils;

public class LiveShowListBlockAdapter extends BindingRecyclerAdapter 
    implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, LiveShowBlockHeader.OnTickUpdateListener, LiveShowSubscribe{
    /**
     * Set from outside; the live header only marks its parent visible while this equals 1.
     */
    private int mCurrentPage;
    public static final int VIEW_TYPE_LIVE_POSTER = 0;
    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_LIVE_CATALOG = 2;
    public static final int VIEW_TYPE_HOT_CATALOG = 3;
    public static final int VIEW_TYPE_LOADING = 4;
    public static final int VIEW_TYPE_ERROR = 5;
    public static final int VIEW_TYPE_NONE = 6;
    public static final int VIEW_TYPE_SUBSCRIBE = 7;
    public static final int VIEW_TYPE_LIVE_CATALOG_LOADMORE = 8;
    /**
     * Row kinds stored in `mLivePositionMap`; they are separate from the VIEW_TYPE values returned
     * to RecyclerView.
     */
    private final int LIVE_TYPE = 1;
    private final int SUBCRIPT_TYPE = LIVE_TYPE + 1;
    private final int LIVE_CATALOG_TYPE = SUBCRIPT_TYPE + 1;
    private final int LIVE_CATALOG_EXTEND = LIVE_CATALOG_TYPE + 1;
    private MarginStickyRecyclerHeadersDecoration mHeaderDecor;
    private OnLiveTabStatusChangedListener mListener;
    private ArrayList<LiveShow> mLiveShows;
    /**
     * Rows built by `refresh`, banner row included but footer excluded.
     */
    private int mItemCount;
    private ArrayList<Block> mBlocks;
    /**
     * Adapter position to the block covering that row; many positions share one entry, one per two
     * catalogs.
     */
    private SparseArray<BlockAndStartPosition> mBlockPositionMap;
    /**
     * Adapter position to the live show and the kind of row at that position; `startPosition` is
     * the show's poster row.
     */
    private SparseArray<LiveAndStartPosition> mLivePositionMap;
    private HomeHotBlockAdapter.BannerClickedListener mBannerClickListener;
    /**
     * Last known status per live id, filled by `updateLiveShowStatus` and handed to the banner
     * frame when it binds.
     */
    private Map<String/*live id*/, Integer/*status*/> mLiveMaps;
    private LiveSubscriptionModel liveSubscriptionModel;
    private ArrayList<Banner> mBanners;
    private final FrescoImageDelegate mImageDelegate;
    private LiveShowViewModelSubscriber liveShowViewModelSubscriber;
    private OnPageDirectedListener mOnPageDirectedListener;
    /**
     * Live timeline headers created in `onCreateHeaderViewHolder`; each receives the visible-range
     * callbacks below.
     */
    private ArrayList<ViewVisibleScopeListener> viewVisibleScopeListeners;
    public LiveShowListBlockAdapter(Context context,
            NavigationManager navigationManager, LiveShowList liveShowlist, HomeHotBlockAdapter.BannerClickedListener bannerClickListener) {
        super(context, navigationManager, liveShowlist);
        mBlocks = new ArrayList<>();
        mLiveShows = new ArrayList<>();
        mBlockPositionMap = new SparseArray<>();
        mLivePositionMap = new SparseArray<>();
        mBannerClickListener = bannerClickListener;
        liveSubscriptionModel = new LiveSubscriptionModel();
        liveSubscriptionModel.setBolomeApi(((MainActivity)context).getBolomeApi());
        viewVisibleScopeListeners = new ArrayList<>();
        mLiveMaps = new HashMap<>();
        mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance()
                .getImageDelegate(ImageDelegateFactory.FRESCO);
    }
    
    @Override
    public void subscribe(final LiveShow liveShow) {
        // Opens the booking dialog for one show. The shared dialog delegate gets the subscription
        // model and a login callback that re-notifies the model after a successful login. The
        // dialog and the view-model subscriber are registered as data listeners before the dialog
        // is shown. Then the model is told the session status changed.
        new LiveShowSubscriptionDialog.Builder();
        LiveShowSubscriptionDialog.Builder.delegate().setViewModel(liveSubscriptionModel);
        LiveShowSubscriptionDialog.Builder.delegate().setLoginResultListener(new LoginResultListener() {
            @Override
            public void onLoginResult(boolean isSuccess) {
                if(isSuccess && liveSubscriptionModel!=null){
                    liveSubscriptionModel.notifyDataSetChanged();
                }
            }
        });
        liveSubscriptionModel.addDataChangedListener(LiveShowSubscriptionDialog.Builder.delegate());
        liveSubscriptionModel.addDataChangedListener(liveShowViewModelSubscriber);
        LiveShowSubscriptionDialog.Builder.delegate().show(liveShow, mContext);
        liveSubscriptionModel.notifySessionStatusSetChanged();
    }
    
    public void setCurrentPage(int currentPage){
        mCurrentPage = currentPage;
    }
    
    public void setOnPageDirctedListener(OnPageDirectedListener listener){
        mOnPageDirectedListener = listener;
    }
    
    /**
     * Forwards the range of visible list rows to every live header registered so far.
     */
    public void notifyVisibleItemViewScopeChanged(int firstItemVisiblePosition, int lastItemVisiblePosition){
        int size = viewVisibleScopeListeners.size();
        for(int i=0; i<size; i++){
            ViewVisibleScopeListener viewVisibleScopeListener = viewVisibleScopeListeners.get(i);
            viewVisibleScopeListener.visibleItemViewScope(firstItemVisiblePosition, lastItemVisiblePosition);
        }
    }
    
    /**
     * Tells every registered live header whether the enclosing view is visible, together with the
     * current visible range.
     */
    public void notifyParentViewStatusChanged(boolean isVisible, int firstVisibleItemPosition, int lastVisibleItemPosition){
        int size = viewVisibleScopeListeners.size();
        for(int i=0; i<size; i++){
            ViewVisibleScopeListener viewVisibleScopeListener = viewVisibleScopeListeners.get(i);
            viewVisibleScopeListener.parentViewVisible(isVisible, firstVisibleItemPosition, lastVisibleItemPosition);
        }
    }
    
    @Override
    public void onRestoreInstanceState(RecyclerView.LayoutManager layoutManager,
            Bundle restoreBundle) {
        // Only the two source lists are stored in the bundle; the position maps are derived, so
        // `refresh` rebuilds them after restore.
        super.onRestoreInstanceState(layoutManager, restoreBundle);
        if(restoreBundle.containsKey("liveShowList")){
            mLiveShows = restoreBundle.getParcelableArrayList("liveShowList");
        }
        
        if(restoreBundle.containsKey("blockList")){
            mBlocks= restoreBundle.getParcelableArrayList("blockList");
        }
        
        refresh();
    }
    
    @Override
    public void onSaveInstanceState(RecyclerView.LayoutManager layoutManager,
            Bundle bundle) {
        super.onSaveInstanceState(layoutManager, bundle);
        bundle.putParcelableArrayList("liveShowList", mLiveShows);
        bundle.putParcelableArrayList("blockList", mBlocks);
    }
    
    public void setOnLiveStatusChangedListener(OnLiveTabStatusChangedListener l) {
        mListener = l;
    }
    
    public void setLiveShowSubscriber(LiveShowViewModelSubscriber subscriber){
        liveShowViewModelSubscriber = subscriber;
    }
    
    public void setBlocks(VideoBlockModel model) {
        // Replaces all hot blocks with the model's blocks, then remaps positions; the blocks
        // always come after the live-show rows.
        mBlocks.clear();
        mBlocks.addAll(model.getBlocks());
        refresh();
    }
    
    /**
     * Rebuilds positions, since whether position 0 is reserved for the banner is decided when
     * refresh runs.
     */
    public void setLiveShowBanners(ArrayList<Banner> banners){
        mBanners = banners;
        refresh();
    }
    
    public void updateLiveShowStatus(LiveShowViewModel vm){
        // The status is recorded only for banner display; the full rebind lets the banner frame
        // read the updated map.
        mLiveMaps.put(vm.getLiveShow().id, vm.getLiveShow().status);
        notifyDataSetChanged();
    }

    /**
     * One instance is shared by every row of a block, so `position - startPosition` gives the row
     * index within the block.
     */
    static final class BlockAndStartPosition {
        Block block;
        int startPosition;
         
        private BlockAndStartPosition(Block b, int start) {
            block = b;
            startPosition = start;
        }
    }
    
    static final class LiveAndStartPosition{
        public LiveShow show;
        public int startPosition;
        public int type;
        public LiveAndStartPosition(LiveShow s, int position, int t){
            show = s;
            startPosition = position;
            type = t;
        }
    }

    // item rows plus one footer row
    private int getBaseCount() {
        return mItemCount + 1;
    }

    private int getRecyclerListItemViewType(int position) {
        // The last row is always the footer, chosen by the paginated footer mode; any other mode
        // there is an error.
        int lastRowIndex = getBaseCount() - 1;
        PaginatedRecyclerAdapter.FooterMode mode = getFooterMode();

        if (position == lastRowIndex) {
            switch (mode) {
            case ERROR:
                return VIEW_TYPE_ERROR;
            case LOADING:
                return VIEW_TYPE_LOADING;
            case NONE: 
                return VIEW_TYPE_NONE;
            default:
                throw new IllegalStateException("No footer or item at row " + position);
            }
        } else if (position == 0 && mBanners != null) {
            return VIEW_TYPE_BANNER;
        } else {
            // A live-show row is recognised by its entry and by its offset from the poster row.
            // Only offset 0 with LIVE_TYPE is a poster; the other kinds sit at positive offsets.
            LiveAndStartPosition item = mLivePositionMap.get(position);
            if(item!=null){
                int index = position - item.startPosition;
                if(index  == 0 && item.type == LIVE_TYPE){
                    return VIEW_TYPE_LIVE_POSTER;
                }else if(index > 0 && item.type == SUBCRIPT_TYPE){
                    return VIEW_TYPE_SUBSCRIBE;
                }else if(index > 0 && item.type == LIVE_CATALOG_TYPE){
                    return VIEW_TYPE_LIVE_CATALOG;
                }else if(index > 0 && item.type == LIVE_CATALOG_EXTEND){
                    return VIEW_TYPE_LIVE_CATALOG_LOADMORE;
                }
            }else if(mBlocks.size() > 0){
              BlockAndStartPosition blockAndPosition = mBlockPositionMap.get(position);
              int index = position -  blockAndPosition.startPosition;
              if(index>=0 && blockAndPosition.block.catalogs!=null 
                      && blockAndPosition.block.catalogs.size() > index*2){
                  return VIEW_TYPE_HOT_CATALOG;
              }
            }
            // Reached for any position the maps don't account for, including positions after the
            // live rows when there are no blocks.
            throw new IllegalStateException("position is invalid " + position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getRecyclerListItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getBaseCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
        // Each view type has its own layout: banner, hot-catalog and header rows use view
        // injection, the catalog, subscribe and load-more rows use data-binding classes, and the
        // loading footer is a bare holder.
        case VIEW_TYPE_LIVE_POSTER:
            holder = new LiveShowViewHolder(mLayoutInflater.inflate(R.layout.live_show_single, viewGroup, false));
            break;
        case VIEW_TYPE_BANNER:
            holder = new LiveBannerViewHolder(mLayoutInflater.inflate(R.layout.live_list_banner, viewGroup, false));
            break;
        case VIEW_TYPE_LIVE_CATALOG:
            LiveListCatalogSingleBinding binding = LiveListCatalogSingleBinding.inflate(mLayoutInflater, viewGroup, false);
            holder = new LiveCatalogViewHolder(binding);
            break;
        case VIEW_TYPE_HOT_CATALOG:
            holder = new HotCatalogViewHolder(mLayoutInflater.inflate(R.layout.live_show_list_hot_catalog_row, viewGroup, false));
            break;
        case VIEW_TYPE_LOADING:
            holder = new RecyclerView.ViewHolder(mLayoutInflater.inflate(R.layout.loading_footer, viewGroup, false)) {};
            break;
        case VIEW_TYPE_ERROR:
            holder = new PaginatedRecyclerAdapter.ErrorFooterViewHolder(mLayoutInflater.inflate(R.layout.error_footer, viewGroup, false)) {};
            break;
        case VIEW_TYPE_SUBSCRIBE:
            LiveShowListSubscribeCellBinding subscription = (LiveShowListSubscribeCellBinding) DataBindingUtil.inflate(
                    mLayoutInflater, R.layout.live_show_list_subscribe_cell, viewGroup, false);
            holder = new SubscribeCellViewHolder(subscription);
            break;
        case VIEW_TYPE_LIVE_CATALOG_LOADMORE:
            LiveShowLoadMoreCatalogBinding liveShowLoadMoreBinding = (LiveShowLoadMoreCatalogBinding) DataBindingUtil.inflate(
                    mLayoutInflater, R.layout.live_show_load_more_catalog, viewGroup, false);
            holder = new LiveShowCatalogLoadMoreViewHolder(liveShowLoadMoreBinding);
            break;
        case VIEW_TYPE_NONE:
            // The end-of-list footer reuses the guide layout with a fixed picture set at creation.
            View bottom = mLayoutInflater.inflate(R.layout.guide_bottom, viewGroup, false);
            ((ImageView)bottom.findViewById(R.id.guide_display)).setImageResource(R.drawable.pic_gotoseetheme);
            holder = new RecyclerView.ViewHolder(bottom) {};
            break;
        default:
            throw new IllegalStateException("Unknown type for onCreateViewHolder"
                    + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The view type is worked out again from the position rather than read from the holder, so
        // the maps must match what the holder was created for.
        final int viewType = getRecyclerListItemViewType(position);

        switch (viewType) {
        case VIEW_TYPE_LIVE_POSTER:
            LiveShowViewHolder liveShowHolder = (LiveShowViewHolder)viewHolder;
            liveShowHolder.bind(mLivePositionMap.get(position).show, mImageDelegate, mNavigationManager);
            break;
        case VIEW_TYPE_SUBSCRIBE:
            SubscribeCellViewHolder subscribeCell = (SubscribeCellViewHolder)viewHolder;
            final LiveShowListSubscribeCellBinding liveShowListSubscribeCellBinding = subscribeCell.getLiveShowListSubscribeCellBinding();
            final LiveShow liveShow = mLivePositionMap.get(position).show;
            // Defaults are reset on every bind because holders are recycled across shows: reserve
            // text, live-room click, blue background, status hidden and button shown. The status
            // switch below then overrides what it needs, and statuses it doesn't list keep these
            // defaults.
            liveShowListSubscribeCellBinding.subscribe.setText(mContext.getString(R.string.reserve_live_show));
            liveShowListSubscribeCellBinding.liveShowSubscribedTitle.setText(liveShow.booking.unbookedTitle);
            liveShowListSubscribeCellBinding.subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.live_show_list, "", DataAnalyticsUtil.TargetType.live_show, liveShow.id);
                    ((MainActivity)mContext).getNavigationManager().goToLiveRoom(liveShow.id);
                }
            });
            liveShowListSubscribeCellBinding.subscribe.setBackgroundResource(R.drawable.btn_blue);
            liveShowListSubscribeCellBinding.subscribedStatus.setVisibility(View.GONE);
            liveShowListSubscribeCellBinding.subscribe.setVisibility(View.VISIBLE);
            switch (LiveShowSubscriptionStatus.getSubscriptionStatus(liveShow)) {
            // Shows the count with its limit and the unbooked title; the button opens the
            // subscription instruction dialog instead of the live room.
            case 1:
                liveShowListSubscribeCellBinding.liveShowSubscribedNumber.setCompoundDrawables(null, null, null, null);
                multiColorStringBuilder(liveShowListSubscribeCellBinding, liveShow);
                liveShowListSubscribeCellBinding.liveShowSubscribedTitle.setText(liveShow.booking==null? "":liveShow.booking.unbookedTitle);
                liveShowListSubscribeCellBinding.subscribe.setText(mContext.getString(R.string.subscription_instruction));
                liveShowListSubscribeCellBinding.subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SubscriptionInstructionDialogFragment.Builder();
                        SubscriptionInstructionDialogFragment.Builder.delegate()
                                .show(liveShow,
                                        ((MainActivity) mContext).getSupportFragmentManager());
                    }
                });
                break;
            // Booked state: the booked title is shown, the status view replaces the button, and
            // when `limitCount` is -1 the total alone is shown in blue instead of total/limit.
            case 2:
                liveShowListSubscribeCellBinding.liveShowSubscribedTitle.setText(liveShow.booking==null? "":liveShow.booking.bookedTitle);
                if(liveShow.booking.limitCount == -1){
                    liveShowListSubscribeCellBinding.liveShowSubscribedNumber.setTextColor(mContext.getResources().getColor(R.color.bolo_blue));
                    liveShowListSubscribeCellBinding.liveShowSubscribedNumber.setText(mContext.getString(R.string.reserved_total,liveShow.booking==null ? 0 :liveShow.booking.bookingTotal));
                }else {
                    multiColorStringBuilder(liveShowListSubscribeCellBinding, liveShow);    
                }
              
                liveShowListSubscribeCellBinding.subscribedStatus.setVisibility(View.VISIBLE);
                liveShowListSubscribeCellBinding.subscribe.setVisibility(View.GONE);
                break;
            // The count is shown as total/limit and the button starts the booking flow through
            // `subscribe`.
            case 4:
                liveShowListSubscribeCellBinding.liveShowSubscribedNumber.setCompoundDrawables(null, null, null, null);
                multiColorStringBuilder(liveShowListSubscribeCellBinding, liveShow);
                liveShowListSubscribeCellBinding.subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscribe(liveShow);
                    }
                });
                break;
            // Like the case above, except the count shows the booking total alone, in blue, with
            // no limit.
            case 5:
                liveShowListSubscribeCellBinding.liveShowSubscribedNumber.setCompoundDrawables(null, null, null, null);
                liveShowListSubscribeCellBinding.liveShowSubscribedNumber.setTextColor(mContext.getResources().getColor(R.color.bolo_blue));
                liveShowListSubscribeCellBinding.liveShowSubscribedNumber.setText(mContext.getString(R.string.reserved_total,liveShow.booking==null ? 0: liveShow.booking.bookingTotal));
                liveShowListSubscribeCellBinding.subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscribe(liveShow);
                    }
                });
                break;
            }
            // Forces the binding to apply now so the recycled row doesn't briefly show the
            // previous show's values.
            liveShowListSubscribeCellBinding.executePendingBindings();
            break;
            
        case VIEW_TYPE_LIVE_CATALOG_LOADMORE:
            LiveShowCatalogLoadMoreViewHolder loadMoreCatalogViewHolder = (LiveShowCatalogLoadMoreViewHolder)viewHolder; 
            LiveShowLoadMoreCatalogBinding liveShowCatalogLoadMoreBinding = loadMoreCatalogViewHolder.getLiveShowLoadMoreCatalogBinding();
            // The position is stored as the tag so the single shared `mLoadMoreListener` can find
            // which show to expand.
            liveShowCatalogLoadMoreBinding.liveShowCatalogLoadMore.setTag(position);
            liveShowCatalogLoadMoreBinding.liveShowCatalogLoadMore.setOnClickListener(mLoadMoreListener);
            break;
            
        case VIEW_TYPE_LIVE_CATALOG:
            LiveCatalogViewHolder cataRow = (LiveCatalogViewHolder)viewHolder;
            cataRow.onBind(mLivePositionMap.get(position), position, mNavigationManager);
            break;
        case VIEW_TYPE_BANNER:
            final LiveBannerViewHolder bannerHolder = (LiveBannerViewHolder)viewHolder;
            // The banner frame gets the list itself as its parent and is rebound with the current
            // banners and statuses each time.
            bannerHolder.bannerHeaderLoop.setParentView(mRecyclerView);
            bannerHolder.bannerHeaderLoop.bind(mBanners, mLiveMaps, mBannerClickListener);
            break;
        case VIEW_TYPE_NONE:
            // The end-of-list footer forwards a click as a page change with value 2, when a
            // listener is set.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(mOnPageDirectedListener !=null) {
                        mOnPageDirectedListener.OnDirected(2);
                    }
                }
            });
            break;
        case VIEW_TYPE_HOT_CATALOG:
            HotCatalogViewHolder hotCatalogRow = (HotCatalogViewHolder)viewHolder;
            hotCatalogRow.onBind(mBlockPositionMap.get(position), position, mNavigationManager, mImageDelegate);
            break;
        case VIEW_TYPE_LOADING:
            break;
        case VIEW_TYPE_ERROR:
            final PaginatedRecyclerAdapter.ErrorFooterViewHolder errorHolder = (PaginatedRecyclerAdapter.ErrorFooterViewHolder)viewHolder;
            // The error footer shows the message of the last failed page request from the base
            // adapter.
            errorHolder.errorMsg.setText(getLastRequestError());
            break;
        }
    }
    
    
    
    static class LiveBannerViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.banner_header_loop)
        public BannerHeaderFrame bannerHeaderLoop;

        public LiveBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }
     
    /**
     * Builds "total/limit" with two colour spans. The total part is red when fewer than 10 places
     * remain and blue otherwise, and the "/limit" part is always dark grey. Example: total 95 and
     * limit 100 leave 5, so the total part is red. Here `booking` is read without a null check.
     */
    private void multiColorStringBuilder(LiveShowListSubscribeCellBinding liveShowListSubscribeCellBinding, LiveShow liveShow){
        String retBankString = mContext.getString(R.string.reserved_total,liveShow.booking.bookingTotal);
        String retLimitString = "/" + liveShow.booking.limitCount;
        SpannableStringBuilder ssb = new SpannableStringBuilder(retBankString + retLimitString);     
        // Spans cover [0, total length) and [total length, full length), so together they colour
        // the whole string.
        if (liveShow.booking.limitCount - liveShow.booking.bookingTotal < 10) {
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.bolo_red)), 0, retBankString.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.darkgrey)), retBankString.length(), retLimitString
                    .length() + retBankString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.bolo_blue)), 0, retBankString.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.darkgrey)), retBankString.length(), retLimitString
                    .length() + retBankString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        
        }
        liveShowListSubscribeCellBinding.liveShowSubscribedNumber.setText(ssb);
    }
    
    static class SubscribeCellViewHolder extends RecyclerView.ViewHolder {
        private LiveShowListSubscribeCellBinding liveShowListSubscribeCellBinding;
        
        public SubscribeCellViewHolder(LiveShowListSubscribeCellBinding liveShowListSubscribeCellBinding) {
            super(liveShowListSubscribeCellBinding.getRoot());
            this.liveShowListSubscribeCellBinding = liveShowListSubscribeCellBinding;
        }
        
        public LiveShowListSubscribeCellBinding getLiveShowListSubscribeCellBinding(){
            return liveShowListSubscribeCellBinding;
        }
    }
    
    static class LiveShowCatalogLoadMoreViewHolder extends RecyclerView.ViewHolder {
        private LiveShowLoadMoreCatalogBinding liveShowLoadMoreCatalogBinding;
        
        public LiveShowCatalogLoadMoreViewHolder(LiveShowLoadMoreCatalogBinding liveShowLoadMoreCatalogBinding) {
            super(liveShowLoadMoreCatalogBinding.getRoot());
            this.liveShowLoadMoreCatalogBinding = liveShowLoadMoreCatalogBinding;
        }
        
        public LiveShowLoadMoreCatalogBinding getLiveShowLoadMoreCatalogBinding(){
            return liveShowLoadMoreCatalogBinding;
        }   
    }
    
    static class LiveShowViewHolder extends RecyclerView.ViewHolder {
        private LiveShowSingleBinding binding;
        
        public LiveShowViewHolder(View itemView) {
            super(itemView);
            this.binding = (LiveShowSingleBinding) DataBindingUtil.bind(itemView);
        }
        
        /**
         * Sizes and loads the poster and wires its click to the live room. Example: a 1080 px
         * display and 33 dp equal to 99 px give a width of 981 and a height of (int)(981 × 0.5625)
         * = 551, a 16:9 frame.
         */
        public void bind(final LiveShow liveShow, FrescoImageDelegate imageDelegate, final NavigationManager navigationManager) {
            Context context = itemView.getContext();
            ViewGroup.LayoutParams lp = binding.posterPhoto.getLayoutParams();
            final int videoPreviewWidth = PlayUtils.getDisplayWidth(context) - PlayUtils.dipToPixels(context, 33);
            lp.height = (int)(videoPreviewWidth * 0.5625F);
            imageDelegate.loadBanner(binding.posterPhoto, liveShow.poster);
            // When booking is enabled and the show is in its trailer, the poster frame's bottom
            // margin is set to 0 while its other margins are kept.
            if(liveShow.enableBooking && liveShow.isInTrailer() && binding.livePosterFrame.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams)binding.livePosterFrame.getLayoutParams());
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, 0);
                binding.livePosterFrame.setLayoutParams(marginLayoutParams);
            }
            binding.livePosterFrame.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                         // umengtracker
                            UmengStatisticsUtil.onHomeListTabLiveRoomClick(v.getContext());
                            DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.live_show_list, "", DataAnalyticsUtil.TargetType.live_show, liveShow.id);
                            navigationManager.goToLiveRoom(liveShow.id);
                        }
                    });
          
        }
    }

    static class LiveCatalogViewHolder extends RecyclerView.ViewHolder {
        LiveListCatalogSingleBinding binding;
        private LiveCatalogViewHolder(LiveListCatalogSingleBinding b) {
            super(b.getRoot());
            binding = b;
        }

        /**
         * Maps the row to a catalog index by skipping the poster row, plus the subscribe row when
         * `refresh` added one. Example: poster at 1 and subscribe at 2, so row 3 gives index 3 − 1
         * − 2 = 0. The condition must stay identical to the one in `refresh`, or the index shifts
         * by one.
         */
        private void onBind(final LiveAndStartPosition data, int position, final NavigationManager navigationManager) {
            int index;
            if(data.show.enableBooking && data.show.isInTrailer() && data.show.booking!=null){
                index = position - data.startPosition - 2;//there is poster and subscribed cell sub first before catalogs list here
            }else {
                index = position - data.startPosition - 1;
            }
            Catalog catalog = data.show.catalogs.get(index);
            // Strike-through marks the domestic price as a crossed-out comparison price.
            binding.domesticPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The price is hidden only while the show is in its trailer and the catalog asks for
            // it.
            catalog.priceHide.set(data.show.isInTrailer() && catalog.hiddenPrice);
            catalog.thumbnailUrl.set(catalog.cover);
            binding.setCatalog(catalog);
            itemView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    DataAnalyticsUtil.doDataAnalytic(DataAnalyticsUtil.SourceType.live_show_list, "", DataAnalyticsUtil.TargetType.live_show, data.show.id);
                    navigationManager.goToLiveRoom(data.show.id);                    
                }
            });
            
        }
    }
    
    static class HotCatalogViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.hot_catalog_left)
        public HotCatalogViewSingle catalogLeft;

        @InjectView(R.id.hot_catalog_right)
        public HotCatalogViewSingle catalogRight;

        @InjectView(R.id.view_divider)
        public View divider;

        private HotCatalogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
        
        private HotCatalogViewSingle.OnViewClickListener createHotCatalogClickListener() {
            return new HotCatalogViewSingle.OnViewClickListener() {
                @Override
                public void onClick(View view) {
                    UmengStatisticsUtil.onHomeLiveShowCatalogClick(view.getContext());
                }
            };
        }


        /**
         * Each row shows two catalogs of the block. Row index i takes catalogs 2i and 2i+1.
         * Example: 5 catalogs and row 2 give left 4 and no right item, so the right view goes
         * INVISIBLE to keep the layout and the divider shows because this is the block's last row.
         */
        private void onBind(BlockAndStartPosition data, int position, NavigationManager nav, FrescoImageDelegate imageDelegate) {
            int index = position - data.startPosition;
            int leftPosition = index * 2;
            int rightPosition = index * 2 + 1;
            final boolean isLastRowInBlock;

            Catalog leftCatalog = data.block.catalogs.get(leftPosition);
            // The fixed text passed along is a source label for the catalog view; the same label
            // is used for both halves.
            catalogLeft.setContent(leftCatalog, nav, createHotCatalogClickListener(), "首页直播Tab中的热门商品",  imageDelegate);

            if (data.block.catalogs.size() > rightPosition) {
                Catalog rightCatalog = data.block.catalogs.get(rightPosition);
                catalogRight.setContent(rightCatalog, nav, createHotCatalogClickListener(), "首页直播Tab中的热门商品",  imageDelegate);
                catalogRight.setVisibility(View.VISIBLE);
                isLastRowInBlock = data.block.catalogs.size() == rightPosition + 1;
            } else {
                catalogRight.setVisibility(View.INVISIBLE);
                isLastRowInBlock = true;
            }

            if (isLastRowInBlock) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops maps, listeners and the subscription model's registrations so the adapter holds
        // nothing from the destroyed view.
        mBlockPositionMap.clear();
        mLivePositionMap.clear();
        mBlockPositionMap = null;
        mLivePositionMap = null;
        mListener = null;
        mBannerClickListener = null;
        liveShowViewModelSubscriber = null;
        mOnPageDirectedListener = null;
        if(liveSubscriptionModel!=null){
            liveSubscriptionModel.unregisterAll();
            liveSubscriptionModel = null;
        }
        mLiveMaps.clear();
        mLiveMaps = null;
    }

    @Override
    public void onDataChanged() {
        // Rebuilds the live-show list from the paginated items, each assumed to be a
        // LiveShowTabItemViewModel, then remaps all positions.
        super.onDataChanged();
        mLiveShows.clear();
        List<LiveShowTabItemViewModel> liveShowTabItemViewModels = (List<LiveShowTabItemViewModel>) super.mBucketedList.getItems();
        for(LiveShowTabItemViewModel vm : liveShowTabItemViewModels){
            mLiveShows.add(vm.liveShow);
        }
        refresh();
    }


    public List<LiveShow> getLiveShows() {
        return mLiveShows;
    }

    /**
     * Rebuilds both position maps and `mItemCount`. Example: banners set, one running show with
     * booking in its trailer and 3 catalogs not extended. Rows 1 to 5 are poster, subscribe,
     * catalog, catalog and load-more. A following block of 5 catalogs takes 5/2+5%2 = 3 rows (6,
     * 7, 8), so `mItemCount` is 9 and the footer is row 9.
     */
    public void refresh() {
        mBlockPositionMap.clear();
        mLivePositionMap.clear();
        int index = 0;
        // Position 0 is reserved for the banner whenever a banner list is set, even an empty one.
        if (mBanners != null ){
            index = 1;
        }
        
        for(LiveShow live : mLiveShows){
            // every row of a live show refers back to the poster row
            int position = index;
            // Shows that are over get no rows at all.
            if(!live.isOver()){
                LiveAndStartPosition data = new LiveAndStartPosition(live, position, LIVE_TYPE);
                mLivePositionMap.put(index++, data);
                if(live.enableBooking && live.isInTrailer() && live.booking!=null){
                    LiveAndStartPosition subscript = new LiveAndStartPosition(live, position, SUBCRIPT_TYPE);
                    mLivePositionMap.put(index++, subscript);
                }
                if(live.catalogs!=null){
                if(live.isExtend){
                    for(int i=0; i<live.catalogs.size(); i++){
                        LiveAndStartPosition catalogData = new LiveAndStartPosition(live, position, LIVE_CATALOG_TYPE);
                        mLivePositionMap.put(index++, catalogData);
                    }
                }else {
                    // Unextended shows list at most two catalogs, followed by a load-more row when
                    // there are more than two.
                    boolean isLoadMoreNeeded = live.catalogs.size()>2;
                    int size = isLoadMoreNeeded?2:live.catalogs.size();
                    
                    for(int i=0; i<size; i++){
                        LiveAndStartPosition catalogData = new LiveAndStartPosition(live, position, LIVE_CATALOG_TYPE);
                        mLivePositionMap.put(index++, catalogData);
                    }
                    if(isLoadMoreNeeded){
                        LiveAndStartPosition loadMore = new LiveAndStartPosition(live, position, LIVE_CATALOG_EXTEND);
                        mLivePositionMap.put(index++, loadMore); 
                    }
                    }
                }
            }
        }
        
        for (Block b : mBlocks) {
            BlockAndStartPosition data = new BlockAndStartPosition(b, index);
            // Blocks without catalogs take no rows, and their `data` object is never stored.
            if(b.catalogs!=null){
            int cataCount = b.catalogs.size();
            int rowCount = cataCount / 2 + cataCount % 2;
            for (int i = 0; i < rowCount; i++) {
                mBlockPositionMap.put(index++, data);
            }
            }
        }
        
        mItemCount = index;
        notifyDataSetChanged();
    }
    
    private View.OnClickListener mLoadMoreListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Reads back the position stored as the tag in `onBindViewHolder`, marks that show
            // extended, then remaps so all its catalogs get rows.
            int position = Integer.parseInt(v.getTag().toString());
            mLivePositionMap.get(position).show.isExtend = true;
            refresh();
            mListener.onLiveShowCatalogExtends();
            
        }
    };

    @Override
    public long getHeaderId(int position) {
        // Header ids are the section's first row, so every row of a show or block shares one
        // sticky header; -1 means no header, as for the banner row.
        position = position - mHeaderCount;
        if (position == 0 && mBanners!=null){
            return -1;
        }
            
        long res = -1;// no header
        
        LiveAndStartPosition item = mLivePositionMap.get(position);
        if (item!=null){
            res = item.startPosition;
        } else {
            BlockAndStartPosition itemBlock = mBlockPositionMap.get(position);
            if (itemBlock!=null)
                res = itemBlock.startPosition;
        }
       
        return res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // One layout holds both header kinds; `onBind` decides which half is visible. The live
        // half is registered to receive visible-range updates.
        LiveCombineHeaderViewHolder ret = new LiveCombineHeaderViewHolder(mLayoutInflater.inflate(R.layout.live_show_list_combine_header, parent, false));
        ret.hotHeader.setBackgroundResource(R.color.white_background);
        viewVisibleScopeListeners.add(ret.liveHeader);
        return ret;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Uses the same offset as `getHeaderId` so the header is bound from the section its id
        // came from.
        position = position - mHeaderCount;
        LiveAndStartPosition data = mLivePositionMap.get(position);
        LiveCombineHeaderViewHolder holder = (LiveCombineHeaderViewHolder) viewholder;
        if (data!=null){
            holder.onBind(data, position);
        } else {
            BlockAndStartPosition dataBlock = mBlockPositionMap.get(position);
            if (dataBlock!=null)
                holder.onBind(dataBlock.block);
        }
        
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // The decoration keeps sticky headers `live_header_height` pixels below the list top.
        mHeaderDecor = new MarginStickyRecyclerHeadersDecoration(this,
                mContext.getResources().getDimensionPixelOffset(
                        R.dimen.live_header_height));
        recyclerView.addItemDecoration(mHeaderDecor);
        // Any full data change clears the decoration's cached headers, so headers rebuilt by
        // `refresh` are drawn instead of stale ones.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                mHeaderDecor.invalidateHeaders();
            }
        });
    }

    @Override
    public void onUpdated() {
        // Called on each live header tick; redrawing the list makes the decoration redraw the
        // headers with the new time.
        if (mRecyclerView != null) // to update time sensitive UI
            mRecyclerView.postInvalidate();
    }
    
   class LiveCombineHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.live_show_timeline_header)
        public LiveShowBlockHeader liveHeader;
        
        @InjectView(R.id.cluster_header)
        public PlayCardClusterViewHeader hotHeader;

        public LiveCombineHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Live section: hides the cluster half and fills the timeline header, passing this adapter
         * so the header can trigger `subscribe`.
         */
        private void onBind(LiveAndStartPosition data, int position) {
            hotHeader.setVisibility(View.GONE);
            liveHeader.setVisibility(View.VISIBLE);
            if (mCurrentPage == 1){
                liveHeader.setParentViewVisible(true);
            }
            liveHeader.setContent(data.show, mListener, LiveShowListBlockAdapter.this, position);
        }
        
        /**
         * Block section: hides the live half and shows the block title with a fixed video icon.
         */
        private void onBind(Block b) {

            liveHeader.setVisibility(View.GONE);
            hotHeader.setVisibility(View.VISIBLE);
            hotHeader.setContent(R.drawable.ic_video, b.title, "");
        }

    }

    /**
     * Header placement that reserves `mTopMargin` at the top of the list for sticky headers, on
     * top of what the library calculator does.
     */
    static final class MarginHeaderPositionCalculator extends HeaderPositionCalculator {

        private int mTopMargin;
        public MarginHeaderPositionCalculator(
                StickyRecyclerHeadersAdapter adapter, HeaderProvider headerProvider,
                OrientationProvider orientationProvider,
                DimensionCalculator dimensionCalculator, int topMargin) {

            super(adapter, headerProvider,
                    orientationProvider, dimensionCalculator);
            mTopMargin = topMargin;
        }

        @Override
        public Rect getHeaderBounds(RecyclerView recyclerView, View header,
                View firstView, boolean firstHeader) {
            final int orientation = mOrientationProvider.getOrientation(recyclerView);
            final Rect bounds = getDefaultHeaderOffset(recyclerView, header, firstView, orientation);

            final boolean isStickyHeaderBeingPushedOffscreen = isStickyHeaderBeingPushedOffscreen(recyclerView, header);
            // Clamps the header to the reserved margin unless it is the topmost header currently
            // being pushed away by the next one.
            if (bounds.top < mTopMargin && (!isStickyHeaderBeingPushedOffscreen || !firstHeader)) {
                bounds.top = mTopMargin;
            }

            // While the top header is being pushed, it is shifted along with the incoming header.
            if (firstHeader && isStickyHeaderBeingPushedOffscreen) {
                View viewAfterNextHeader = getFirstViewUnobscuredByHeader(recyclerView, header);
                int firstViewUnderHeaderPosition = recyclerView.getChildAdapterPosition(viewAfterNextHeader);
                View nextHeader = mHeaderProvider.getHeader(recyclerView, firstViewUnderHeaderPosition);
                translateHeaderWithNextHeader(recyclerView, mOrientationProvider.getOrientation(recyclerView), bounds, header, viewAfterNextHeader, nextHeader);
            }

            return bounds;
        }

        @Override
        public boolean isStickyHeaderBeingPushedOffscreen(RecyclerView recyclerView, View stickyHeader) {
            View viewAfterHeader = getFirstViewUnobscuredByHeader(recyclerView, stickyHeader);
            int firstViewUnderHeaderPosition = recyclerView.getChildAdapterPosition(viewAfterHeader);
            boolean isStickyHeaderBeingPushedOffscreen = false;

            // Position 0 or no position never pushes the header, so an empty list and the first
            // row leave it in place.
            if (firstViewUnderHeaderPosition == RecyclerView.NO_POSITION || firstViewUnderHeaderPosition <= 0) {
                // if we have no data, we should not push the header offscreen. If this is the first data item, we also
                // should leave it be
                isStickyHeaderBeingPushedOffscreen = false;
            } else {
                if (hasNewHeader(firstViewUnderHeaderPosition)) {
                    View nextHeader = mHeaderProvider.getHeader(recyclerView, firstViewUnderHeaderPosition);
                    Rect nextHeaderMargins = mDimensionCalculator.getMargins(nextHeader);
                    Rect headerMargins = mDimensionCalculator.getMargins(stickyHeader);
                    if (mOrientationProvider.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
                        // In vertical lists the top margin is added to this header's bottom, so
                        // pushing starts once the next header reaches the margin-shifted header.
                        // The horizontal branch adds no margin.
                        int topOfNextHeader = viewAfterHeader.getTop() - nextHeaderMargins.bottom - nextHeader.getHeight() - nextHeaderMargins.top;
                        int bottomOfThisHeader = recyclerView.getPaddingTop() + stickyHeader.getBottom() + headerMargins.top + headerMargins.bottom + mTopMargin;
                        if (topOfNextHeader < bottomOfThisHeader) {
                            isStickyHeaderBeingPushedOffscreen = true;
                        }
                    } else {
                        int leftOfNextHeader = viewAfterHeader.getLeft() - nextHeaderMargins.right - nextHeader.getWidth() - nextHeaderMargins.left;
                        int rightOfThisHeader = recyclerView.getPaddingLeft() + stickyHeader.getRight() + headerMargins.left + headerMargins.right;
                        if (leftOfNextHeader < rightOfThisHeader) {
                            isStickyHeaderBeingPushedOffscreen = true;
                        }
                    }
                } else {
                    isStickyHeaderBeingPushedOffscreen = false;
                }
            }

            return isStickyHeaderBeingPushedOffscreen;
        }

        @Override
        protected void translateHeaderWithNextHeader(RecyclerView recyclerView, int orientation,
                Rect translation, View currentHeader, View viewAfterNextHeader, View nextHeader) {
            Rect nextHeaderMargins = mDimensionCalculator.getMargins(nextHeader);
            Rect stickyHeaderMargins = mDimensionCalculator.getMargins(currentHeader);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The shift is measured from the margin-shifted sticky top. In vertical lists the
                // margin is added back to the translation so the header moves relative to its
                // reserved spot.
                int topOfStickyHeader = getListTop(recyclerView) + stickyHeaderMargins.top + stickyHeaderMargins.bottom + mTopMargin;
                int shiftFromNextHeader = viewAfterNextHeader.getTop() - nextHeader.getHeight() - nextHeaderMargins.bottom - nextHeaderMargins.top - currentHeader.getHeight() - topOfStickyHeader;
                if (shiftFromNextHeader < topOfStickyHeader) {
                    translation.top += mTopMargin + shiftFromNextHeader;
                }
            } else {
                int leftOfStickyHeader = getListLeft(recyclerView) + stickyHeaderMargins.left + stickyHeaderMargins.right;
                int shiftFromNextHeader = viewAfterNextHeader.getLeft() - nextHeader.getWidth() - nextHeaderMargins.right - nextHeaderMargins.left - currentHeader.getWidth() - leftOfStickyHeader;
                if (shiftFromNextHeader < leftOfStickyHeader) {
                    translation.left += shiftFromNextHeader;
                }
            }
        }
    }

    /**
     * Sticky header decoration whose only change is the margin-aware position calculator. The
     * shorter constructors build the default orientation provider, dimension calculator, renderer
     * and header cache.
     */
    static final class MarginStickyRecyclerHeadersDecoration extends StickyRecyclerHeadersDecoration {

        public MarginStickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter,
                int topMargin) {
            this(adapter, new LinearLayoutOrientationProvider(),
                    new DimensionCalculator(), topMargin);
        }

        public MarginStickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter,
                OrientationProvider orientationProvider, DimensionCalculator dimensionCalculator,
                int topMargin) {
            this(adapter, orientationProvider, dimensionCalculator,
                    new HeaderRenderer(orientationProvider), new HeaderViewCache(adapter,
                            orientationProvider), topMargin);
        }

        public MarginStickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter,
                OrientationProvider orientationProvider, DimensionCalculator dimensionCalculator,
                HeaderRenderer renderer, HeaderProvider headerProvider, int topMargin) {
            super(adapter, renderer, orientationProvider, dimensionCalculator,
                    headerProvider, new MarginHeaderPositionCalculator(adapter, headerProvider,
                            orientationProvider, dimensionCalculator, topMargin));
        }
    }
    
    /**
     * Data-binding adapter for the `bind:thumbnail` attribute on a SimpleDraweeView; it loads the
     * URL through the Fresco delegate with the "middleWebp" size setting.
     */
    @BindingAdapter({"bind:thumbnail"})
    public static void loadThumbnail(final SimpleDraweeView thumbnail, String thumbnailUrl) {
        ((FrescoImageDelegateImpl) ImageDelegateFactory.getInstance().getImageDelegate(ImageDelegateFactory.FRESCO)).loadThumbnail(thumbnail, thumbnailUrl, "middleWebp");
    };
}
