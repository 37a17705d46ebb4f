/*
 * Int codes for AnchorsModel.videoType: SHORT for the short-film row and COMPLETE for the
 * full-version row.
 */
package me.bolo.android.client.liveroom.model;

public class VideoType {
    //短片
    public static final int SHORT = 1;
    //完整版
    public static final int COMPLETE = 2;
}
