/*
 * Holds a payment started for one order: the pay query string and that order.
 */
package me.bolo.android.client.model.order;

/**
 * A payment started for one order; query is handed to the pay SDK.
 */
public class Trade {
    public String query;
    public Reservation reservation;
}
