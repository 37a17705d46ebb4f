/*
 * Pairs two catalogs for one row. A row with only one catalog leaves second null.
 */
package me.bolo.android.client.model.module;

import me.bolo.android.client.model.catalog.Catalog;

/**
 * Two catalogs shown side by side in one row; second is null when the row has one.
 */
public class MultCatalogs {
    public Catalog first;
    public Catalog second;
}
