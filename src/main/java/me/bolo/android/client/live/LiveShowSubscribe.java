package me.bolo.android.client.live;

import me.bolo.android.client.model.live.LiveShow;

/**
 * Implemented by classes that can subscribe to a live show.
 */
public interface LiveShowSubscribe {
    /**
     * Receives the show to book; how the outcome is reported is left to each implementer.
     */
    void subscribe(LiveShow liveShow);
}
