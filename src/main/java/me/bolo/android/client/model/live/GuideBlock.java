/*
 * Holds the live list's guide header: one title and three separate banner images.
 */
package me.bolo.android.client.model.live;

/**
 * Guide header of the live list: a title and three banner images.
 */
public class GuideBlock {
    public String title;
    public String banner1;
    public String banner2;
    public String banner3;
}
