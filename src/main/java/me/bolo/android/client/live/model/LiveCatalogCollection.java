/*
 * Holds the list of catalogs that a live show's catalog request returns.
 */
package me.bolo.android.client.live.model;

import java.util.ArrayList;

import me.bolo.android.client.model.catalog.Catalog;

public class LiveCatalogCollection{
    public ArrayList<Catalog> catalogs;
}
