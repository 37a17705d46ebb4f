/*
 * Click callbacks for the home's mini live card and its stop button, each given the tapped view.
 */
package me.bolo.android.client.home.event;

import android.view.View;

/**
 * Taps on the home's mini live-show card: the card opens its live show, its button stops the
 * show playing in the background.
 */
public interface HomeBrowseEventHandler {

    void onClickHomeLive(View view);

    void onClickHomeLiveStop(View view);
}
