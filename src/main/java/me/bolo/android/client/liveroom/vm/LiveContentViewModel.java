/*
 * Drives a live-room content list view from the state of a LiveShow. For an in-progress show,
 * messages are fetched through the app's IM room manager. For a standby show, the list model loads
 * its own items. When data is already present, it is pushed to the view without reloading.
 * setLiveShow must be called before loadListData, which does nothing while the show is null.
 */
package me.bolo.android.client.liveroom.vm;

import me.bolo.android.client.BolomeApp;
import me.bolo.android.client.liveroom.model.LiveContentList;
import me.bolo.android.client.liveroom.view.LiveContentListView;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.mvvm.viewmodel.MvvmListBindingViewModel;

public class LiveContentViewModel extends MvvmListBindingViewModel<LiveContentList, LiveContentListView> {

    private LiveShow liveShow;

    /**
     * Also forwards the show to the list model if that model already exists, so both refer to the
     * same show.
     */
    public void setLiveShow(LiveShow liveShow) {
        this.liveShow = liveShow;
        if (mList != null) {
            mList.setLiveShow(liveShow);
        }
    }

    @Override
    public boolean needsToRefresh() {
        return false;
    }

    @Override
    public boolean needsClearState() {
        return false;
    }

    @Override
    public void loadListData(boolean pullToRefresh) {
        // Pull-to-refresh on an in-progress show always refetches messages without showing
        // loading. A show that is neither in progress nor on standby is ignored.
        if (liveShow != null) {
            if (liveShow.isInProgress()) {
                if (pullToRefresh) {
                    BolomeApp.get().getIMRoomManager().getMessageList(liveShow.gotyeRoomId);
                } else if (isDataReady()) {
                    if (isViewAttached()) {
                        getView().setData(mList);
                        getView().showContent();
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showLoading(pullToRefresh);
                    }
                    BolomeApp.get().getIMRoomManager().getMessageList(liveShow.gotyeRoomId);
                }
            } else if (liveShow.isStandBy()) {
                if (isDataReady()) {
                    if (isViewAttached()) {
                        getView().setData(mList);
                        getView().showContent();
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showLoading(pullToRefresh);
                    }
                    mList.startLoadItems();
                }
            }
        }
    }
}
