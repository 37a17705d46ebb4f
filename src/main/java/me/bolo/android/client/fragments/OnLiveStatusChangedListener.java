/*
 * A single callback that carries the new status as an int code.
 */
package me.bolo.android.client.fragments;

/**
 * Told when a live show's status (trailer, in progress, stand-by, over) changes.
 */
public interface OnLiveStatusChangedListener {

    void onLiveStatusChanged(int status);
}
