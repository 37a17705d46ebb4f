/*
 * Wraps a live show reply: the server's result code and the LiveShow itself.
 */
package me.bolo.android.client.model.live;

/**
 * Whole reply of a live show query: the server result code and the show.
 */
public class LiveResponse {
    public int result;
    public LiveShow liveShow;
}
