/*
 * Holds one live show category: the id that selects it and its tab name.
 */
package me.bolo.android.client.model.live;

/**
 * A live show category tab.
 */
public class LiveCategory {
    public int categoryId;
    public String name;
}
