/*
 * Declares one callback that receives a live show to subscribe to.
 */
package me.bolo.android.client.live.model;

import me.bolo.android.client.model.live.LiveShow;

public interface LiveShowSubscribe {
    void subscribe(LiveShow liveShow);
}
