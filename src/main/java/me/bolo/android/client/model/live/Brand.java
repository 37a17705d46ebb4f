/*
 * Holds a live show's presenting brand name and its logo image.
 */
package me.bolo.android.client.model.live;

/**
 * The brand presenting a live show.
 */
public class Brand {
    public String name;
    public String logo;
}
