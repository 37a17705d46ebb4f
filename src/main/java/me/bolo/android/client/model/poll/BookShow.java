/*
 * Holds one show's polled booking total and limit, both as text, keyed by showId.
 */
package me.bolo.android.client.model.poll;

/**
 * Booking counts of a live show, as polled: booked so far and the limit.
 */
public class BookShow {
    public String showId;
    public String bookingTotal;
    public String bookingLimit;
}
