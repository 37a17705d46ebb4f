/*
 * Holds one barrage line and the second of the trailer video it belongs to.
 */
package me.bolo.android.client.model.live;

/**
 * A barrage line sent during a trailer; videoTime is the video second it was sent at.
 */
public class Barrage {
    public String msg;
    public int videoTime;
}
