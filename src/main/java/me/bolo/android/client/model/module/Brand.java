/*
 * Holds a brand's text, follower count, whether the user follows it, and a display mode. getName
 * returns name unchanged.
 */
package me.bolo.android.client.model.module;


/**
 * A brand. like is the follower count, liked whether the user follows it; displayMode 1 shows the
 * brand's catalogs.
 */
public class Brand {
    public String name;
    public String logo;
    public String summary;
    public String description;
    public int like;
    public boolean liked;
    public int displayMode;

    public String getName() {
        return name;
    }
}
