/*
 * Backs the home tab: it fetches the home blocks through mBolomeApi and flattens them in
 * bindCellModels into a position-indexed mapping of view type and cell data, whose size is exposed
 * by getCount and contents by getCellMapping. The constructor registers a local broadcast receiver
 * that stays live until onModelRemoved; a login change reloads the current URL, and a live-show
 * change patches show counts in place. attachView and detachView add and remove a push listener
 * whose payloads fire barrage messages through danMuHelper and refresh the featured live show's
 * totals. bindCellModels also starts a single countdown timer, which cancel stops and clears.
 */
package me.bolo.android.client.home.viewmodel;

import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.R;
import me.bolo.android.client.home.broadcastreceiver.HomeDataChangeBroadcastReceiver;
import me.bolo.android.client.home.broadcastreceiver.HomeDataChangeListener;
import me.bolo.android.client.home.event.HomeTabEventHandler;
import me.bolo.android.client.home.iview.HomeNativeView;
import me.bolo.android.client.im.TextMessage;
import me.bolo.android.client.liveroom.DanMuHelper;
import me.bolo.android.client.model.catalog.CatalogCellModel;
import me.bolo.android.client.model.experience.Experience;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.HomeBlocks;
import me.bolo.android.client.model.home.IconRow;
import me.bolo.android.client.model.home.Review;
import me.bolo.android.client.model.home.ReviewCellModel;
import me.bolo.android.client.model.home.Section;
import me.bolo.android.client.model.home.SubjectCellModel;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.model.live.ReadArticle;
import me.bolo.android.client.model.poll.LiveShowOnline;
import me.bolo.android.client.model.poll.PollCollection;
import me.bolo.android.client.push.PushService;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.client.utils.StringUtils;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class HomeNativeViewModel extends MvvmBindingViewModel<HomeBlocks, HomeNativeView>
        implements HomeDataChangeListener {

    /**
     * View type codes; the numbering is not contiguous and does not follow display order, which is
     * set only by the order of steps in bindCellModels.
     */
    public static final int VIEW_TYPE_BANNER = 0;
    public static final int VIEW_TYPE_ICON = 1;
    public static final int VIEW_TYPE_BB_LIVE_SHOW = 8;
    public static final int VIEW_TYPE_LIVE_SHOW = 2;
    public static final int VIEW_TYPE_CATALOG = 3;
    public static final int VIEW_TYPE_SUBJECT = 4;
    public static final int VIEW_TYPE_REVIEW = 5;
    public static final int VIEW_TYPE_FREE = 6;

    public static final int VIEW_TYPE_SEPARATOR_IMG = 9;
    public static final int VIEW_TYPE_FOOTER = 10;
    public static final int VIEW_TYPE_TWEET = 11;

    // data
    private HomeBlocks homeBlocks;
    /**
     * Last URL given to loadData, kept so loginStatusChange can reload the same page; null until
     * loadData first runs.
     */
    private String currentUrl ;
    // number of cells in the recyclerview
    private int count;

    // mapping from cell position to its view type and cell data
    private SparseArray<Pair<Integer, Object>> cellMapping = new SparseArray<>();

    // broadcast receiver
    private HomeDataChangeBroadcastReceiver mHomeDataChangeBroadcastReceiver;

    /**
     * Built with PollCollection.class so pushed payloads are delivered as that type; it is handed
     * to the view on attach and taken back on detach.
     */
    private LiveBarrageListener liveBarrageListener = new LiveBarrageListener(PollCollection.class);

    /**
     * May be null; playLiveBarrage then drops the barrage messages instead of showing them.
     */
    private DanMuHelper danMuHelper;

    /**
     * Cleared in detachView, so callers must set it again after a reattach.
     */
    private HomeTabEventHandler eventHandler;

    // count down
    private LiveShowCountDownTimer mLiveShowCountDownTimer;

    /**
     * Largest time until start, in milliseconds, among trailer shows seen by bindCellModels. It
     * only ever grows and clearState does not reset it, e.g. shows starting in 30 s and then 90 s
     * leave 90000.
     */
    private long maxMilliseconds;


    public HomeTabEventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(HomeTabEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public DanMuHelper getDanMuHelper() {
        return danMuHelper;
    }

    public void setDanMuHelper(DanMuHelper danMuHelper) {
        this.danMuHelper = danMuHelper;
    }

    /**
     * Registers with the app-wide LocalBroadcastManager rather than a view, so the receiver
     * survives attach and detach cycles and is removed only in onModelRemoved.
     */
    public HomeNativeViewModel() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("me.bolo.android.client.login.status.change");
        intentFilter.addAction("me.bolo.android.client.live.show.change");

        mHomeDataChangeBroadcastReceiver = new HomeDataChangeBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(BolomeApp.get()).registerReceiver(mHomeDataChangeBroadcastReceiver, intentFilter);
    }


    /**
     * The listener is added only if the attach actually left a view attached, matching the
     * isViewAttached check in detachView.
     */
    @Override
    public void attachView(HomeNativeView view) {
        super.attachView(view);
        if (isViewAttached()) {
            getView().addLiveBarrageListener(liveBarrageListener);
        }
    }

    /**
     * With cached data the cells are rebound and shown at once, and a request is made only on
     * pull-to-refresh, e.g. cached data with pullToRefresh false makes no request. Without data it
     * shows loading and always requests. This object is both response and error listener, so
     * results arrive in onResponse and onErrorResponse.
     */
    public void loadData(String url, boolean pullToRefresh) {
        currentUrl = url;

        if (isDataReady()) {
            if (isViewAttached()) {
                bindCellModels();
                getView().setData(homeBlocks);
                getView().showContent();
            }
            if (pullToRefresh) {
                mBolomeApi.getHomeBlocks(url, this, this);
            }
        } else {
            if (isViewAttached()) {
                getView().showLoading(pullToRefresh);
            }
            mBolomeApi.getHomeBlocks(url, this, this);
        }
    }

    /**
     * No error listener is passed, so a failed status query gives the view no callback.
     */
    public void queryLiveShowStatus(String showId) {
        mBolomeApi.getLiveShow(showId, new Response.Listener<LiveShow>() {
            @Override
            public void onResponse(LiveShow liveShow) {
                if (isViewAttached()) {
                    getView().updateLiveShowStatus(liveShow);
                }
            }
        }, null);
    }

    /**
     * Copies the server's like count and liked flag onto the given Review even when no view is
     * attached, then tells the view which position changed so only that cell needs redrawing.
     */
    public void likeExperience(final Review review, final int position) {
        mBolomeApi.likeExperience(String.valueOf(review.reviewId), new Response.Listener<Experience>() {
            @Override
            public void onResponse(Experience experience) {
                review.like = experience.like;
                review.liked = experience.liked;
                if (isViewAttached()) {
                    getView().likeExperienceSuccess(position);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isViewAttached()) {
                    getView().showEventError(volleyError);
                }
            }
        });
    }

    /**
     * Rebuilds the mapping from position 0 in a fixed order: one cell for all banners, one per
     * icon row, the featured live show, freestyle, one per show, one per known section, then the
     * footer. Example: 2 banners, 3 icon rows, 2 shows and 4 known sections give banner 0, icons 1
     * to 3, shows 4 and 5, sections 6 to 9, footer 10, and count 11.
     */
    private void bindCellModels() {
        // Without this reset positions would continue from the previous bind and stale cells would
        // stay in the mapping.
        clearState();

        if (hasBanners()) {
            cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_BANNER, homeBlocks.banners));
        }

        if (hasIcons()) {
            for (IconRow icon : homeBlocks.icons) {
                cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_ICON, icon));
            }
        }

        if (hasLive()) {
            LiveShowCellModel showCellModel = new LiveShowCellModel(homeBlocks.live);
            cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_BB_LIVE_SHOW, showCellModel));
        }

        if (hasFreeStyle()) {
            cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_FREE, homeBlocks.freestyle));
        }

        if (hasShows()) {
            long milliseconds;
            int cw_total = homeBlocks.shows.size();
            for (int j = 0; j < cw_total; j++) {
                LiveShow item = homeBlocks.shows.get(j);
                if (item.isInTrailer()) {
                    // startDate is in seconds, so it is scaled to milliseconds before subtracting
                    // the current time; a show starting 120 s from now gives 120000.
                    milliseconds = item.startDate * 1000L - System.currentTimeMillis();
                    if (milliseconds > maxMilliseconds) {
                        maxMilliseconds = milliseconds;
                    }
                }
                final LiveShowCellModel item_model = new LiveShowCellModel(item);
                cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_LIVE_SHOW, item_model));
            }

            // Created only while the field is null, so later binds do not restart it with a new
            // maximum; after cancel nulls it, the next bind with shows builds a fresh one ticking
            // each second.
            if (mLiveShowCountDownTimer == null) {
                mLiveShowCountDownTimer = new LiveShowCountDownTimer(maxMilliseconds, 1000L);
                mLiveShowCountDownTimer.start();
            }
        }

        if (hasSections()) {
            int size = homeBlocks.sections.size();
            for (int i = 0; i < size; i++) {
                Section section = homeBlocks.sections.get(i);
                // TextUtils.equals tolerates a null type; sections of any type not matched below
                // get no cell and take no position.
                if (TextUtils.equals(section.type, "show")) {
                    LiveShowCellModel showCellModel = new LiveShowCellModel(section.show);
                    cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_LIVE_SHOW, showCellModel));
                } else if (TextUtils.equals(section.type, "review")) {
                    ReviewCellModel reviewCellModel = new ReviewCellModel(section.review);
                    cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_REVIEW, reviewCellModel));
                } else if (TextUtils.equals(section.type, "catalog")) {
                    CatalogCellModel catalogCellModel = new CatalogCellModel(section.catalog);
                    cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_CATALOG, catalogCellModel));
                } else if (TextUtils.equals(section.type, "subject")) {
                    SubjectCellModel subjectCellModel = new SubjectCellModel(section.subject);
                    cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_SUBJECT, subjectCellModel));
                } else if (TextUtils.equals(section.type, "free_style")) {
                    cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_FREE, section.freeStyle));
                } else if (TextUtils.equals(section.type, "separator")) {
                    cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_SEPARATOR_IMG, section.separator));
                } else if (TextUtils.equals(section.type, "tweet")) {
                    cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_TWEET, section.tweet));
                }
            }
        }
        // The footer is always added with null data, so count is at least 1 after any bind, even
        // when every block is empty.
        cellMapping.put(count++, new Pair<Integer, Object>(VIEW_TYPE_FOOTER, null));
    }


    /**
     * The response is stored even with no view attached, so a later loadData can bind it from
     * cache; binding and banner queries happen only when attached.
     */
    @Override
    public void onResponse(HomeBlocks response) {
        homeBlocks = response;
        if (isViewAttached()) {
            bindCellModels();
            getView().setData(response);
            getView().showContent();

            if (hasBanners()) {
                for (Banner banner : getBanners()) {
                    // live show banner
                    if (banner.kind == 1000) {
                        // For a live-show banner the link's last path segment is taken as the show
                        // id, and each such banner starts its own status request.
                        Uri uri = Uri.parse(banner.link);
                        queryLiveShowStatus(uri.getLastPathSegment());
                    }
                }
            }
        }
    }

    /**
     * Earlier homeBlocks are kept, so isDataReady stays true after a failed refresh.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (isViewAttached()) {
            getView().showError(error, false);
        }
    }

    @Override
    public boolean isDataReady() {
        return homeBlocks != null;
    }

    /**
     * A live block with an empty or null id counts as absent and gets no cell.
     */
    public boolean hasLive() {
        return isDataReady() && homeBlocks.live != null && !TextUtils.isEmpty(homeBlocks.live.liveshowId);
    }

    public boolean hasFreeStyle() {
        return isDataReady() && homeBlocks.freestyle != null;
    }

    public boolean hasShows() {
        return isDataReady()
                && homeBlocks.shows != null
                && homeBlocks.shows.size() > 0;
    }

    public boolean hasBanners() {
        return isDataReady()
                && homeBlocks.banners != null
                && homeBlocks.banners.size() > 0;
    }

    /**
     * Returns the list without a data check, so callers must test hasBanners first.
     */
    public List<Banner> getBanners() {
        return homeBlocks.banners;
    }

    public boolean hasIcons() {
        return isDataReady()
                && homeBlocks.icons != null
                && homeBlocks.icons.size() > 0;
    }

    public boolean hasSections() {
        return isDataReady()
                && homeBlocks.sections != null
                && homeBlocks.sections.size() > 0;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the field itself, so a later bind changes what callers already hold.
     */
    public SparseArray getCellMapping() {
        return cellMapping;
    }

    /**
     * Resets only the cell mapping; maxMilliseconds and the countdown timer are left as they are.
     */
    public void clearState() {
        count = 0;
        cellMapping.clear();
    }

    /**
     * The listener is removed before the superclass detaches, because the view is needed to reach
     * it.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if(isViewAttached()) {
            getView().removeLiveBarrageListener(liveBarrageListener);
        }
        super.detachView(retainInstance);
        this.eventHandler = null;
    }

    /**
     * Pairs with the registration in the constructor.
     */
    @Override
    public void onModelRemoved() {
        super.onModelRemoved();

        if (mHomeDataChangeBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(BolomeApp.get()).unregisterReceiver(mHomeDataChangeBroadcastReceiver);
        }
    }

    /**
     * Only reports the booking and position to the view; no model state is changed here.
     */
    public void followLiveShow(final LiveShow liveShow, final int position) {
        mBolomeApi.subscribeLiveShow(liveShow.liveshowId, new Response.Listener<Booking>() {
            @Override
            public void onResponse(Booking booking) {
                if (isViewAttached()) {
                    getView().followLiveShowSuccess(liveShow, booking, position);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isViewAttached()) {
                    getView().showEventError(volleyError);
                }
            }
        });
    }

    /**
     * Passing true forces a request even when data is cached, so login-dependent content is
     * fetched again.
     */
    @Override
    public void loginStatusChange() {
        loadData(currentUrl, true);
    }

    @Override
    public void liveShowDataChange(LiveShow changeLiveShow) {
        // The featured live show is checked first and the method returns on a match, so a show
        // listed in shows or sections with the same id is not updated in that case.
        if (hasLive() && changeLiveShow.liveshowId.equals(homeBlocks.live.liveshowId)) {
            homeBlocks.live.setAttendTotal(changeLiveShow.attendTotal);
            if(changeLiveShow.booking != null){
                homeBlocks.live.booking = changeLiveShow.booking;
                homeBlocks.live.setBookingTotal(changeLiveShow.booking.bookingTotal);
                homeBlocks.live.setHasBooked(changeLiveShow.booking.hasBooked);
            }
            return;
        }

        // Holds references to the same LiveShow objects as homeBlocks, so updating an item updates
        // the home data; only the first match is updated because of the break.
        List<LiveShow>  liveShows = new ArrayList<>();

        if(hasShows()){
            liveShows.addAll(homeBlocks.shows);
        }
        if (hasSections()) {
            int size = homeBlocks.sections.size();
            for (int i = 0; i < size; i++) {
                Section section = homeBlocks.sections.get(i);
                if (TextUtils.equals(section.type, "show")) {
                    liveShows.add(section.show);
                }
            }
        }

        int len = liveShows.size();
        for(int i = 0; i < len; i++){
            LiveShow item = liveShows.get(i);
            if(TextUtils.equals(changeLiveShow.liveshowId,item.liveshowId)){
                item.setAttendTotal(changeLiveShow.attendTotal);
                if(changeLiveShow.booking != null){
                    item.booking = changeLiveShow.booking;
                    item.setBookingTotal(changeLiveShow.booking.bookingTotal);
                    item.setHasBooked(changeLiveShow.booking.hasBooked);
                }
                break;
            }
        }
    }

    /**
     * Fires at most 50 messages per push, e.g. 80 messages fire the first 50, skipping null
     * entries. Online counts then update only the featured live show, and only from numeric
     * strings.
     */
    private void playLiveBarrage(final PollCollection pollCollection) {
        if(pollCollection.barrageMessages != null && pollCollection.barrageMessages.size() > 0){
            final int length = pollCollection.barrageMessages.size() < 50 ? pollCollection.barrageMessages.size() : 50;
            for(int i =  0; i < length ; i++){
                TextMessage textMessage = pollCollection.barrageMessages.get(i);
                if (danMuHelper != null && textMessage != null) {
                    danMuHelper.shotTextDanMuView(textMessage);
                }
            }
        }

        List<LiveShowOnline> liveShowOnlineList = pollCollection.liveShowOnlineList;
        if(liveShowOnlineList != null && hasLive()){
            int len = liveShowOnlineList.size();
            for (int i = 0; i < len; i++) {
                LiveShowOnline item = liveShowOnlineList.get(i);
                if(TextUtils.equals(homeBlocks.live.liveshowId, item.showId)){
                    if(StringUtils.isNumeric(item.attendTotal)){
                        homeBlocks.live.setAttendTotal(Integer.valueOf(item.attendTotal));
                    }
                    // The booking total is applied only when the live show already has a booking.
                    if(homeBlocks.live.booking != null && StringUtils.isNumeric(item.bookingTotal)){
                        homeBlocks.live.setBookingTotal(Integer.valueOf(item.bookingTotal));
                    }
                }
            }
        }
    }

    /**
     * Each pushed batch uses only its first PollCollection; an empty or null list is ignored.
     */
    private class LiveBarrageListener extends PushService.PushListener<PollCollection> {

        public LiveBarrageListener(Class<PollCollection> type) {
            super(type);
        }

        @Override
        public void onDataChanged(List<PollCollection> list) {
            if (list != null && !list.isEmpty()) {
                final PollCollection pollCollection = list.get(0);
                playLiveBarrage(pollCollection);
            }
        }
    }

    /**
     * A positive deltaPoint zeroes the article's points and shows a toast containing deltaPoint on
     * the application context, so it appears even with no view attached; a zero or negative value
     * changes nothing.
     */
    public void readArticle(final LiveShowArticle article, int position) {
        mBolomeApi.readArticle(article.articleId, new Response.Listener<ReadArticle>() {
            @Override
            public void onResponse(ReadArticle readArticle) {
                if(readArticle.deltaPoint > 0){
                    // 领取成功
                    article.point = 0;
                    Toast.makeText(BolomeApp.get(),
                            String.format(BolomeApp.get().getString(R.string.receiving_success_dialog_message), readArticle.deltaPoint),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isViewAttached()) {
                    getView().showError(volleyError, false);
                }
            }
        });
    }

    public LiveShowCountDownTimer getLiveShowCountDownTimer() {
        return mLiveShowCountDownTimer;
    }

    /**
     * Sets the timer's status to 2 before cancelling, then drops the reference so bindCellModels
     * can create a new timer.
     */
    public void cancel() {
        if (mLiveShowCountDownTimer != null) {
            mLiveShowCountDownTimer.status = 2;
            mLiveShowCountDownTimer.cancel();
            mLiveShowCountDownTimer = null;
        }
    }
}
