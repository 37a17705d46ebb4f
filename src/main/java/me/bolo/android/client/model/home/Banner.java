/*
 * Holds one banner as the server sends it, with no logic.
 */
package me.bolo.android.client.model.home;

import android.databinding.ObservableField;

/**
 * A banner: an image that opens link when tapped. kind 1000 marks a live show banner, whose link
 * ends with the show id. liveshowStatus is the show status the banner is meant for. bannerUrl is
 * the image address a bound view shows.
 */
public class Banner {
    public String id;
    public String title;
    public String cover;
    public String link;
    public int kind;
    public int liveshowStatus;

    /**
     * Final observable, so a bound view updates when it is set; it starts empty and is separate
     * from cover.
     */
    public final ObservableField<String> bannerUrl = new ObservableField<>();
}
