/*
 * Holds only the title bar's color string.
 */
package me.bolo.android.client.model.home;

/**
 * Title bar of a free-style block; color is a Color.parseColor string such as "#RRGGBB".
 */
public class FreeBlockTitle {
    public String color;
}
