/*
 * Holds a home review's id, text, picture urls, catalog and like state, with no logic.
 */
package me.bolo.android.client.model.home;

import java.util.List;

import me.bolo.android.client.model.catalog.Catalog;

/**
 * A review shown on the home page, with its catalog and picture urls. like is the like count,
 * liked whether the user liked it.
 */
public class Review {
    public long reviewId;
    public String content;
    public List<String> images;
    public Catalog catalog;
    public int like;
    public boolean liked;
}
