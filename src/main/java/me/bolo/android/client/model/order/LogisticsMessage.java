/*
 * Holds one tracking step. position and size place it within its list, for example position 2 of
 * size 5.
 */
package me.bolo.android.client.model.order;

/**
 * One tracking message: its time, text and place in its group (position of size).
 */
public class LogisticsMessage {
    public String time;
    public String context;
    public int position;
    public int size;
}
