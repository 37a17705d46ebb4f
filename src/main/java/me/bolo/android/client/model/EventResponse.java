/*
 * Plain reply model with three counters and no behaviour.
 */
package me.bolo.android.client.model;

/**
 * Counts returned by an event call (follow, favourite, delete...); brandLike is a brand's follower
 * count after following it.
 */
public class EventResponse {
    public int updated;
    public int deleted;
    public int brandLike;
}
