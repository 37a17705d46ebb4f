/*
 * Holds two icon strings for the tab, with no logic.
 */
package me.bolo.android.client.model.home;

/**
 * Icons of the subject bottom tab.
 */
public class HotTheme {
    public String btn_icon_3;
    public String btn_icon_3a;
}
