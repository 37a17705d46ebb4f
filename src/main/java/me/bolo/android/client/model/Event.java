package me.bolo.android.client.model;

/**
 * Reply to asking to be reminded about a catalog.
 */
public class Event {
}
