/*
 * Plain holder with no behaviour; a field whose key the page leaves out stays null under Gson, the
 * shareChannel array included.
 */
package me.bolo.android.client.model;

/**
 * What to share: title, text, image, target page, the channels offered and the shared item's id
 * (value). Read from H5 pages with plain Gson, so keys are camelCase.
 */
public class ShareMessage {
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    public String shareWebUrl;
    public String[] shareChannel;
    public String value;
}
