/*
 * Runs the home live-show tab: a recycler list with a header strip of three filters (all, trailer,
 * stand-by), a past-videos link and recommended banners. The constructor registers the tab with
 * the adapter as its status listener and live-show subscriber, passes it the page-direction
 * listener, and pushes the list's banners into it. A filter click sets the view model's position,
 * gives the adapter that position's list, and then either resyncs the whole view or just redraws.
 * The view model reports counts, banners, video blocks and show statuses back through the
 * LiveShowListBlockView methods, and most of these then redraw mBookendsAdapter.
 */
package me.bolo.android.client.home.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.home.HomeHotBlockAdapter;
import me.bolo.android.client.home.LiveShowListBlockAdapter;
import me.bolo.android.client.home.OnPageDirectedListener;
import me.bolo.android.client.home.presenter.OnLiveTabStatusChangedListener;
import me.bolo.android.client.home.viewmodel.LiveShowListViewModel;
import me.bolo.android.client.home.viewmodel.LiveShowTabItemViewModel;
import me.bolo.android.client.live.model.MaxShowID;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.LiveShowList;
import me.bolo.android.client.model.home.VideoBlockModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowViewModel;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.subscriber.LiveShowViewModelSubscriber;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.SwitchFragmentUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.mvvm.view.RecyclerListTab;

/**
 * UI for live show list tab, include the  live tabs container
 */
@SuppressWarnings("all")
public class LiveShowListTab extends RecyclerListTab<LiveShowList, LiveShowListBlockView, LiveShowListViewModel> implements LiveShowListBlockView, OnLiveTabStatusChangedListener, HomeHotBlockAdapter.BannerClickedListener, LiveShowViewModelSubscriber {

    /**
     * Stays null until the first getView. Its null state is what makes the header lookups, click
     * listeners and initial count load run only once.
     */
    private LinearLayout liveTabsContainer;

    private TextView previouslyWonderful;
    private ImageView newVideosNotification;
    private TextView mInStandByLiveShowTextView;
    private TextView mInTrailerLiveShowTextView;
    private TextView mAllLiveShowTextView;
    private ImageView mInProgressImageView;
    private View mAllLiveDidiver;
    private View mInTrailerDivider;
    private View mInStandByDivider;

    public LiveShowListTab(Context context,
                           BolomeApi api,
                           NavigationManager navigationManager,
                           LayoutInflater layoutInflater,
                           BolomeTabbedAdapter.TabData tabData,
                           OnPageDirectedListener onPageDirectedListener) {
        // The casts below need mAdapter and mList to be set by the time super returns. They also
        // rely on createAdapter returning a LiveShowListBlockAdapter.
        super(context, api, navigationManager, layoutInflater, tabData);
        ((LiveShowListBlockAdapter)mAdapter).setOnLiveStatusChangedListener(this);
        ((LiveShowListBlockAdapter)mAdapter).setOnPageDirctedListener(onPageDirectedListener);
        ((LiveShowListBlockAdapter)mAdapter).setLiveShowSubscriber(this);
        // Replays banners the list already holds into the adapter. Through setBannerData this also
        // starts a status query for each banner of kind 1000.
        setBannerData(((LiveShowList) mList).getRecBanners());
    }

    @Override
    public View getView(int backendId) {
        View view = super.getView(backendId);

        // The stub is made visible on every call, but its child views are looked up only while
        // liveTabsContainer is still null.
        mLiveTabsContainerStub.setVisibility(View.VISIBLE);

        if (liveTabsContainer == null) {
            liveTabsContainer = (LinearLayout) mListTabContainer.findViewById(R.id.live_tabs_container);

            previouslyWonderful = (TextView) liveTabsContainer.findViewById(R.id.previously_wonderful);
            liveTabsContainer.findViewById(R.id.previously_wonderful_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNavigationManager.goToPreviouslyWonderfulVideosPage("");
                }
            });

            mAllLiveShowTextView = (TextView) (liveTabsContainer.findViewById(R.id.all));
            liveTabsContainer.findViewById(R.id.all_live_show_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "All" hides the in-progress tag and moves to position 0. Unlike the other
                    // two filters it has no zero-count check, so it can always be selected.
                    setLiveShowInProgressTag(View.GONE);
                    resetLiveShowNumTextViewColor();
                    showLiveShow(0);
                    ((LiveShowListViewModel) viewModel).changeShowProgressLable();
                    // Runs after showLiveShow so it reads the position that was just set.
                    setDidiverVisibility();
                    mAllLiveShowTextView.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
                }
            });
            mInProgressImageView = (ImageView) (liveTabsContainer.findViewById(R.id.live_tag));
            mInTrailerLiveShowTextView = (TextView) (liveTabsContainer.findViewById(R.id.trailer));

            liveTabsContainer.findViewById(R.id.trailer_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null count still lets the filter switch; only an explicit zero shows the
                    // toast and keeps the current filter. For example, a count of 0 shows the
                    // toast, while 3 or null moves to position 1.
                    if (((LiveShowListViewModel) viewModel).mInTrailerLiveShowNum != null && ((LiveShowListViewModel) viewModel).mInTrailerLiveShowNum == 0) {
                        Toast.makeText(mContext, R.string.no_in_trailer_live_show, Toast.LENGTH_SHORT).show();
                    } else {
                        showLiveShow(1);
                        resetLiveShowNumTextViewColor();
                        setDidiverVisibility();
                        ((LiveShowListViewModel) viewModel).changeShowProgressLable();
                        mInTrailerLiveShowTextView.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
                    }
                }
            });

            mAllLiveDidiver = liveTabsContainer.findViewById(R.id.all_divider);
            mInTrailerDivider = liveTabsContainer.findViewById(R.id.trailer_divider);
            mInStandByDivider = liveTabsContainer.findViewById(R.id.replay_divider);

            mInStandByLiveShowTextView = (TextView) (liveTabsContainer.findViewById(R.id.replay));
            newVideosNotification = (ImageView) (liveTabsContainer.findViewById(R.id.new_video_notification));
            // The new-videos badge starts hidden. Only updateVideoMaxId shows it, when the server
            // reports a newer past show.
            newVideosNotification.setVisibility(View.GONE);
            liveTabsContainer.findViewById(R.id.replay_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((LiveShowListViewModel) viewModel).mInStandByLiveShowNum != null && ((LiveShowListViewModel) viewModel).mInStandByLiveShowNum == 0) {
                        Toast.makeText(mContext, R.string.no_in_stand_by_live_show, Toast.LENGTH_SHORT).show();
                    } else {
                        resetLiveShowNumTextViewColor();
                        showLiveShow(2);
                        setDidiverVisibility();
                        ((LiveShowListViewModel) viewModel).changeShowProgressLable();
                        mInStandByLiveShowTextView.setTextColor(mContext.getResources().getColor(R.color.bolo_red));
                    }
                }
            });

            setListBackground(mContext.getResources().getColor(R.color.grey_background));
            setDidiverVisibility();
            // Seeds the count labels now that their views exist. The check for new past videos
            // follows.
            viewModel.doSetLiveShowNum();

            updateVideoMaxId();
        }

        return view;
    }

    /**
     * Asks the API for the highest past-show id and compares it with the id stored in preferences.
     * A larger id shows the badge and stores the new id, so the badge appears once per new id. For
     * example, stored 120 and server 125 shows the badge and saves 125; the next call returning
     * 125 hides it.
     */
    public void updateVideoMaxId() {
        mBolomeApi.getMaxPastShowID(new Response.Listener<MaxShowID>() {
            @Override
            public void onResponse(MaxShowID max) {
                if (max.maxId > BolomePreferences.maxVideoId.get()) {
                    newVideosNotification.setVisibility(View.VISIBLE);
                    BolomePreferences.maxVideoId.put(max.maxId);
                } else {
                    newVideosNotification.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows only the divider under the filter that matches the view model's position (0, 1 or 2).
     * Any other position hides all three.
     */
    private void setDidiverVisibility() {
        mAllLiveDidiver.setVisibility(viewModel.getPosition() == 0 ? View.VISIBLE : View.GONE);
        mInTrailerDivider.setVisibility(viewModel.getPosition() == 1 ? View.VISIBLE : View.GONE);
        mInStandByDivider.setVisibility(viewModel.getPosition() == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every filter click first returns all three labels to the default count color. The chosen
     * label is then painted red.
     */
    private void resetLiveShowNumTextViewColor() {
        mInStandByLiveShowTextView.setTextColor(mContext.getResources().getColor(R.color.bolo_live_show_num));
        mInTrailerLiveShowTextView.setTextColor(mContext.getResources().getColor(R.color.bolo_live_show_num));
        mAllLiveShowTextView.setTextColor(mContext.getResources().getColor(R.color.bolo_live_show_num));
    }

    /**
     * Points the adapter at the list for the chosen filter, then asks the view model to load it.
     * When loadLiveShowData returns true, syncViewToState picks loading, error or data mode from
     * that list. Otherwise the adapter and mBookendsAdapter are only told to redraw.
     */
    private void showLiveShow(int positon) {
        viewModel.setPosition(positon);
        mAdapter.setBucketedList(viewModel.getCurrentLiveShowList());

        if (viewModel.loadLiveShowData(true)) {
            syncViewToState();
        } else {
            mAdapter.onDataChanged();
            mBookendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void syncViewToState() {
        super.syncViewToState();
        // The container may not exist yet when super runs. Without it there is no view to switch
        // between modes.
        if (mListTabContainer == null) {
            return;
        }

        // The mode comes from the current filter's list, not mList, so each filter shows its own
        // state. An error replaces the view only if no list has been bound yet, so rows already on
        // screen stay visible after a failed reload.
        if (viewModel.getCurrentLiveShowList().inErrorState()) {
            if (!mListBoundAlready) {
                switchToErrorMode(false);
            }
        } else if (viewModel.getCurrentLiveShowList().isReady()) {
            switchToDataMode();
            bindList();
        } else {
            switchToLoadingMode(false);
        }
    }

    @Override
    protected boolean setProgressViewOffset() {
        mContentView.setProgressViewOffset(
                false,
                (int) mContext.getResources().getDimensionPixelSize(R.dimen.live_header_height),
                (int) mContext.getResources().getDimensionPixelSize(R.dimen.live_swipe_distance));
        return true;
    }

    public void setCurrentPage(int page) {
        if (mAdapter != null) {
            ((LiveShowListBlockAdapter) mAdapter).setCurrentPage(page);
        }
    }

    @Override
    public void updateSessionStatus(boolean isLogin) {

    }

    @Override
    public void updateLiveShow(LiveShow liveShow) {
        // Replaces every adapter entry whose id matches the given show and refreshes once for each
        // match. The list is changed in place with set, which keeps its size fixed, so the
        // for-each loop can keep iterating safely.
        List<LiveShow> lives = ((LiveShowListBlockAdapter) mAdapter).getLiveShows();
        for (LiveShow liveshow2 : lives) {
            if (TextUtils.equals(liveshow2.id, liveShow.id)) {
                int position = lives.indexOf(liveshow2);
                lives.set(position, liveShow);
                if (mAdapter != null)
                    ((LiveShowListBlockAdapter) mAdapter).refresh();
            }
        }
    }

    @Override
    public void onDataChanged() {
        // Acts like a user pull: it shows the refresh spinner and asks the list to reload its
        // items. Each step is skipped when its object is null.
        if (mContentView != null) {
            mContentView.setRefreshing(true);
        }
        if (mList != null) {
            mList.refreshItems();
        }
    }

    /**
     * Passes the first and last visible row positions to the adapter, together with whether the
     * tab is shown. Nothing happens before the adapter exists.
     */
    public void notifyLiveBlockViewStatusChanged(boolean visible) {
        if (mAdapter != null) {
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            ((LiveShowListBlockAdapter) mAdapter).notifyParentViewStatusChanged(visible, firstVisibleItemPosition, lastVisibleItemPosition);
        }
    }

    /**
     * Stops setViewStatusListener from adding a second scroll listener when it is called more than
     * once.
     */
    private boolean isAddListener;

    /**
     * Adds at most one listener, and only after the recycler view exists. A call made before that
     * does not set the flag, so a later call can still add it. On each scroll the new visible
     * range goes to the adapter.
     */
    public void setViewStatusListener() {
        if (mRecyclerView != null && !isAddListener) {
            isAddListener = true;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    ((LiveShowListBlockAdapter) mAdapter).notifyVisibleItemViewScopeChanged(firstVisibleItemPosition, lastVisibleItemPosition);
                }
            });
        }
    }

    @Override
    public Class<LiveShowListViewModel> getViewModelClass() {
        return LiveShowListViewModel.class;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
    }

    @Override
    protected LiveShowListBlockAdapter createAdapter(LiveShowList data) {
        // Builds the adapter on the view model's current filter list rather than the data
        // argument. This is the same list that showLiveShow later swaps in.
        return new LiveShowListBlockAdapter(mContext, mNavigationManager, viewModel.getCurrentLiveShowList(), this);
    }

    @Override
    protected List<View> createHeaderViews() {
        List<View> headerViews = new ArrayList<>();
        // Passing mRecyclerView with attachToRoot false gives the header its layout params from
        // the parent. Attaching it is left to the adapter.
        headerViews.add(mLayoutInflater.inflate(R.layout.live_list_header_layout, mRecyclerView, false));
        return headerViews;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Loading, with or without pull-to-refresh, is delegated to the view model, which reports
        // results back through this view's callbacks.
        viewModel.loadListData(pullToRefresh);
    }

    @Override
    public void setVideoBlockData(VideoBlockModel videoBlockModel) {
        ((LiveShowListBlockAdapter) mAdapter).setBlocks(videoBlockModel);
        if (mBookendsAdapter != null)
            mBookendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBannerData(List<Banner> banners) {
        // A null list leaves the current banners untouched. Any non-null list must actually be an
        // ArrayList, because both setters receive it through that cast.
        if (null != banners) {
            ((LiveShowList) mList).setRecBanners((ArrayList<Banner>) banners);
            ((LiveShowListBlockAdapter) mAdapter).setLiveShowBanners((ArrayList<Banner>) banners);
            if (mBookendsAdapter != null)
                mBookendsAdapter.notifyDataSetChanged();
            for (Banner banner : banners) {
                // Only banners of kind 1000 start a status query. The query uses the last path
                // segment of the banner link; for example, a link ending in /abc queries "abc".
                if (banner.kind == 1000) {
                    viewModel.queryLiveShowStatus(Uri.parse(banner.link).getLastPathSegment());
                }
            }
        }
    }

    @Override
    public void updateLiveShowStatus(LiveShowViewModel liveShowViewModel) {
        ((LiveShowListBlockAdapter) mAdapter).updateLiveShowStatus(liveShowViewModel);
        if (mBookendsAdapter != null)
            mBookendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStandByLiveCount(int count) {
        if (mInStandByLiveShowTextView != null) {
            // The label is the stand-by prefix string followed by the count formatted through
            // live_show_num. Nothing is set before the header views exist.
            mInStandByLiveShowTextView.setText(mContext.getString(R.string.live_show_in_standby_text) + mContext.getString(R.string.live_show_num, count));
        }
    }

    @Override
    public void showInTrailerLiveCount(int count) {
        if (mInTrailerLiveShowTextView != null) {
            // Same pattern as the stand-by label, using the trailer prefix string.
            mInTrailerLiveShowTextView.setText(mContext.getString(R.string.live_show_in_trailer_text) + mContext.getString(R.string.live_show_num, count));
        }
    }

    @Override
    public void setLiveShowInProgressTag(int visibility) {
        if (mInProgressImageView != null) {
            mInProgressImageView.setVisibility(visibility);
        }
    }

    @Override
    public void onBannerClicked(int position, Banner banner, HomeHotBlockAdapter.BannerType bannerType) {
        // Logs the click, then lets SwitchFragmentUtil navigate from the banner link. The type
        // string it returns picks one extra per-type analytics event; an empty or unmatched type
        // logs nothing more.
        Uri uri = Uri.parse(banner.link);
        UmengStatisticsUtil.onBannerClick(mContext, position);
        String type = SwitchFragmentUtil.switchToFragmentFromType(mContext, uri, mNavigationManager, banner.title, "首页banner中的商品", DataAnalyticsUtil.SourceType.banner.name(), banner.id);
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "live_show":
                    UmengStatisticsUtil.onBannerLiveRoomClick(mContext);
                    break;
                case "catalogs":
                    UmengStatisticsUtil.onBannerCatalogItemListClick(mContext);
                    break;
                case "brands":
                    UmengStatisticsUtil.onBannerBrandListClick(mContext);
                    break;
                case "subjects":
                    UmengStatisticsUtil.onBannerSubjectListClick(mContext);
                    break;
                case "http":
                    UmengStatisticsUtil.onBannerWebListClick(mContext);
                    break;
            }
        }
    }

    @Override
    public void onLiveStatusChanged(LiveShow liveShow) {
        // Drop the first listed item whose show also has status 4000
        if (liveShow.status == LiveShow.STATUS_OVER) {
            for (LiveShowTabItemViewModel tabItem : getViewModel().getCurrentLiveShowList().getItems()) {
                if (tabItem.liveShow.status == LiveShow.STATUS_OVER) {
                    // The break right after remove is required. Continuing the for-each over the
                    // modified list would throw ConcurrentModificationException.
                    viewModel.getCurrentLiveShowList().getItems().remove(tabItem);
                    break;
                }
            }
        }

        // For a show that has started, the view model updates its state and recounts the
        // all-filter total. The adapter is refreshed for every status, not just these two.
        if (liveShow.status == LiveShow.STATUS_IN_PROGRESS) {
            viewModel.changeLiveShowStatus(liveShow);
            viewModel.setAllLiveShowNum();
        }

        if (mAdapter != null) {
            ((LiveShowListBlockAdapter) mAdapter).refresh();
        }
    }

    @Override
    public void onLiveShowCatalogExtends() {
        // A catalog expanding only needs the wrapping adapter redrawn; no data changes here.
        if (mBookendsAdapter != null) {
            mBookendsAdapter.notifyDataSetChanged();
        }
    }
}
