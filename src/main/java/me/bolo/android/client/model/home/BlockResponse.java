/*
 * Reply body shared by BlockCatalogList and CategoryList, and, through a subclass, by
 * SearchCatalogList.
 */
package me.bolo.android.client.model.home;

import me.bolo.android.client.model.catalog.Block;

/**
 * One page of a class block: the block with its catalogs and the total catalog count.
 */
public class BlockResponse {
    public Block block;
    public int count;
}
