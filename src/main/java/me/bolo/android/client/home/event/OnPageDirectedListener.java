/*
 * Single callback that receives an int position through OnDirected.
 */
package me.bolo.android.client.home.event;

public interface OnPageDirectedListener {

	void OnDirected(int position);
}
