/*
 * Wraps the list of live show categories returned in one reply.
 */
package me.bolo.android.client.model.live;

import java.util.List;

/**
 * The live show categories.
 */
public class LiveBrowse {
    public List<LiveCategory> categories;
}
