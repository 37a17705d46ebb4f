/*
 * Holds a tab's id, title, type number and content address.
 */
package me.bolo.android.client.model.home;

/**
 * One tab of a tabbed page. templet is the tab type, url the address its content loads from.
 */
public class BrowseTab {
    public String id;
    public String title;
    public int templet;
    public String url;
}
