/*
 * Callback that Session runs when a pending session change is delivered.
 */
package me.bolo.android.client.session;

public interface SessionChangedListener {
    void onChanged();
}
