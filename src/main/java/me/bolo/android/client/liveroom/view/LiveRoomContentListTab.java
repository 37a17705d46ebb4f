/*
 * Shows a live room's content list in a pull-to-refresh recycler tab and handles two show states.
 * While a show is in progress, setData hands the loaded list to the adapter as progress data and
 * scrolls to the newest entry, and addObject appends pushed items once startLive has been called.
 * While a show is on stand-by, setData rebuilds the head data and restores the expanded-history
 * flag, expandable position and play listener on the adapter. The tab, its view model and the
 * adapter share the same mList, and a scroll listener reports to an optional callback whether the
 * last item is visible.
 */
package me.bolo.android.client.liveroom.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.Collections;
import java.util.List;

import me.bolo.android.client.adapters.BolomeTabbedAdapter;
import me.bolo.android.client.liveroom.concreate.LiveRoomContentAdapter;
import me.bolo.android.client.liveroom.model.AnchorsModel;
import me.bolo.android.client.liveroom.model.LiveContentList;
import me.bolo.android.client.liveroom.vm.LiveContentViewModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.client.utils.CopyPopUtil;
import me.bolo.android.mvvm.BindingRecyclerAdapter;
import me.bolo.android.mvvm.view.RecyclerListTab;
import me.bolo.android.ui.pulltorefresh.PullToRefreshBase;

public class LiveRoomContentListTab extends RecyclerListTab<LiveContentList, LiveContentListView,
        LiveContentViewModel> implements LiveContentListView {
    /**
     * Current show, which updateLiveShow must set before setData runs, since setData reads its
     * state without a null check.
     */
    private LiveShow liveShow;
    /**
     * Last total video length in milliseconds, formatted by createDurationString.
     */
    private long duration;
    /**
     * Expandable position handed to the adapter on stand-by; setData also passes it to
     * setVideoPlaying as the type argument.
     */
    private int position;
    /**
     * Mirrors the adapter's history expand state, updated by the expandable listener, so a later
     * stand-by setData can restore it on the adapter.
     */
    private boolean isHistoryExpanded;

    /**
     * Updated by the scroll listener through scrollTheBottom and bottomNotReached.
     */
    private boolean isBottomReached;
    /**
     * Remembers a play request made before head data existed, so a stand-by setData can apply it
     * later.
     */
    private boolean isPlaying;
    /**
     * Gate for addObject; startLive turns it on and reset turns it off.
     */
    private boolean live;
    /**
     * Last loadData argument; setData skips the jump to the bottom after a pull-to-refresh.
     */
    private boolean isPullToRefresh;
    private LiveRoomContentAdapter.PlayListener playListener;
    private OnDetectTheBottomReached onDetectTheBottomReached;

    public boolean isBottomReached() {
        return isBottomReached;
    }

    public void startLive() {
        live = true;
    }

    /**
     * Marks each AnchorsModel in the head data as playing when its videoType equals type and as
     * not playing otherwise, and leaves other head entries alone. With no head data yet it only
     * sets isPlaying, so setData can apply the request later.
     */
    public void setVideoPlaying(int type) {
        if (mList.getHeadData() == null || mList.getHeadData().size() == 0) {
            isPlaying = true;
            return;
        }
        for (int i = 0; i < mList.getHeadData().size(); i++) {
            Object object = mList.getHeadData().get(i);
            if (object instanceof AnchorsModel) {
                if (((AnchorsModel) object).videoType == type) {
                    ((AnchorsModel) object).setPlaying(true);
                } else {
                    ((AnchorsModel) object).setPlaying(false);
                }
            }
        }
    }

    /**
     * Clears the playing mark on every AnchorsModel in the head data; with no head data it clears
     * isPlaying, so a pending play request is dropped.
     */
    public void stopPlaying() {
        if (mList.getHeadData() == null || mList.getHeadData().size() == 0) {
            isPlaying = false;
            return;
        }
        for (int i = 0; i < mList.getHeadData().size(); i++) {
            Object object = mList.getHeadData().get(i);
            if (object instanceof AnchorsModel) {
                ((AnchorsModel) object).setPlaying(false);
            }
        }
    }

    /**
     * Gives the view model the same mList the tab renders, then records each expand change from
     * the adapter and scrolls to the position the adapter reports.
     */
    public LiveRoomContentListTab(Context context, BolomeApi client,
                                  NavigationManager navigationManager, LayoutInflater layoutInflater,
                                  BolomeTabbedAdapter.TabData tabData) {
        super(context, client, navigationManager, layoutInflater, tabData);
        viewModel.setBucketedList(mList);
        ((LiveRoomContentAdapter) mAdapter)
                .setExpandableListener(new LiveRoomContentAdapter.ExpandableListener() {
                    @Override
                    public void onChanged(boolean isExpanded, int position) {
                        isHistoryExpanded = isExpanded;
                        mRecyclerView.scrollToPosition(position);
                    }
                });

    }

    /**
     * Stores the duration, formats it once, writes the text to each AnchorsModel in the head data
     * whose videoType equals type, then refreshes the whole adapter. Head data must already exist,
     * because its size is read without a null check.
     */
    public void setTotalDuration(long duration, int type) {
        this.duration = duration;
        String durationString = createDurationString();
        for (int i = 0; i < mList.getHeadData().size(); i++) {
            Object object = mList.getHeadData().get(i);
            if (object instanceof AnchorsModel && type == ((AnchorsModel) object).videoType) {
                ((AnchorsModel) object).setVideoDuration(durationString);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Formats duration as unpadded hours, two-digit minutes and two-digit seconds. For 3725000 ms:
     * seconds 3725, minutes 62, hours 1, then seconds 3725 - 3720 = 5 and minutes 62 - 60 = 2,
     * giving 1:02:05.
     */
    private String createDurationString() {
        int seconds = (int) duration / 1000;
        int minutes = (seconds / 60);
        int hours = 0;
        // Under one hour, hours stays 0, so 125000 ms gives 0:02:05.
        if (minutes >= 60) {
            hours = (minutes / 60);
        }
        seconds = seconds - minutes * 60;
        minutes = minutes - hours * 60;
        String minutesString = minutes >= 10 ? "" + minutes : "0" + minutes;
        String secondsString = seconds >= 10 ? "" + seconds : "0" + seconds;
        return hours + ":" + minutesString + ":" + secondsString;

    }

    /**
     * Must run before data arrives, since setData branches on this show's state.
     */
    public void updateLiveShow(LiveShow liveShow) {
        this.liveShow = liveShow;
        viewModel.setLiveShow(this.liveShow);
    }

    /**
     * In-progress path: passes the whole shared list to the adapter.
     */
    private void transferData() {
        ((LiveRoomContentAdapter) mAdapter).updateProgressData(mList);
    }

    /**
     * Stand-by path: rebuilds the head data from mList and gives both the head data and the list
     * to the adapter.
     */
    private void updateData() {
        mList.createHeadData();
        ((LiveRoomContentAdapter) mAdapter).updateStandByData(mList.getHeadData(), mList);
    }

    /**
     * Stops accepting pushed items and clears the list's items; the view is not refreshed here.
     */
    public void reset() {
        live = false;
        if (mList != null) {
            mList.resetItems();
        }
    }

    @Override
    protected void addOnScrollListener() {
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public boolean enableUpToTop() {
        return false;
    }

    @Override
    public Class<LiveContentViewModel> getViewModelClass() {
        return LiveContentViewModel.class;
    }

    @Override
    protected BindingRecyclerAdapter createAdapter(LiveContentList data) {
        return new LiveRoomContentAdapter(mContext, mNavigationManager, data);
    }

    public void disablePullToRefresh() {
        mContentView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Records whether this load is a pull-to-refresh before asking the view model, so setData
     * knows whether to jump to the bottom.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        isPullToRefresh = pullToRefresh;
        viewModel.loadListData(pullToRefresh);
    }

    /**
     * For an in-progress show with at least one item, the layout stacks from the end so the list
     * sits against the bottom where new entries appear; otherwise it stacks from the top. The
     * pull-to-refresh indicator is stopped in every case.
     */
    @Override
    public void switchToDataMode() {
        super.switchToDataMode();
        if (liveShow != null && liveShow.isInProgress()) {
            if (mList.getItems().size() > 0) {
                mLinearLayoutManager.setStackFromEnd(true);
            } else {
                mLinearLayoutManager.setStackFromEnd(false);
            }
        } else {
            mLinearLayoutManager.setStackFromEnd(false);
        }
        mContentView.onRefreshComplete();
    }

    /**
     * The two state checks are independent. In progress, the list goes to the adapter and the view
     * scrolls to the bottom unless this load came from pull-to-refresh. On stand-by, adapter state
     * saved on this tab is restored before the head data is rebuilt, and the adapter is refreshed
     * afterwards.
     */
    @Override
    public void setData(LiveContentList data) {
        super.setData(data);
        if (liveShow.isInProgress()) {
            transferData();
            if (!isPullToRefresh) {
                notifyDataChanged(true);
            } else {
                notifyDataChanged(false);
            }
        }
        if (liveShow.isStandBy()) {
            ((LiveRoomContentAdapter) mAdapter).setHistoryExpanded(isHistoryExpanded);
            ((LiveRoomContentAdapter) mAdapter).setExpandablePosition(position);
            ((LiveRoomContentAdapter) mAdapter).setPlayListener(playListener);
            switchToDataMode();
            updateData();
            setExpandablePosition(position);
            // Applies a play request made while head data was empty, now that updateData has
            // rebuilt the head data.
            if (isPlaying) {
                setVideoPlaying(position);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reverses the caller's list in place before passing it to mList.addAll with index 0, then
     * runs setData again; a batch a, b, c is passed on as c, b, a.
     */
    public void addAll(List<Object> objects) {
        Collections.reverse(objects);
        mList.addAll(objects, 0);
        setData(mList);
    }

    public void setExpandablePosition(int position) {
        this.position = position;
    }

    public void setPlayListener(LiveRoomContentAdapter.PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * The callback fires on every check that finds the bottom, not only when the state changes.
     */
    @Override
    public void scrollTheBottom() {
        isBottomReached = true;
        if (onDetectTheBottomReached != null) {
            onDetectTheBottomReached.bottomReached();
        }
    }

    @Override
    public void bottomNotReached() {
        isBottomReached = false;
        if (onDetectTheBottomReached != null) {
            onDetectTheBottomReached.bottomIsNotReached();
        }

    }

    /**
     * Checks for the bottom only when the scroll state changes, after dismissing any copy popup.
     * The bottom counts as reached when the last visible position is at least item count minus
     * one: with 20 items, position 19 qualifies. An empty list compares -1 with -1 and also counts
     * as the bottom.
     */
    protected RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            CopyPopUtil.dismiss();
            int itemCount = mLinearLayoutManager.findLastVisibleItemPosition();
            if (itemCount >= recyclerView.getAdapter().getItemCount() - 1) {
                scrollTheBottom();
            } else {
                bottomNotReached();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * Unregisters the scroll listener and drops the play listener so that neither outlives the
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView.removeOnScrollListener(onScrollListener);
        playListener = null;
    }

    /**
     * Appends to both the shared list and the adapter only after startLive; calls made before it,
     * or after reset, are dropped.
     */
    public void addObject(Object object) {
        if (live) {
            mList.add(object);
            ((LiveRoomContentAdapter) mAdapter).addObject(object);
        }
    }

    /**
     * Refreshes the adapter and switches to data mode, then scrolls to the last adapter position
     * when isScrool is true.
     */
    public void notifyDataChanged(boolean isScrool) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        this.switchToDataMode();
        if (isScrool) {
            scrollToTheBottom();
        }
    }


    public void setOnDetectTheBottomReached(OnDetectTheBottomReached onDetectTheBottomReached) {
        this.onDetectTheBottomReached = onDetectTheBottomReached;
    }

    /**
     * Does nothing until both the recycler view and the adapter exist.
     */
    public void scrollToTheBottom() {
        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Receives each bottom check from the scroll listener; it is set through
     * setOnDetectTheBottomReached and may be null.
     */
    public interface OnDetectTheBottomReached {
        void bottomReached();

        void bottomIsNotReached();
    }
}
