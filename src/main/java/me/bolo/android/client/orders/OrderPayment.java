/*
 * Holds one named payment way and an ERROR value.
 */
package me.bolo.android.client.orders;

/**
 * The ways an order was paid that the app names.
 */
public enum OrderPayment {
    ALI_PAY,
    ERROR
}
