/*
 * Drives the home-screen RecyclerView entirely from the view model's cell mapping, where each
 * position holds a Pair whose first value is a view type and whose second is that row's data.
 * getItemViewType and onBindViewHolder both read the type from the mapping, and bind casts the
 * second value to the model that type expects. Heaps, the collapsed-state array and the
 * live-status map are created once and shared by every holder that receives them.
 * updateLiveShowStatus writes into the status map that banner binding reads, then rebinds
 * everything. onDestroyView cancels the view model and drops some listeners.
 */
package me.bolo.android.client.home.adapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.BannerLooperFrameBinding;
import me.bolo.android.client.databinding.BarrageLiveShowCellBinding;
import me.bolo.android.client.databinding.ExperienceExchangeCellBinding;
import me.bolo.android.client.databinding.FreeStyleBlockBinding;
import me.bolo.android.client.databinding.HomeFooterCellBinding;
import me.bolo.android.client.databinding.IconSectionBinding;
import me.bolo.android.client.databinding.LiveShowItemBinding;
import me.bolo.android.client.databinding.SeparatorImageBinding;
import me.bolo.android.client.databinding.SubjectItemBinding;
import me.bolo.android.client.databinding.TweetCellBinding;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.home.event.ArticleClickedListener;
import me.bolo.android.client.home.event.BannerClickedListener;
import me.bolo.android.client.home.event.IconClickedListener;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.home.view.FreeStyleCellHeap;
import me.bolo.android.client.home.viewholder.BBLiveShowViewHolder;
import me.bolo.android.client.home.viewholder.BannerLooperViewHolder;
import me.bolo.android.client.home.viewholder.ExperienceViewHolder;
import me.bolo.android.client.home.viewholder.FooterViewHolder;
import me.bolo.android.client.home.viewholder.FreeBlockViewHolder;
import me.bolo.android.client.home.viewholder.IconRowViewHolder;
import me.bolo.android.client.home.viewholder.LiveShowViewHolder;
import me.bolo.android.client.home.viewholder.RecCatalogViewHolder;
import me.bolo.android.client.home.viewholder.SeparatorViewHolder;
import me.bolo.android.client.home.viewholder.SubjectViewHolder;
import me.bolo.android.client.home.viewholder.TweetViewHolder;
import me.bolo.android.client.home.viewmodel.HomeNativeViewModel;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.home.FreeStyle;
import me.bolo.android.client.model.home.IconRow;
import me.bolo.android.client.model.home.ReviewCellModel;
import me.bolo.android.client.model.home.Separator;
import me.bolo.android.client.model.home.SubjectCellModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.model.live.Tweet;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.reuse.FlexibleCellHeap;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.image.delegate.FrescoImageDelegateImpl;
import me.bolo.android.mvvm.RecyclerAdapter;

public class HomeHotBlockAdapter extends RecyclerAdapter{
    private OnCatalogListener mClickListener;
    private BannerClickedListener mBannerClickListener;
    private IconClickedListener mIconClickListener;
    private LiveShowEventHandler mLiveShowEventHandler;
    private ArticleClickedListener mArticleClickedListener;
    private HomeNativeViewModel viewModel;

    /**
     * Maps a live show id to its latest status; a repeated id replaces the earlier entry, and the
     * map is only read when banners are bound.
     */
    private Map<String, Integer> mLiveMaps;
    /**
     * One instance each, shared by all free-style blocks and all icon rows.
     */
    private final FreeStyleCellHeap mCardHeap;
    private final FlexibleCellHeap cellHeap;
    /**
     * A single array is passed to every ExperienceViewHolder, so collapse state is kept per
     * adapter rather than per holder.
     */
    private SparseBooleanArray mCollapsedStatus;
    private final FrescoImageDelegateImpl mImageDelegate;

    public HomeHotBlockAdapter(Context context,
                               NavigationManager navigationManager,
                               HomeNativeViewModel viewModel,
                               OnCatalogListener clickListener,
                               BannerClickedListener bannerListener,
                               IconClickedListener iconClickedListener,
                               LiveShowEventHandler liveShowEventHandler,
                               ArticleClickedListener articleClickedListener) {
        super(context, navigationManager);

        this.viewModel = viewModel;
        this.mNavigationManager = navigationManager;
        this.mClickListener = clickListener;
        this.mBannerClickListener = bannerListener;
        this.mIconClickListener = iconClickedListener;
        this.mLiveShowEventHandler = liveShowEventHandler;
        this.mArticleClickedListener = articleClickedListener;
        this.mLiveMaps = new HashMap<String, Integer>();
        this.mCardHeap = new FreeStyleCellHeap();
        this.cellHeap = new FlexibleCellHeap();
        this.mCollapsedStatus = new SparseBooleanArray();
        // The cast requires the delegate registered under FRESCO to be a FrescoImageDelegateImpl,
        // otherwise the constructor throws ClassCastException.
        this.mImageDelegate = (FrescoImageDelegateImpl) ImageDelegateFactory.getInstance()
                .getImageDelegate(ImageDelegateFactory.FRESCO);
    }

    /**
     * The status is stored before notifyDataSetChanged so that the rebind of the banner row sees
     * the new value; every visible row is rebound, not only the banner.
     */
    public void updateLiveShowStatus(LiveShow liveShow) {
        mLiveMaps.put(liveShow.liveshowId,liveShow.status);
        notifyDataSetChanged();
    }
    
    private int getBaseCount() {
        // No footer row is added here; the footer comes from the cell mapping as its own view
        // type, so getCount must agree with the mapping's size for the positions used.
        return viewModel.getCount();
    }

    private int getRecyclerListItemViewType(int position) {
        // Unchecked cast: every mapping entry is assumed to be a Pair whose first value is one of
        // the view model's VIEW_TYPE ids.
        return ((Pair<Integer, ?>) viewModel.getCellMapping().get(position)).first;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HomeNativeViewModel.VIEW_TYPE_BANNER:
                return new BannerLooperViewHolder(BannerLooperFrameBinding.inflate(mLayoutInflater, parent, false));
            case HomeNativeViewModel.VIEW_TYPE_ICON:
                return new IconRowViewHolder(IconSectionBinding.inflate(mLayoutInflater, parent, false));
            case HomeNativeViewModel.VIEW_TYPE_LIVE_SHOW:
                // Home live shows get only the live show handler; no article listener is passed.
                return new LiveShowViewHolder(LiveShowItemBinding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler);
            case HomeNativeViewModel.VIEW_TYPE_CATALOG:
                return new RecCatalogViewHolder(mLayoutInflater.inflate(R.layout.catalog_big_show, parent, false));
            case HomeNativeViewModel.VIEW_TYPE_SUBJECT:
                // Subjects receive the inherited tracker and the flag false.
                return new SubjectViewHolder(SubjectItemBinding.inflate(mLayoutInflater, parent, false), mNavigationManager, false, mTracker);
            case HomeNativeViewModel.VIEW_TYPE_REVIEW:
                return new ExperienceViewHolder(mContext, mNavigationManager,ExperienceExchangeCellBinding.inflate(mLayoutInflater, parent, false),
                        mCollapsedStatus, viewModel.getEventHandler(), mTracker);
            case HomeNativeViewModel.VIEW_TYPE_FREE:
                return new FreeBlockViewHolder(FreeStyleBlockBinding.inflate(mLayoutInflater, parent, false),true);
            case HomeNativeViewModel.VIEW_TYPE_BB_LIVE_SHOW:
                // Barrage live shows take the view model's getDanMuHelper() result at creation
                // time, so every such holder shares it.
                return new BBLiveShowViewHolder(BarrageLiveShowCellBinding.inflate(mLayoutInflater, parent, false), mLiveShowEventHandler, viewModel.getDanMuHelper());
            case HomeNativeViewModel.VIEW_TYPE_SEPARATOR_IMG:
                return new SeparatorViewHolder(SeparatorImageBinding.inflate(mLayoutInflater, parent, false));
            case HomeNativeViewModel.VIEW_TYPE_FOOTER:
                return new FooterViewHolder(HomeFooterCellBinding.inflate(mLayoutInflater, parent, false));
            case HomeNativeViewModel.VIEW_TYPE_TWEET:
                return new TweetViewHolder(mNavigationManager, TweetCellBinding.inflate(mLayoutInflater, parent, false));
            default:
                throw new IllegalStateException("Unknown type for onCreateViewHolder" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the type straight from the mapping, the same way getItemViewType does, so bind and
        // create agree while the mapping is unchanged.
        final int viewType = getRecyclerListItemViewType(position);
        switch (viewType) {
            case HomeNativeViewModel.VIEW_TYPE_BANNER:
                BannerLooperViewHolder bannerLooperViewHolder = (BannerLooperViewHolder)holder;
                // Banners come from getBanners() rather than from the mapping entry; the live
                // status map is passed so that status updates show up on rebind.
                bannerLooperViewHolder.bind(viewModel.getBanners(), mLiveMaps, mBannerClickListener);
                break;
            case HomeNativeViewModel.VIEW_TYPE_ICON:
                IconRowViewHolder iconRowViewHolder = (IconRowViewHolder)holder;
                iconRowViewHolder.bind(((Pair<Integer, IconRow>) viewModel.getCellMapping().get(position)).second, cellHeap, mIconClickListener);
                break;
            case HomeNativeViewModel.VIEW_TYPE_LIVE_SHOW:
                Pair<Integer, LiveShowCellModel> liveShowCellModel = (Pair<Integer, LiveShowCellModel>) viewModel.getCellMapping().get(position);
                LiveShowViewHolder liveShowViewHolder = (LiveShowViewHolder) holder;
                liveShowViewHolder.bind(liveShowCellModel.second, viewModel.getLiveShowCountDownTimer(), position);
                break;
            case HomeNativeViewModel.VIEW_TYPE_CATALOG:
                RecCatalogViewHolder catalogViewHolder = (RecCatalogViewHolder)holder;
                CatalogCellModel catalogCellModel = ((Pair<Integer, CatalogCellModel>) viewModel.getCellMapping().get(position)).second;
                // Needs an active page in the navigation manager at bind time to supply the screen
                // name passed to the catalog holder.
                String pageName = mNavigationManager.getActivePage().getScreenName();
                catalogViewHolder.bind(mContext, catalogCellModel, mClickListener, position, pageName);
                break;
            case HomeNativeViewModel.VIEW_TYPE_SUBJECT:
                SubjectViewHolder subjectViewHolder = (SubjectViewHolder)holder;
                subjectViewHolder.bind(((Pair<Integer, SubjectCellModel>) viewModel.getCellMapping().get(position)).second, position);
                break;
            case HomeNativeViewModel.VIEW_TYPE_REVIEW:
                ReviewCellModel reviewCellModel = ((Pair<Integer, ReviewCellModel>) viewModel.getCellMapping().get(position)).second;
                ExperienceViewHolder expViewHolder = (ExperienceViewHolder) holder;
                expViewHolder.bind(reviewCellModel, position);
                break;
            case HomeNativeViewModel.VIEW_TYPE_FREE:
                FreeBlockViewHolder freeBlockViewHolder = (FreeBlockViewHolder)holder;
                FreeStyle freeStyle = ((Pair<Integer, FreeStyle>) viewModel.getCellMapping().get(position)).second;
                freeBlockViewHolder.bind(freeStyle,mCardHeap,mBannerClickListener);
                break;
            case HomeNativeViewModel.VIEW_TYPE_BB_LIVE_SHOW:
                BBLiveShowViewHolder bbLiveShowViewHolder = (BBLiveShowViewHolder)holder;
                bbLiveShowViewHolder.bind(((Pair<Integer, LiveShowCellModel>) viewModel.getCellMapping().get(position)).second, position);
                break;
            case HomeNativeViewModel.VIEW_TYPE_SEPARATOR_IMG:
                SeparatorViewHolder separatorViewHolder = (SeparatorViewHolder)holder;
                separatorViewHolder.bind(((Pair<Integer, Separator>) viewModel.getCellMapping().get(position)).second);
                break;
            // The footer binds the shared image delegate and the view model's event handler and
            // takes no data from the mapping.
            case HomeNativeViewModel.VIEW_TYPE_FOOTER:
                ((FooterViewHolder) holder).bind(mImageDelegate, viewModel.getEventHandler());
                break;
            case HomeNativeViewModel.VIEW_TYPE_TWEET:
                Tweet tweet = ((Pair<Integer, Tweet>) viewModel.getCellMapping().get(position)).second;
                TweetViewHolder tweetViewHolder = (TweetViewHolder) holder;
                tweetViewHolder.bind(tweet, position);
                break;
            // A type with no case here leaves the holder as it was created.
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Only the catalog, banner and icon listeners are set to null; the live show and article
        // handlers stay referenced.
        viewModel.cancel();
        mClickListener = null;
        mBannerClickListener = null;
        mIconClickListener = null;
    }
}
