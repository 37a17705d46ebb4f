/*
 * Observable state for the mini live-show card. Each setter stores its value and then tells data
 * binding to refresh, so bound views follow every change.
 */
package me.bolo.android.client.home.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import me.bolo.android.client.home.event.HomeBrowseEventHandler;
import me.bolo.android.client.model.live.LiveShow;

/**
 * The home's mini live-show card: the show playing in the background, whether one is, and who
 * handles taps on the card.
 */
public class HomeBrowseViewModel extends BaseObservable {
    private LiveShow liveShow;
    private boolean backgroundPlaying;
    private HomeBrowseEventHandler eventHandler;

    public LiveShow getLiveShow() {
        return liveShow;
    }

    public void setLiveShow(LiveShow liveShow) {
        this.liveShow = liveShow;
        // notifyChange refreshes every binding of this object, not only the show.
        notifyChange();
    }

    @Bindable
    public boolean isBackgroundPlaying() {
        return backgroundPlaying;
    }

    public void setBackgroundPlaying(boolean backgroundPlaying) {
        this.backgroundPlaying = backgroundPlaying;
        // Only the one property id given here is notified, unlike the other setters, which refresh
        // all bindings.
        notifyPropertyChanged(6);
    }

    public HomeBrowseEventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(HomeBrowseEventHandler eventHandler) {
        this.eventHandler = eventHandler;
        notifyChange();
    }
}
