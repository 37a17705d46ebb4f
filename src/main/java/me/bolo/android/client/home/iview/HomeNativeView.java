/*
 * Defines an event view over HomeBlocks that reports a followed live show, a liked experience at a
 * position, and a live show status update. It also lets push listeners for poll collections be
 * attached and detached.
 */
package me.bolo.android.client.home.iview;

import me.bolo.android.client.model.home.HomeBlocks;
import me.bolo.android.client.model.live.Booking;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.poll.PollCollection;
import me.bolo.android.client.push.PushService;
import me.bolo.android.mvvm.view.EventView;

public interface HomeNativeView extends EventView<HomeBlocks> {
	void followLiveShowSuccess(LiveShow liveShow, Booking booking, int position);

	void likeExperienceSuccess(int position);

	void updateLiveShowStatus(LiveShow liveShow);

    /**
     * Meant to pair with addLiveBarrageListener, so a listener that was added can be detached
     * again.
     */
    void removeLiveBarrageListener(PushService.PushListener<PollCollection> collectionListener);

    void addLiveBarrageListener(PushService.PushListener<PollCollection> collectionListener);
}
