/*
 * Holds a notice's id, tag, title and the url it opens.
 */
package me.bolo.android.client.model.home;

/**
 * A home notice line: a tag shown before the title, opening url.
 */
public class Notice {
    public String id;
    public String tag;
    public String title;
    public String url;
}
