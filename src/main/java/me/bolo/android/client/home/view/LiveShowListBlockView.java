/*
 * Declares the live show list block view contract: load-content-error of a LiveShowList, plus
 * setters for trailer and standby counts, video block and banner data, live show status and the
 * in-progress tag.
 */
package me.bolo.android.client.home.view;

import java.util.List;

import me.bolo.android.bolome.mvvm.lce.MvvmLceView;
import me.bolo.android.client.model.home.Banner;
import me.bolo.android.client.model.home.LiveShowList;
import me.bolo.android.client.model.home.VideoBlockModel;
import me.bolo.android.client.model.live.LiveShowViewModel;

public interface LiveShowListBlockView extends MvvmLceView<LiveShowList> {

    void showInTrailerLiveCount(int count);

    void showStandByLiveCount(int count);

    void setVideoBlockData(VideoBlockModel videoBlockModel);

    void setBannerData(List<Banner> bannerList);

    void updateLiveShowStatus(LiveShowViewModel liveShowModel);

    void setLiveShowInProgressTag(int liveShowInProgressTag);

}
