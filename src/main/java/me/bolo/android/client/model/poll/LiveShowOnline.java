/*
 * Holds one show's polled audience and booking totals, as text, keyed by showId.
 */
package me.bolo.android.client.model.poll;

/**
 * Audience and booking counts of a live show, as polled; numbers as text.
 */
public class LiveShowOnline {
    public String showId;
    public String attendTotal;
    public String bookingTotal;
}
