/*
 * A plain holder; price is a string, so no arithmetic is done on it here.
 */
package me.bolo.android.im.load;

/**
 * Content of a catalog card sent in a chat: the sender, text, picture and price.
 */
public class CatalogMessageLoad {
    public String nickname;
    public String content;
    public String url;
    public String price;
}
