/*
 * Callbacks for when a conversation panel opens and when it closes.
 */
package me.bolo.android.client.im;

public interface LiveConversationListener {
	public void onPanelOpened();
	public void onPanelClosed();
}
