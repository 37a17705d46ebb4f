/*
 * Single no-argument callback fired through onLiveStatusChanged.
 */
package me.bolo.android.client.home.listener;

public interface LiveShowStatusChangedListener {

	void onLiveStatusChanged();
}
