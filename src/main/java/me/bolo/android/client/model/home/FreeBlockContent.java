/*
 * Holds only the list of banners the block shows.
 */
package me.bolo.android.client.model.home;

import java.util.List;

/**
 * Content of a free-style block: its banners.
 */
public class FreeBlockContent {
    public List<Banner> banners;
}
