/*
 * Groups a Reservation, its Payment and a query string.
 */
package me.bolo.android.client.remoting.api.model;

public class Trade {
    public Reservation reservation;
    public Payment payment;
    public String query;
}
