/*
 * Single-method callback that hands an implementer an id with a boolean status.
 */
package me.bolo.android.client.layout;

public interface FollowStatusListener {
	public void onStatusChanged(String id, boolean serverStatus);
}
