/*
 * Holds the live room's show and the page chosen in it for data binding. Setters raise
 * property-change notifications by numeric id. The subscribed and trailer flags hold no state of
 * their own: they are computed from the show on each read.
 */
package me.bolo.android.client.liveroom.vm;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import me.bolo.android.client.model.live.LiveShow;

/**
 * The live room's state that its bindings and its catalog panel read: the show, the page picked
 * in the room (0 the introduction, 1 the live content), whether the user has subscribed to the
 * show and whether it is still in trailer.
 */
public class LiveRoomViewModel extends BaseObservable {
    private LiveShow liveShow;
    private int position;

    @Bindable
    public LiveShow getLiveShow() {
        return liveShow;
    }

    /**
     * Replaces the show and raises three notifications, so bindings on those ids re-read their
     * values.
     */
    public void setLiveShow(LiveShow liveShow) {
        this.liveShow = liveShow;
        notifyPropertyChanged(74);
        notifyPropertyChanged(66);
        notifyPropertyChanged(156);
    }

    @Bindable
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Only this one id is notified, because the show-based values do not depend on the page.
        notifyPropertyChanged(104);
    }

    @Bindable
    public boolean isSubscribed() {
        // A null show reads as not subscribed.
        return liveShow != null && liveShow.hasBooked;
    }

    @Bindable
    public boolean isInTrailer() {
        // A null show reads as not in trailer; otherwise the show decides.
        return liveShow != null && liveShow.isInTrailer();
    }
}
