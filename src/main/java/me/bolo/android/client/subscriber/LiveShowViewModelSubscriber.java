/*
 * Listener contract that receives two pushes from the subscription model, the login state and the
 * updated LiveShow, alongside the general data-changed callback.
 */
package me.bolo.android.client.subscriber;

import me.bolo.android.api.model.OnDataChangedListener;
import me.bolo.android.client.model.live.LiveShow;

/**
 * Hears a live show's subscription model: the show after a booking changed it, and whether the
 * user is logged in.
 */
public interface LiveShowViewModelSubscriber extends OnDataChangedListener {

    void updateSessionStatus(boolean isLogin);

    void updateLiveShow(LiveShow liveShow);
}
