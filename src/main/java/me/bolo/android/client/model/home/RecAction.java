/*
 * Holds only the url of the page to open.
 */
package me.bolo.android.client.model.home;

/**
 * A recommended action that opens url in a web page.
 */
public class RecAction {
    public String url;
}
