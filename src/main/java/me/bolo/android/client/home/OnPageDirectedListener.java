/*
 * Callback receiving a page index, handed to the live show and home block tabs.
 */
package me.bolo.android.client.home;

public interface OnPageDirectedListener {
    void OnDirected(int currentPage);
}
