/*
 * Plain field holder with no logic: two int point fields and a boolean got flag.
 */
package me.bolo.android.client.liveroom.model;

public class PostPointCallBack {
    public int pointAdd;
    public boolean got;
    public int pointLeft;
}
