/*
 * Holds a show's booking state: whether the user booked, the total and limit, and a title for each
 * state.
 */
package me.bolo.android.client.model.live;

/**
 * Booking (follow) state of a live show. limitCount is the most bookings taken.
 */
public class Booking {
    public boolean hasBooked;
    public int bookingTotal;
    public int limitCount;
    public String bookedTitle;
    public String unbookedTitle;
    public String description;
}
