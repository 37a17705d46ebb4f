/*
 * Holds a flash sale's time window as start and end times in Unix seconds.
 */
package me.bolo.android.client.model.module;

/**
 * A home flash sale module; startDatetime and endDatetime are in Unix seconds.
 */
public class FlashSaleModule {
    public long startDatetime;
    public long endDatetime;
}
