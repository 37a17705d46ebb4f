/*
 * Reply model read from the server; pointAdd is its only field.
 */
package me.bolo.android.client.model;

/**
 * Reply to closing or receiving an order: the points it added (negative when taken back).
 */
public class CancelResponse {
    public int pointAdd;
}
