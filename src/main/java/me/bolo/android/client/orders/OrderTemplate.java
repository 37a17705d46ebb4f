/*
 * Tells a build which of the two order layouts it fills.
 */
package me.bolo.android.client.orders;

/**
 * Which form of an order a view shows: a row of the list or the detail page.
 */
public enum OrderTemplate {
    ORDER_LIST,
    ORDER_DETAIL
}
