/*
 * Holds the three tab descriptions; a null field means that tab is absent.
 */
package me.bolo.android.client.model.home;

/**
 * The home browse layout: the home, lightning (live) and subject tabs, each possibly absent.
 */
public class Browse {
    public BrowseTab home;
    public BrowseTab lightning;
    public BrowseTab subject;
}
