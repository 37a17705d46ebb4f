/*
 * Holds a screen message for one show: its text and an optional icon.
 */
package me.bolo.android.client.model.poll;

/**
 * A message shown across a live show's screen, with an optional icon.
 */
public class ScreenMessage {
    public String showId;
    public String message;
    public String icon;
}
