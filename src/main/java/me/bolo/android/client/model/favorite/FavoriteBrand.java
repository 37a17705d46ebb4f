/*
 * Holds a followed brand's name and logo as two strings.
 */
package me.bolo.android.client.model.favorite;

/**
 * A brand the user follows.
 */
public class FavoriteBrand {
    public String name;
    public String logo;
}
