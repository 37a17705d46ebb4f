/*
 * Holds only the like count and the user's own like flag.
 */
package me.bolo.android.client.model.experience;

/**
 * A user's review of a catalog (an experience). like is the like count, liked whether the user
 * liked it.
 */
public class Experience {
    public int like;
    public boolean liked;
}
