/*
 * Provides empty playback callbacks from the Gotye delegate, so a subclass overrides only the ones
 * it needs.
 */
package me.bolo.android.im.core;

import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeMessage;

public class OnPlayListener extends GotyeDelegate {
    @Override
    public void onPlayStart(int respCode, GotyeMessage message) {}
    @Override
    public void onPlaying(int duration, int respCode) {}
    @Override
    public void onPlayStop (int respCode) {}
}
