package me.bolo.android.client.liveroom.coreflow;

/** Registered with a media player to hear that its playing stopped. */
public interface OnStopListener {
}
