/*
 * Holds a red envelope in one show: token claims it, and fakeCount is the count displayed.
 */
package me.bolo.android.client.model.poll;

/**
 * A red envelope thrown into a live show; token claims it, fakeCount is how many to show.
 */
public class LuckMoney {
    public String showId;
    public String token;
    public int fakeCount;
}
