/*
 * Holds one show's polled broadcast text, keyed by showId for lookup.
 */
package me.bolo.android.client.model.poll;

/**
 * A broadcast line of a live show, as polled.
 */
public class LiveShowBroadcast {
    public String showId;
    public String broadcast;
}
