/*
 * Carries a single integer, maxId, as a plain data holder.
 */
package me.bolo.android.client.live.model;

public class MaxShowID {

    public int maxId;
}
