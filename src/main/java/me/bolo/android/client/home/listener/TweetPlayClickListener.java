/*
 * Declares two no-argument callbacks, onPlayClick and onPlayEnd, for an implementer to receive.
 */
package me.bolo.android.client.home.listener;

public interface TweetPlayClickListener {

    void onPlayClick();

    void onPlayEnd();
}
