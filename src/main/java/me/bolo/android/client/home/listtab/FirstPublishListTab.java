/*
 * Drives the home tab that lists live shows, banners and articles, using a RecyclerListTab backed
 * by FPViewModel. The constructor gives the tab's bucketed list to the view model and registers a
 * push listener on MainActivity's push service, and onDestroyView unregisters it. FPListAdapter
 * receives this tab as its click handler, so banner, live-show, catalog and article taps come back
 * here, where they navigate through NavigationManager and send tracking events. Following a show
 * runs a token check, then an optional login dialog, then viewModel.followLiveShow, and the result
 * returns through followLiveShowSuccess. Push updates and the scroll listener change the shown
 * cells in place and then redraw the adapter.
 */
package me.bolo.android.client.home.listtab;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.facebook.common.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.home.adapter.FPListAdapter;
import me.bolo.android.client.home.bucketedlist.FirstPublishBucketedList;
import me.bolo.android.client.home.event.ArticleClickedListener;
import me.bolo.android.client.home.event.BannerClickedListener;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.home.iview.FirstPublishView;
import me.bolo.android.client.home.viewholder.LiveShowBanner2ViewHolder;
import me.bolo.android.client.home.viewmodel.FPViewModel;
import me.bolo.android.client.liveroom.concreate.LiveRoomFragment;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.Section;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.model.poll.LiveShowOnline;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.push.PushService;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.StringUtils;
import me.bolo.android.client.utils.SwitchFragmentUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerListTab;
import me.bolo.android.utils.PlayUtils;

public class FirstPublishListTab extends RecyclerListTab<FirstPublishBucketedList, FirstPublishView, FPViewModel> implements
        FirstPublishView, BannerClickedListener, LiveShowEventHandler, ArticleClickedListener {

    /**
     * Half the display height in pixels, computed once in the constructor. The scroll listener
     * compares each live-show card's center against it to choose which banner is visible.
     */
    private int displayCenterY;
    /**
     * Buffer reused by getLocationOnScreen on every scroll pass, so no array is allocated per
     * holder per frame. Index 1 holds the on-screen y.
     */
    private int[] locations = new int[2];

    /**
     * The same instance must be passed to removeListener in onDestroyView, so it is kept in a
     * field.
     */
    private LiveShowListPushListener mLiveShowListPushListener;

    public FirstPublishListTab(final Context context, final BolomeApi api,
                               final NavigationManager navigationManager, final LayoutInflater inflater,
                               BolomeTabbedAdapter.TabData tabData) {
        super(context, api, navigationManager, inflater, tabData);
        // Gives the view model the same list object the tab owns, so data it loads is the data the
        // adapter renders.
        viewModel.setBucketedList(mList);

        mLiveShowListPushListener = new LiveShowListPushListener(LiveShowOnline.class);
        ((MainActivity) mContext).mPushService.addPushListener(mLiveShowListPushListener);

        displayCenterY = PlayUtils.getDisplayHeight(mContext) / 2;
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) mContext).mPushService.removeListener(mLiveShowListPushListener);
        super.onDestroyView();
    }

    @Override
    public Class<FPViewModel> getViewModelClass() {
        return FPViewModel.class;
    }


    @Override
    protected BindingRecyclerAdapter createAdapter(final FirstPublishBucketedList data) {
        // This tab is passed in three listener positions, so banner, live-show and article
        // callbacks all arrive at the methods below.
        return new FPListAdapter(mContext, mNavigationManager, this, data, viewModel, this, this);
    }


    @Override
    public void loadData(final boolean pullToRefresh) {
        viewModel.loadData(pullToRefresh);
    }

    @Override
    public void refreshFirstPublishBlocks() {
        // Redraws every row. Push updates and follow results change model objects in place and
        // depend on this to become visible.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBannerClicked(int position, final Banner banner, final int bannerType) {
        // banner.link must be non-null, because Uri.parse rejects null.
        Uri uri = Uri.parse(banner.link);
        UmengStatisticsUtil.onBannerClick(mContext, position);
        // The helper navigates to the destination and returns a type string. That string is used
        // only to choose an extra statistics event. An empty string or an unlisted type sends only
        // the generic banner-click event.
        String typeStr = SwitchFragmentUtil.switchToFragmentFromType(mContext, uri, mNavigationManager, banner.title,
                "首页banner中的商品", getSourceTypeFromBannerType(bannerType).name(), banner.id);
        if (!TextUtils.isEmpty(typeStr)) {
            switch (typeStr) {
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

    /**
     * Maps 1 to banner, 2 to nomination and 3 to freestyle. Any other value, for example 5, keeps
     * the initial banner default.
     */
    private DataAnalyticsUtil.SourceType getSourceTypeFromBannerType(int type) {
        DataAnalyticsUtil.SourceType sourceType = DataAnalyticsUtil.SourceType.banner;
        switch (type) {
            case 1:
                sourceType = DataAnalyticsUtil.SourceType.banner;
                break;
            case 2:
                sourceType = DataAnalyticsUtil.SourceType.nomination;
                break;
            case 3:
                sourceType = DataAnalyticsUtil.SourceType.freestyle;
                break;
        }
        return sourceType;
    }

    @Override
    public void onClickLiveShow(LiveShow liveShow, int position) {
        // Ignores a missing show or a show without an id, so navigation never receives an empty
        // id.
        if (liveShow == null || TextUtils.isEmpty(liveShow.liveshowId))
            return;
        // A show in trailer uses the room's default entry. Any other state opens the LIVEROOM tab
        // explicitly.
        if (liveShow.isInTrailer()) {
            mNavigationManager.goToLiveRoom(liveShow.liveshowId);
        } else {
            mNavigationManager.goToLiveRoom(liveShow.liveshowId, null, LiveRoomFragment.LiveTab.LIVEROOM);
        }
    }

    @Override
    public void onClickCatalog(LiveShow liveShow, String catalogId, int position) {
        // Only catalogId is checked here, and liveShow is dereferenced for tracking afterwards.
        if (TextUtils.isEmpty(catalogId))
            return;
        mNavigationManager.goToCatalogDetails(0, catalogId, 1, "live_catalog");
        mTracker.send(new HitBootBuilders.EventBuilder()
                .setAction("home_live_card_product")
                .setLiveShowId(liveShow.liveshowId)
                .setCatalogId(catalogId)
                .build());
    }

    @Override
    public void onClickLookMoreCatalog(LiveShow liveShow) {
        if (liveShow != null) {
            // The branching here is the reverse of onClickLiveShow: a show on stand-by opens the
            // LIVEROOM tab, and any other state uses the default entry.
            if (liveShow.isStandBy()) {
                mNavigationManager.goToLiveRoom(liveShow.liveshowId, null, LiveRoomFragment.LiveTab.LIVEROOM);
            } else {
                mNavigationManager.goToLiveRoom(liveShow.liveshowId);
            }

            mTracker.send(new HitBootBuilders.EventBuilder()
                    .setAction("home_live_card_product_more")
                    .setLiveShowId(liveShow.liveshowId)
                    .build());
        }
    }

    @Override
    public void onClickLiveShowArticle(String liveShowId, String articleId, String link, int position) {
        if (TextUtils.isEmpty(link))
            return;
        // 判断是否是网络链接
        if (!UriUtil.isNetworkUri(Uri.parse(link))) {
            // A relative link is prefixed with the stored H5 base URL. For example, "/a/1" becomes
            // the base followed by "/a/1". A link that is already a network URI is left unchanged.
            link = BolomePreferences.h5Url.get() + link;
        }
        mNavigationManager.goToLiveRoom(liveShowId, link);
        mTracker.send(new HitBootBuilders.EventBuilder()
                .setAction("home_live_article")
                .setValue(articleId)
                .setLiveShowId(liveShowId)
                .build());
    }

    @Override
    public void onClickFollowLiveShow(final LiveShow liveShow, final String message, final int position) {
        // A non-empty stored token counts as logged in. Otherwise the follow runs only after the
        // login dialog reports success, and a cancelled login does nothing.
        if (!TextUtils.isEmpty(BolomePreferences.token.get())) {
            followLiveShow(liveShow, message, position);
        } else {
            showLoginDialog(new LoginResultListener() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        followLiveShow(liveShow, message, position);
                    }
                }
            });
        }
    }

    private void followLiveShow(LiveShow liveShow, String message, int position) {
        // A show that is already booked only shows a toast, and no request or tracking event is
        // sent.
        if (liveShow.hasBooked) {
            showToast(R.string.follow_live_show_past);
        } else {
            viewModel.followLiveShow(liveShow, position);
            mTracker.send(new HitBootBuilders.EventBuilder()
                    .setAction("home_live_book")
                    .setLiveShowId(liveShow.liveshowId)
                    .build());
        }
    }


    @Override
    public void followLiveShowSuccess(LiveShow liveShow, Booking booking, int position) {
        // A null booking is ignored. Otherwise the booking fields are copied onto the show, and an
        // exception partway through is printed and swallowed, leaving whatever fields were already
        // set.
        if (booking != null) {
            try {
                if (!TextUtils.isEmpty(booking.description)) {
                    showToast(booking.description);
                }
                liveShow.booking = booking;
                liveShow.setBookingTotal(booking.bookingTotal);
                liveShow.setHasBooked(booking.hasBooked);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void showError(VolleyError error) {
        handleEventError(error, null);
    }


    @Override
    public void onClickReadArticle(LiveShowArticle article, int position) {
        viewModel.readArticle(article, position);
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-to-refresh indicator started by a loadData(true) refresh.
        mContentView.onRefreshComplete();
    }

    @Override
    protected void decorateRecyclerView() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast is valid because createAdapter always builds an FPListAdapter. The
                // sparse array holds the adapter's live-show banner holders keyed by int.
                SparseArray<LiveShowBanner2ViewHolder> holders = ((FPListAdapter) mAdapter).getShowBanner2ViewHolderSparseArray();
                int size = holders.size();
                int key;
                // Iterates by index and resolves each key back to its holder, skipping holders
                // whose model or root view is missing.
                for (int index = 0; index < size; index++) {
                    key = holders.keyAt(index);
                    LiveShowBanner2ViewHolder liveShowViewHolder = holders.get(key);
                    if (liveShowViewHolder == null)
                        continue;
                    LiveShowCellModel liveShowCellModel = liveShowViewHolder.getLiveShowCellModel();
                    if (liveShowCellModel == null)
                        continue;
                    View rootView = liveShowViewHolder.getRootView();
                    if (rootView == null)
                        continue;
                    rootView.getLocationOnScreen(locations);
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    int top = locations[1];
                    // The center uses the layout-params height, not the measured height. For
                    // example, top 800 and height 400 give 1000. Adding half of a 50-pixel status
                    // bar (25) gives 1025, which on a 1920-pixel display is below the center of
                    // 960.
                    int viewCenterY = top + layoutParams.height / 2;
                    int statusBarHeight = Utils.getStatusBarHeight((Activity) mContext) / 2;
                    // Half the status bar height is added to the view's center before comparing
                    // against the screen center.
                    int centerY = viewCenterY + statusBarHeight;
                    // Cross-fade the two banners when the cell's center passes the screen center
                    if (centerY > displayCenterY) {
                        // Model 2 means the card is below the center, with banner fading in and
                        // banner2 fading out. Model 1 means the reverse. Checking the stored model
                        // makes each one-second animation start only when the state changes, not
                        // on every scroll frame.
                        if (liveShowCellModel.getModel() != 2) {
                            ObjectAnimator anim = ObjectAnimator.ofFloat(liveShowViewHolder.getBanner(), "alpha",
                                    new float[]{0F, 1.0F}).setDuration(1000);
                            anim.start();
                            ObjectAnimator anim_2 = ObjectAnimator.ofFloat(liveShowViewHolder.getBanner2(), "alpha",
                                    new float[]{1.0F, 0F}).setDuration(1000);
                            anim_2.start();
                            liveShowCellModel.setModel(2);
                        }
                    } else {
                        if (liveShowCellModel.getModel() != 1) {
                            ObjectAnimator anim = ObjectAnimator.ofFloat(liveShowViewHolder.getBanner(), "alpha",
                                    new float[]{1.0F, 0F}).setDuration(1000);
                            anim.start();
                            ObjectAnimator anim_2 = ObjectAnimator.ofFloat(liveShowViewHolder.getBanner2(), "alpha",
                                    new float[]{0F, 1.0F}).setDuration(1000);
                            anim_2.start();
                            liveShowCellModel.setModel(1);
                        }
                    }
                }
                // Called once per scroll event, after all holders are processed.
                showUpView();
            }
        });
    }

    /**
     * Receives LiveShowOnline pushes and patches the attendance and booking counts of shows
     * already loaded.
     */
    private class LiveShowListPushListener extends PushService.PushListener<LiveShowOnline> {
        public LiveShowListPushListener(Class<LiveShowOnline> pollCollectionClass) {
            super(pollCollectionClass);
        }

        @Override
        public void onDataChanged(List<LiveShowOnline> list) {
            // Does nothing before the first page of sections exists or when the push carries no
            // items.
            if (viewModel == null || list == null || list.isEmpty() || !viewModel.hasFirstPageSections())
                return;
            ArrayList<Section> sections = viewModel.getFirstPageSections();
            int liveShowSize = sections.size();
            int size = list.size();
            for (int j = 0; j < size; j++) {
                LiveShowOnline liveShowOnline = list.get(j);
                // For each pushed item, scans only sections of type "show" and stops at the first
                // one whose show id matches.
                for (int i = 0; i < liveShowSize; i++) {
                    Section section = sections.get(i);
                    if (!TextUtils.equals("show", section.type))
                        continue;
                    LiveShow liveShow = section.show;
                    if (TextUtils.equals(liveShowOnline.showId, liveShow.liveshowId)) {
                        // The numeric checks keep Integer.valueOf from throwing on non-numeric
                        // text. The booking total is written only when the show already has a
                        // booking object.
                        if (StringUtils.isNumeric(liveShowOnline.attendTotal))
                            liveShow.attendTotal = Integer.valueOf(liveShowOnline.attendTotal);
                        if (liveShow.booking != null && StringUtils.isNumeric(liveShowOnline.bookingTotal))
                            liveShow.booking.bookingTotal = Integer.valueOf(liveShowOnline.bookingTotal);
                        break;
                    }
                }
            }
            // One full redraw after all items are applied, even when no section matched.
            refreshFirstPublishBlocks();
        }
    }

}
