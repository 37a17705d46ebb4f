/*
 * A home screen tab that lists home blocks in a recycler view and turns taps on banners, icons,
 * catalogs, reviews and live show cards into navigation, analytics events and view-model requests.
 * The constructor makes this tab the view model's event handler and gives it the DanMuHelper of
 * the hosting MainActivity, so the tab only works inside a MainActivity. Taps reach the handlers
 * here through the adapter. The handlers navigate with NavigationManager and usually send a
 * tracker event. Results come back through HomeNativeView callbacks such as likeExperienceSuccess
 * and followLiveShowSuccess, which refresh the adapter. Liking and following require a stored
 * token; without one a login dialog runs first and the action is retried only on success.
 */
package me.bolo.android.client.home.listtab;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.facebook.common.util.UriUtil;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.client.R;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.fragments.OnCatalogListener;
import me.bolo.android.client.home.adapter.HomeHotBlockAdapter;
import me.bolo.android.client.home.event.ArticleClickedListener;
import me.bolo.android.client.home.event.BannerClickedListener;
import me.bolo.android.client.home.event.HomeTabEventHandler;
import me.bolo.android.client.home.event.IconClickedListener;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.home.iview.HomeNativeView;
import me.bolo.android.client.home.viewmodel.HomeNativeViewModel;
import me.bolo.android.client.liveroom.concreate.LiveRoomFragment;
import me.bolo.android.client.model.ShareMessage;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.HomeBlocks;
import me.bolo.android.client.model.home.Icon;
import me.bolo.android.client.model.home.Review;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.poll.PollCollection;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.push.PushService;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.reuse.divider.FlexibleDividerDecoration;
import me.bolo.android.client.reuse.divider.HorizontalDividerItemDecoration;
import me.bolo.android.client.layout.SharePanelUtils;
import me.bolo.android.client.utils.DataAnalyticsUtil;
import me.bolo.android.client.utils.SwitchFragmentUtil;
import me.bolo.android.client.utils.UmengStatisticsUtil;
import me.bolo.android.image.ImageDelegateFactory;
import me.bolo.android.mvvm.RecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerTab;
import me.bolo.android.utils.PlayUtils;

/**
 * One object acts as the view, every adapter listener and the divider size provider, so each
 * role's callbacks share the same viewModel, mAdapter and mTracker.
 */
public class HomeNativeListTab extends RecyclerTab<HomeBlocks, HomeNativeView, HomeNativeViewModel>
        implements HomeNativeView, OnCatalogListener,
        BannerClickedListener, HomeTabEventHandler, FlexibleDividerDecoration.SizeProvider,
        IconClickedListener, LiveShowEventHandler, ArticleClickedListener {

    public HomeNativeListTab(Context context, BolomeApi bolomeApi,
                             NavigationManager navigationManager, LayoutInflater layoutInflater, BolomeTabbedAdapter.TabData tabData) {
        super(context, bolomeApi, navigationManager, layoutInflater, tabData);

        // Relies on viewModel being non-null once the superclass constructor returns.
        viewModel.setEventHandler(this);
        // The cast throws ClassCastException if the context is not a MainActivity.
        viewModel.setDanMuHelper(((MainActivity) mContext).getDanMuHelper());
    }

    @Override
    public Class<HomeNativeViewModel> getViewModelClass() {
        return HomeNativeViewModel.class;
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        // The same tab is passed for every listener parameter, so each click type the adapter
        // reports lands in a method of this class.
        return new HomeHotBlockAdapter(mContext, mNavigationManager, viewModel,
                this, this, this, this, this);
    }

    @Override
    protected void decorateRecyclerView() {
        super.decorateRecyclerView();
        // Divider thickness comes from dividerSize below. showLastDivider also draws one after the
        // final item unless dividerSize returns 0 for it.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext).
                        colorResId(R.color.grey_background)
                        .sizeProvider(this).showLastDivider().build());
    }

    @Override
    public void loadData(boolean refresh) {
        // The tab's browse URL selects what to load, and the refresh flag is passed through
        // unchanged.
        if (viewModel != null) {
            viewModel.loadData(mTabData.browseTab.url, refresh);
        }
    }

    @Override
    public void updateLiveShowStatus(LiveShow liveShow) {
        ((HomeHotBlockAdapter) mAdapter).updateLiveShowStatus(liveShow);
    }

    @Override
    public void likeExperienceSuccess(int pos) {
        // Redraws only the liked row rather than the whole list.
        mAdapter.notifyItemChanged(pos);
    }

    /**
     * Maps the banner type to an analytics source and may send a tracker event as a side effect.
     * Type 1 gives banner and sends home_banner_click, 2 gives nomination with no event, 3 gives
     * freestyle and sends home_freestyle, and any other value falls back to banner with no event.
     * Each call can therefore count a click again.
     */
    private DataAnalyticsUtil.SourceType getSourceTypeFromBannerType(int type, Banner banner) {
        DataAnalyticsUtil.SourceType sourceType;
        switch (type) {
            case 1:
                sourceType = DataAnalyticsUtil.SourceType.banner;
                mTracker.send(new HitBootBuilders.EventBuilder()
                                .setAction("home_banner_click")
                                .setValue(banner.id).setUrl(banner.link).build()
                );
                break;
            case 2:
                sourceType = DataAnalyticsUtil.SourceType.nomination;
                break;
            case 3:
                sourceType = DataAnalyticsUtil.SourceType.freestyle;
                mTracker.send(new HitBootBuilders.EventBuilder()
                                .setAction("home_freestyle")
                                .setValue(banner.id).setUrl(banner.link).build()
                );
                break;
            default:
                sourceType = DataAnalyticsUtil.SourceType.banner;
                break;
        }
        return sourceType;
    }

    @Override
    public void onBannerClicked(int pos, Banner banner, int type) {
        Uri uri = Uri.parse(banner.link);
        UmengStatisticsUtil.onBannerClick(mContext, pos);
        // The source-type helper runs while the arguments are evaluated, so its tracker event is
        // sent before navigation. The returned string names the kind of destination reached and is
        // used only to pick an extra Umeng statistic.
        String toType = SwitchFragmentUtil.switchToFragmentFromType(mContext, uri, mNavigationManager,
                banner.title, "首页banner中的商品", getSourceTypeFromBannerType(type, banner).name(), banner.id);
        if (!TextUtils.isEmpty(toType)) {
            // Destination types not listed here, and an empty result, record no extra statistic.
            switch (toType) {
                case "catalogs":
                    UmengStatisticsUtil.onBannerCatalogItemListClick(mContext);
                    break;
                case "brands":
                    UmengStatisticsUtil.onBannerBrandListClick(mContext);
                    break;
                case "http":
                    UmengStatisticsUtil.onBannerWebListClick(mContext);
                    break;
                case "subjects":
                    UmengStatisticsUtil.onBannerSubjectListClick(mContext);
                    break;
                case "live_show":
                    UmengStatisticsUtil.onBannerLiveRoomClick(mContext);
                    break;
            }
        }
    }

    @Override
    public void onIconClicked(int pos, Icon icon) {
        Uri uri = Uri.parse(icon.link);
        // The link's last path segment is passed as the identifier argument, e.g. a link ending in
        // /catalogs/abc passes "abc".
        SwitchFragmentUtil.switchToFragmentFromType(mContext, uri, mNavigationManager,
                icon.title, "首页icon中的商品", DataAnalyticsUtil.SourceType.icon.name(), uri.getLastPathSegment());
        mTracker.send(new HitBootBuilders.EventBuilder()
                        .setAction("home_icon")
                        .setUrl(icon.link).build()
        );
    }

    public void onDismiss(String catalogId) {

    }

    @Override
    public void onCatalogClicked(int pos, String catalogId) {
        UmengStatisticsUtil.onHomeCatalogItemClick(mContext);
        DataAnalyticsUtil.onHomeFeatureListCatalogClick(catalogId);
        // Position and catalog id go to the detail screen; both statistics are recorded before
        // navigating.
        mNavigationManager.goToCatalogDetails(pos, catalogId, 1, "首页商品列表中商品");
        mTracker.send(new HitBootBuilders.EventBuilder()
                        .setAction("home_single_product_card")
                        .setCatalogId(catalogId).build()
        );
    }

    @Override
    public void onClickReviewCatalog(View view) {
        // Here the view's tag must hold the catalog id as a String; the position is always 0.
        mNavigationManager.goToCatalogDetails(0, (String) view.getTag(), 1, "首页商品列表中商品");
        mTracker.send(new HitBootBuilders.EventBuilder()
                        .setAction("home_review_card_product")
                        .setCatalogId((String) view.getTag()).build()
        );
    }

    @Override
    public void onClickReviewShare(View view) {
        // In this handler the tag holds a Review, unlike onClickReviewCatalog, where it holds a
        // String id.
        Review review = (Review) view.getTag();
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.shareTitle = mContext.getString(R.string.experience_share_other_title);

        shareMessage.shareContent = review.content;
        shareMessage.shareWebUrl = mBolomeApi.buildCommentShareUrl(review.catalog.catalogId, String.valueOf(review.reviewId));
        shareMessage.value = review.catalog.catalogId;
        // Only the first image is shared, in its "middlePng" form. With no images, shareImageUrl
        // stays unset.
        if (review.images != null && review.images.size() > 0) {
            shareMessage.shareImageUrl = ImageDelegateFactory.buildImgUri(review.images.get(0), "middlePng").toString();
        }

        // The popup is anchored to the recycler view, and its size argument is 300 dp converted to
        // pixels for the current screen.
        SharePanelUtils.showSharePopupWindow((Activity) mContext, mRecyclerView,
                5, shareMessage, PlayUtils.dipToPixels(mContext, 300));
    }

    @Override
    public void onClickReviewLike(final View view) {
        // A non-empty stored token counts as logged in. The tag is a Pair of the review and its
        // row position, and the position goes to the view model with the like request.
        if(!TextUtils.isEmpty(BolomePreferences.token.get())) {
            Review review = ((Pair<Review, Integer>) view.getTag()).first;
            viewModel.likeExperience(review, ((Pair<Review, Integer>) view.getTag()).second);

            mTracker.send(new HitBootBuilders.EventBuilder()
                            .setAction("home_review_like")
                            .setReviewId(String.valueOf(review.reviewId)).build()
            );
        } else{
            // After a successful login the tag is read again and the same like and event are sent.
            // viewModel is null-checked on this path, and a failed login does nothing.
            showLoginDialog(new LoginResultListener() {
                @Override
                public void onLoginResult(boolean isLoginSuccess) {
                    if(isLoginSuccess){
                        Review review = ((Pair<Review, Integer>) view.getTag()).first;
                        if(viewModel != null) {
                            viewModel.likeExperience(review, ((Pair<Review, Integer>) view.getTag()).second);
                        }

                        mTracker.send(new HitBootBuilders.EventBuilder()
                                        .setAction("home_review_like")
                                        .setReviewId(String.valueOf(review.reviewId)).build()
                        );
                    }
                }
            });
        }
    }

    @Override
    public void onClickHomeFooter(View view) {
        // Opens the home browse tab after this one; e.g. a tab at position 2 opens position 3.
        mNavigationManager.gotoHomeBrowse(mTabData.position + 1, false);
    }


    @Override
    public void showEventMessage(String message) {
    }

    @Override
    public void showEventError(VolleyError error) {
        // Passes the error on with a null second argument.
        handleEventError(error, null);
    }

    @Override
    public void showEventErrorMessage(String message) {
    }

    @Override
    public void onClickLiveShow(LiveShow liveShow, int pos) {
        // A missing show or empty id ends the handler with no navigation and no event.
        if (liveShow == null || TextUtils.isEmpty(liveShow.liveshowId)) {
            return;
        }
        // Shows in trailer use the default live room entry, and all others open the LIVEROOM tab
        // explicitly.
        if (liveShow.isInTrailer()) {
            mNavigationManager.goToLiveRoom(liveShow.liveshowId);
        } else {
            mNavigationManager.goToLiveRoom(liveShow.liveshowId, null, LiveRoomFragment.LiveTab.LIVEROOM);
        }
        mTracker.send(new HitBootBuilders.EventBuilder()
                .setAction("home_live_card")
                .setLiveShowId(liveShow.liveshowId)
                .build());
    }

    @Override
    public void onClickCatalog(LiveShow liveShow, String catalogId, int pos) {
        // An empty catalog id is ignored. liveShow must be non-null because its id goes into the
        // event.
        if (TextUtils.isEmpty(catalogId)) {
            return;
        }

        mNavigationManager.goToCatalogDetails(0, catalogId, 1, "live_catalog");

        mTracker.send(new HitBootBuilders.EventBuilder()
                .setAction("home_live_card_product")
                .setLiveShowId(liveShow.liveshowId)
                .setCatalogId(catalogId)
                .build());
    }

    @Override
    public void onClickLookMoreCatalog(LiveShow liveShow) {
        if (liveShow == null) {
            return;
        }
        // The branches are the reverse of onClickLiveShow: a standby show opens the LIVEROOM tab,
        // and any other show uses the default entry.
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

    @Override
    public void onClickLiveShowArticle(String liveCardId, String articleId, String target, int pos) {
        // An empty target is ignored without an event.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // Relative article links are resolved against the configured H5 base URL
        if (!UriUtil.isNetworkUri(Uri.parse(target))) {
            // Plain concatenation with no slash added, so a target "/a/1" becomes the H5 base
            // followed by "/a/1". http and https targets are kept as given.
            target = BolomePreferences.h5Url.get() + target;
        }
        // The live card id is used as the live room id, with the article URL passed along.
        mNavigationManager.goToLiveRoom(liveCardId, target);

        mTracker.send(new HitBootBuilders.EventBuilder()
                .setAction("home_live_article")
                .setValue(articleId)
                .setLiveShowId(liveCardId)
                .build());
    }

    @Override
    public void onClickFollowLiveShow(final LiveShow liveShow, final String message, final int pos) {
        // Same login gate as review likes: act at once with a token, otherwise only after a
        // successful login.
        if(!TextUtils.isEmpty(BolomePreferences.token.get())) {
            followLiveShow(liveShow, message, pos);
        } else {
            showLoginDialog(new LoginResultListener() {
                @Override
                public void onLoginResult(boolean isLoginSuccess) {
                    if(isLoginSuccess){
                        followLiveShow(liveShow, message, pos);
                    }
                }
            });
        }
    }

    private void followLiveShow(LiveShow liveShow, String message, int pos) {
        // An already booked show only gets a toast, with no request and no event. The
        // home_live_book event is sent when the request is issued, before any result.
        if (liveShow.hasBooked) {
            showToast(R.string.follow_live_show_past);
        } else {
            viewModel.followLiveShow(liveShow, pos);
            mTracker.send(new HitBootBuilders.EventBuilder()
                    .setAction("home_live_book")
                    .setLiveShowId(liveShow.liveshowId)
                    .build());
        }
    }

    @Override
    public void followLiveShowSuccess(LiveShow liveShow, Booking booking, int pos) {
        // A null booking is ignored. Otherwise the description is toasted if present, the booking,
        // total and flag are copied into the show, and the whole list is redrawn. Any exception is
        // printed and swallowed, so fields set before the failure stay set.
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
    public void addLiveBarrageListener(PushService.PushListener<PollCollection> pushListener) {
        ((MainActivity) mContext).addPushListener(pushListener);
    }

    @Override
    public void removeLiveBarrageListener(PushService.PushListener<PollCollection> pushListener) {
        ((MainActivity) mContext).removePushListener(pushListener);
    }

    @Override
    public void onClickReadArticle(LiveShowArticle necArticle, int pos) {
        // Forwards the article and its row position to the view model.
        viewModel.readArticle(necArticle, pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // Returns 0 for the first item when both banners and icons exist, and for the
        // second-to-last item. With 10 items, position 8 gets no divider while position 9, the
        // last one, still gets the full divider.
        if ((viewModel.hasBanners() && viewModel.hasIcons() && position == 0) || position == mAdapter.getItemCount() - 2) {
            return 0;
        }
        // Every other position uses the card_divider_height dimension, in pixels.
        return mContext.getResources().getDimensionPixelSize(R.dimen.card_divider_height);
    }
}
