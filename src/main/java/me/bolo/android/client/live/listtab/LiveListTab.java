/*
 * Recycler tab that lists live shows from a LiveBucketedList through a view model, and acts as the
 * adapter's event handler and banner click listener. Clicks on shows, catalogs and follow buttons
 * either navigate or ask the view model to book. The view model reports back through
 * followLiveShowSuccess, showError and onRefreshComplete. A push listener, registered in the
 * constructor and removed in onDestroyView, patches the audience and booking counts of listed
 * shows in place. A scroll listener cross-fades the two banners of each live-show cell as its
 * centre crosses the middle of the screen.
 */
package me.bolo.android.client.live.listtab;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.bms.analytics.HitBootBuilders;
import me.bolo.android.client.R;
import me.bolo.android.client.account.UserManager;
import me.bolo.android.client.account.listener.LoginResultListener;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.analytics.dispatcher.LiveShowTabTrackerDispatcher;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.live.adapter.LiveListAdapter;
import me.bolo.android.client.live.bucketedlist.LiveBucketedList;
import me.bolo.android.client.live.dialog.LiveShowRemindDialog;
import me.bolo.android.client.live.event.BannerItemClickListener;
import me.bolo.android.client.live.view.LiveView;
import me.bolo.android.client.live.viewholder.LiveShow2ViewHolder;
import me.bolo.android.client.live.viewmodel.LiveViewModel;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowCellModel;
import me.bolo.android.client.model.poll.LiveShowOnline;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.push.CheckPushDialog;
import me.bolo.android.client.push.PushService;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.StringUtils;
import me.bolo.android.client.utils.Utils;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerListTab;
import me.bolo.android.utils.PlayUtils;

public class LiveListTab extends RecyclerListTab<LiveBucketedList, LiveView, LiveViewModel> implements LiveView, LiveShowEventHandler, BannerItemClickListener {
    /**
     * Kept across clicks so that a dialog already added is reused rather than shown again.
     */
    private LiveShowRemindDialog mLiveShowRemindDialog;
    /**
     * Reused buffer for getLocationOnScreen, refilled on each scroll event.
     */
    private int[] locations = new int[2];

    private LiveShowListPushListener mLiveShowListPushListener;
    /**
     * Half the display height in pixels, fixed at construction; the banner fade compares each
     * cell's centre against it.
     */
    private int displayCenterY;
    private final android.os.Handler mHandler = new android.os.Handler();

    public LiveListTab(Context context, BolomeApi api,
                       NavigationManager navigationManager,
                       final LayoutInflater factory, BolomeTabbedAdapter.TabData tabData) {
        super(context, api, navigationManager, factory, tabData);
        // The view model gets the same list the tab pages through.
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
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(LiveBucketedList livaBucketedList) {
        // The tab itself is passed twice: once as the live-show event handler and once as the
        // banner click listener.
        return new LiveListAdapter(mContext, mNavigationManager, livaBucketedList, viewModel, this, this);
    }

    @Override
    public void loadData(boolean reload) {
        viewModel.loadListData(reload);
    }

    @Override
    public void refreshFirstPublishBlocks() {
        // Rebinds the whole list. The push listener also calls this after each count change.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickLiveShow(LiveShow liveShow, boolean showDropDownMenu, int position) {
        // A show without an id is ignored: no navigation and no tracking.
        if (null != liveShow && !TextUtils.isEmpty(liveShow.liveshowId)) {
            mNavigationManager.goToLiveRoom(liveShow.liveshowId);
            // Tracked with the tab's position rather than the item position.
            LiveShowTabTrackerDispatcher.trackClickLiveShow(getScreenName(), liveShow.liveshowId, mTabData.position);
        }
    }

    @Override
    public void onClickCatalog(LiveShow liveShow, String catalogId, int position) {
        if (!TextUtils.isEmpty(catalogId)) {
            mNavigationManager.goToCatalogDetails(0, catalogId, 1, "live_catalog");
            LiveShowTabTrackerDispatcher.trackClickCatalog(getScreenName(), liveShow, catalogId, position);
        }
    }

    @Override
    public void onClickLookMoreCatalog(LiveShow liveShow, int position) {
        // Opens the live room, not a catalog; only a null show is filtered out.
        if (liveShow != null){
            mNavigationManager.goToLiveRoom(liveShow.liveshowId);
            LiveShowTabTrackerDispatcher.trackClickMore(getScreenName(), liveShow, position);
        }
    }

    @Override
    public void onClickFollowLiveShow(final LiveShow liveShow, final String postUrl, final int position) {
        // Logged-in users follow at once. Others see the login dialog and follow only if the login
        // succeeds.
        if (UserManager.getInstance().isLogin()) {
            followLiveShow(liveShow, postUrl, position);
            LiveShowTabTrackerDispatcher.trackFollowLiveShow(getScreenName(), liveShow.liveshowId, position);
        } else {
            showLoginDialog(new LoginResultListener() {

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        followLiveShow(liveShow, postUrl, position);
                        LiveShowTabTrackerDispatcher.trackFollowLiveShow(getScreenName(), liveShow.liveshowId, mTabData.position);
                    }

                }
            });
        }
    }

    private void followLiveShow(LiveShow liveShow, String postUrl, int position) {
        // An already booked show only gets a toast; no request and no tracker event are sent.
        if (liveShow.hasBooked) {
            Utils.showToast(R.string.follow_live_show_past);
        } else {
            viewModel.followLiveShow(liveShow, position);
            mTracker.send(new HitBootBuilders.EventBuilder()
                    .setAction("home_live_book")
                    .setLiveShowId(liveShow.liveshowId)
                    .setPosition(position)
                    .build());
        }

    }

    @Override
    public void followLiveShowSuccess(LiveShow liveShow, Booking booking, int position) {
        // A null booking leaves the show untouched.
        if (booking != null) {
            try {
                if (!TextUtils.isEmpty(booking.description)) {
                    Utils.showToast(booking.description);
                }
                // The push check runs two seconds later on this handler, with 3 as its argument.
                mHandler.postDelayed(() -> CheckPushDialog.check(mContext, 3), 2000);
                // The booking, its total and the booked flag are copied onto the show before one
                // full rebind. Any exception is printed and dropped, and the steps after it are
                // skipped.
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
    public void onRefreshComplete() {
        mContentView.onRefreshComplete();
    }

    @Override
    public void onBannerItemClick(View banner2Item) {
        // The tag is a pair: first is the dialog type that picks the opening page, and second is
        // passed only to tracking.
        Pair<Integer, Integer> pair = (Pair<Integer, Integer>) banner2Item.getTag();
        int dialogType = pair.first;
        // Built for the banner clicked, unless the dialog of an earlier click still shows.
        if (mLiveShowRemindDialog == null || !mLiveShowRemindDialog.isAdded()) {
            mLiveShowRemindDialog = LiveShowRemindDialog.newInstance(dialogType);
        }
        // Shown 100 ms later and only if not already added, so a quick second tap does not show
        // the same fragment twice.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mLiveShowRemindDialog.isAdded()) {
                    FragmentManager fm = ((MainActivity) mContext).getSupportFragmentManager();
                    LiveShowRemindDialog remindDialog = mLiveShowRemindDialog;
                    if (!(remindDialog instanceof DialogFragment)) {
                        remindDialog.show(fm, "LiveShowDialog");
                    } else {
                        VdsAgent.showDialogFragment((DialogFragment) remindDialog, fm, "LiveShowDialog");
                    }
                }
            }
        }, 100);
        // Tracking runs on every click, even while the dialog is already showing.
        LiveShowTabTrackerDispatcher.trackClickBannerItem(getScreenName(), dialogType, pair.second);
    }

    @Override
    protected void decorateRecyclerView() {
        // The up-to-top button is the base tab's; this only adds the banner cross-fade.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the cells the adapter keeps in this sparse array are checked, and each
                // scroll step walks all of them.
                SparseArray<LiveShow2ViewHolder> live2ViewHolderSparseArray = ((LiveListAdapter) mAdapter).getLive2ViewHolderSparseArray();
                int size = live2ViewHolderSparseArray.size();
                for (int keyIndex = 0; keyIndex < size; keyIndex++) {
                    int key = live2ViewHolderSparseArray.keyAt(keyIndex);
                    LiveShow2ViewHolder live2ViewHolder = live2ViewHolderSparseArray.get(key);
                    if (live2ViewHolder != null) {
                        LiveShowCellModel liveShowCellModel = live2ViewHolder.getLiveShowCellModel();
                        if (liveShowCellModel != null) {
                            View rootView = live2ViewHolder.getRootView();
                            if (rootView != null) {
                                rootView.getLocationOnScreen(locations);
                                //轮播图的中心点 y轴坐标
                                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                                int y = locations[1];
                                // Example: a display height of 1920 gives displayCenterY 960. A
                                // cell at y 700 with height 400 and a 60 px status bar gives 700 +
                                // 200 + 30 = 930, so it counts as upper half and moves to model 1.
                                int sdvBannerCenterY = y + layoutParams.height / 2 + Utils.getStatusBarHeight((Activity) mContext)/2;
                                // Below the middle the cell moves to model 2, where the first
                                // banner fades in and the second fades out; at or above it, to
                                // model 1, the reverse. The stored model makes each fade start
                                // only when the cell changes half, not on every scroll event.
                                if (sdvBannerCenterY > displayCenterY) {
                                    //如果轮播图 中心点在屏幕的下 1/2 部分
                                    if (liveShowCellModel.getModel() != 2) {
                                        ObjectAnimator anim = ObjectAnimator.ofFloat(live2ViewHolder.getBanner(), "alpha", 0f, 1f).setDuration(1000);
                                        anim.start();
                                        ObjectAnimator anim_2 = ObjectAnimator.ofFloat(live2ViewHolder.getBanner2(), "alpha", 1f, 0f).setDuration(1000);
                                        anim_2.start();
                                        liveShowCellModel.setModel(2);
                                    }

                                } else {
                                    //如果轮播图 中心点在屏幕的上 1/2 部分
                                    if (liveShowCellModel.getModel() != 1) {
                                        ObjectAnimator anim = ObjectAnimator.ofFloat(live2ViewHolder.getBanner(), "alpha", 1f, 0f).setDuration(1000);
                                        anim.start();
                                        ObjectAnimator anim_2 = ObjectAnimator.ofFloat(live2ViewHolder.getBanner2(), "alpha",0f, 1f).setDuration(1000);
                                        anim_2.start();
                                        liveShowCellModel.setModel(1);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Receives LiveShowOnline updates from the push service and merges them into the listed shows.
     */
    private class LiveShowListPushListener extends PushService.PushListener<LiveShowOnline> {

        public LiveShowListPushListener(Class<LiveShowOnline> pollCollectionClass) {
            super(pollCollectionClass);
        }

        @Override
        public void onDataChanged(List<LiveShowOnline> list) {
            // A missing view model, list or items, or an empty message list, leaves the shows
            // untouched.
            if (null == viewModel || null == list || list.isEmpty() || mList == null || mList.getItems() == null || mList.getItems().size() <= 0) {
                return;
            }
            ArrayList<LiveShow> liveShows = (ArrayList<LiveShow>) mList.getItems();
            int liveShowSize = liveShows.size();
            int messageSize = list.size();
            LiveShowOnline liveShowOnline;
            // Each message updates at most the first show with its id, then breaks; the work is
            // messages times shows.
            for (int j = 0; j < messageSize; j++) {
                liveShowOnline = list.get(j);
                for (int i = 0; i < liveShowSize; i++) {
                    LiveShow liveShow = liveShows.get(i);
                    if (TextUtils.equals(liveShowOnline.showId, liveShow.liveshowId)) {
                        // A count is only applied when the pushed text is numeric, so a
                        // non-numeric value keeps the old count.
                        if (StringUtils.isNumeric(liveShowOnline.attendTotal)) {
                            liveShow.attendTotal = Integer.valueOf(liveShowOnline.attendTotal);
                        }
                        // The booking total is only patched on shows that already hold a booking
                        // object.
                        if (null != liveShow.booking && StringUtils.isNumeric(liveShowOnline.bookingTotal)) {
                            liveShow.booking.bookingTotal = Integer.valueOf(liveShowOnline.bookingTotal);
                        }
                        // A full rebind runs once per matched message, not once per batch.
                        refreshFirstPublishBlocks();
                        break;
                    }
                }
            }
        }
    }
}
