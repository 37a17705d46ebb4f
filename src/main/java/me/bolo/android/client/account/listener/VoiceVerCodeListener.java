/*
 * One callback; false means the voice request failed and no wait should start.
 */
package me.bolo.android.client.account.listener;

/**
 * Hears whether a voice code was asked for (true): the code's wait then starts.
 */
public interface VoiceVerCodeListener {

    void onRequestCountDown(boolean action);
}
