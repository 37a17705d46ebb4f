/*
 * Holds one page of the live list: its shows and the optional freestyle and guide blocks. A
 * timestamp of 0 means there are no more pages.
 */
package me.bolo.android.client.model.live;

import java.util.List;

import me.bolo.android.client.model.home.FreeBlock;

/**
 * One page of the live list. timestamp is where the next page starts, 0 when there is none.
 */
public class LiveBlock {
    public long timestamp;
    public List<LiveShow> shows;
    public FreeBlock freestyleBlock;
    public GuideBlock guideBlock;
}
