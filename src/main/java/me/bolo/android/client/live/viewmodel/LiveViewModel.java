/*
 * Builds the live list screen's cells from a LiveBucketedList: each time the list is set or its
 * data changes, bindCellModels flattens the guide block, free block and live shows into
 * cellMapping, pairs of view type and payload that the view renders in order. A broadcast receiver
 * registered in the constructor routes login changes into a pull-to-refresh reload and live show
 * changes into in-place updates of the cached cell models. A shared countdown timer, started on
 * the first build that has shows and stopped by cancel, covers the longest wait until a trailer
 * show starts.
 */
package me.bolo.android.client.live.viewmodel;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.home.broadcastreceiver.HomeDataChangeBroadcastReceiver;
import me.bolo.android.client.home.broadcastreceiver.HomeDataChangeListener;
import me.bolo.android.client.live.bucketedlist.LiveBucketedList;
import me.bolo.android.client.live.view.LiveView;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.utils.LiveShowCountDownTimer;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class LiveViewModel extends MvvmListBindingViewModel<LiveBucketedList, LiveView> implements HomeDataChangeListener {

    public static final int VIEW_TYPE_BRAND_IN_TRAILER = 1;
    public static final int VIEW_TYPE_BRAND_IN_PROGRESS = 2;
    public static final int VIEW_TYPE_BRAND_STANDBY = 3;
    public static final int VIEW_TYPE_BANNER = 4;
    public static final int VIEW_TYPE_BANNER_2 = 5;
    public static final int VIEW_TYPE_BANNER_GIF = 6;
    public static final int VIEW_TYPE_FREE = 7;
    public static final int VIEW_TYPE_TOP_BANNER = 8;
    public static final int VIEW_TYPE_MARGIN_TOP = 10;

    /**
     * Rebuilt from scratch by bindCellModels; status cells always carry a LiveShowCellModel, which
     * liveShowDataChange relies on when it casts.
     */
    public ArrayList<Pair<Integer, Object>> cellMapping = new ArrayList<Pair<Integer, Object>>();

    /**
     * Largest gap in milliseconds between now and a trailer show's start seen in any build; it is
     * only ever raised, never lowered.
     */
    private long maxMilliseconds;
    private LiveShowCountDownTimer mLiveShowCountDownTimer;

    @Override
    public void setBucketedList(LiveBucketedList mBucketedList) {

        super.setBucketedList(mBucketedList);

        bindCellModels();
    }

    @Override
    public void loadListData(boolean isPullToRefresh) {
        // A pull-to-refresh zeroes lastTimestamp on the current list before the shared load logic
        // runs; a normal load keeps it.
        if (isPullToRefresh && mList != null){
            mList.lastTimestamp = 0;
        }

        super.loadListData(isPullToRefresh);
    }

    @Override
    public boolean needsToRefresh() {
        return false;
    }

    @Override
    public boolean needsClearState() {
        return false;
    }

    /**
     * Sends the subscription request for the show; on success the view gets the show, the Booking
     * and the position so it can update that row, and on failure it shows the error, each only if
     * a view is attached.
     */
    public void followLiveShow(LiveShow liveShow, final int position) {
        mBolomeApi.subscribeLiveShow(liveShow.liveshowId,
            new Response.Listener<Booking>() {
                @Override
                public void onResponse(Booking response) {
                    if (isViewAttached()) {
                        getView().followLiveShowSuccess(liveShow,response,position);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(isViewAttached()) {
                        getView().showError(error);
                    }
                }
            });
    }

    private HomeDataChangeBroadcastReceiver mHomeDataChangeBroadcastReceiver;

    /**
     * Registered in the constructor. onModelRemoved is the matching unregister, so a late broadcast
     * no longer reaches this model.
     */
    public LiveViewModel() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("me.bolo.android.client.login.status.change");
        intentFilter.addAction("me.bolo.android.client.live.show.change");
        mHomeDataChangeBroadcastReceiver = new HomeDataChangeBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(BolomeApp.get()).registerReceiver(mHomeDataChangeBroadcastReceiver, intentFilter);
    }

    @Override
    public void onModelRemoved() {
        super.onModelRemoved();

        if (mHomeDataChangeBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(BolomeApp.get()).unregisterReceiver(mHomeDataChangeBroadcastReceiver);
        }
    }

    @Override
    public void onDataChanged() {
        if (mList == null) {
            return;
        }

        // Cells are rebuilt before super.onDataChanged() so anything that call triggers reads the
        // new mapping.
        bindCellModels();

        super.onDataChanged();
        if (mList.isPullToRefresh() && isViewAttached()) {
            getView().onRefreshComplete();
        }
    }

    /**
     * Example: guide block present, no free block, two shows gives 1 + 1 + 2 × 2 = 6 cells, since
     * each show adds a status cell followed by a banner cell that share one LiveShowCellModel.
     */
    private void bindCellModels() {
        cellMapping.clear();

        cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_MARGIN_TOP, ""));

        if(hasGuideBlock()) {
            cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_TOP_BANNER, mList.guideBlock));
        }

        if(hasFreeBlock()) {
            cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_FREE, mList.freestyleBlock));
        }

        if (hasLiveShow()) {
            int size = mList.getItems().size();
            for (int i = 0; i< size;i++){
                LiveShow liveShow = mList.getItems().get(i);
                LiveShowCellModel liveShowCellModel = new LiveShowCellModel(liveShow);
                if (liveShow.isInTrailer()) {
                    // startDate is in seconds, hence the × 1000; a show starting 90 s from now
                    // gives 90000.
                    long increase = liveShow.startDate * 1000L - System.currentTimeMillis();
                    if (increase > maxMilliseconds){
                        maxMilliseconds = increase;
                    }
                    cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BRAND_IN_TRAILER, liveShowCellModel));
                } else if (liveShow.isInProgress()) {
                    cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BRAND_IN_PROGRESS, liveShowCellModel));
                } else if (liveShow.isStandBy()){
                    cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BRAND_STANDBY, liveShowCellModel));

                } else {
                    // Any status other than trailer, in progress or standby falls back to the
                    // in-progress cell.
                    cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BRAND_IN_PROGRESS, liveShowCellModel));
                }

                // Banner choice: the gif poster wins, then poster2, else the default banner.
                if (!TextUtils.isEmpty(liveShow.gifPoster)) {
                    cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BANNER_GIF, liveShowCellModel));
                } else if (!TextUtils.isEmpty(liveShow.poster2)) {
                    cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BANNER_2, liveShowCellModel));
                } else {
                    cellMapping.add(new Pair<Integer, Object>(VIEW_TYPE_BANNER, liveShowCellModel));
                }
            }

            // Only the first build with shows creates the timer, using maxMilliseconds at that
            // moment with 1000 ms ticks; later builds reuse it until cancel clears it.
            if (mLiveShowCountDownTimer == null) {
                mLiveShowCountDownTimer = new LiveShowCountDownTimer(maxMilliseconds, 1000);
                mLiveShowCountDownTimer.start();
            }
        }
    }

    public boolean hasLiveShow() {
        return mList !=null && mList.getItems() != null && mList.getItems().size() > 0;
    }

    public boolean hasFreeBlock() {
        return mList !=null && mList.freestyleBlock != null && mList.freestyleBlock.freeStyle != null;
    }

    public boolean hasGuideBlock() {
        return mList !=null && mList.guideBlock != null;
    }

    public LiveShowCountDownTimer getLiveShowCountDownTimer() {
        return mLiveShowCountDownTimer;
    }

    public void cancel() {
        if (mLiveShowCountDownTimer != null) {
            // 设置状态为以取消，防止countDown中还有事物执行。
            mLiveShowCountDownTimer.status = 2;
            mLiveShowCountDownTimer.cancel();
            // Clearing the reference lets the next bindCellModels with shows start a fresh timer.
            mLiveShowCountDownTimer = null;
        }

    }

    @Override
    public void loginStatusChange() {
        // A login change reloads as a pull-to-refresh, so lastTimestamp is reset too.
        loadListData(true);
    }

    @Override
    public void liveShowDataChange(LiveShow liveShow) {
        int size = cellMapping.size();
        for (int i=0 ; i<size;i++) {
            // Only status cells are checked; banner cells hold the same LiveShowCellModel, so
            // updating the source once covers both. The first id match is updated and the scan
            // stops.
            if (cellMapping.get(i).first == VIEW_TYPE_BRAND_IN_TRAILER || cellMapping.get(i).first == VIEW_TYPE_BRAND_IN_PROGRESS || cellMapping.get(i).first == VIEW_TYPE_BRAND_STANDBY) {
                LiveShowCellModel liveShowCellModel = (LiveShowCellModel)cellMapping.get(i).second;
                LiveShow liveShowSource = liveShowCellModel.getData();
                if (TextUtils.equals(liveShow.liveshowId, liveShowSource.liveshowId)) {
                    liveShowSource.setAttendTotal(liveShow.attendTotal);

                    // Booking fields are copied only when the incoming show has a booking; the
                    // attend total is always copied.
                    if (liveShow.booking != null) {
                        liveShowSource.booking = liveShow.booking;
                        liveShowSource.setBookingTotal(liveShow.booking.bookingTotal);
                        liveShowSource.setHasBooked(liveShow.booking.hasBooked);
                    }

                    return;
                }
            }
        }
    }
}
