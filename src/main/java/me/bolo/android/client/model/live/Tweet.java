/*
 * Holds a feed post: its id, its creation time in seconds, and an optional Video that carries the
 * view count.
 */
package me.bolo.android.client.model.live;

/**
 * A short post in the feed, optionally with a video; createDate is in Unix seconds.
 */
public class Tweet {
    public String tweetId;
    public long createDate;
    public Video video;

    /** The video of a tweet. */
    public static class Video {
        public int visitNum;
    }
}
