/*
 * Receives login changes and live show changes from the home data receiver; the show it passes is
 * never null.
 */
package me.bolo.android.client.home.broadcastreceiver;

import me.bolo.android.client.model.live.LiveShow;

/**
 * What the home lists do when the login changes or a live show changes elsewhere.
 */
public interface HomeDataChangeListener {

    void loginStatusChange();

    void liveShowDataChange(LiveShow liveShow);
}
