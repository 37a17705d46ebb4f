/*
 * Receives the signal that a pull-to-refresh has finished.
 */
package me.bolo.android.client.home;

/**
 * A list view that a pull-to-refresh's end reaches.
 */
public interface BoloRefreshListener {

    void onRefreshComplete();
}
