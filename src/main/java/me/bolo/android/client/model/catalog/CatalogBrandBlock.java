/*
 * Plain reply model pairing a brand with its catalog count and a few suggested catalogs.
 */
package me.bolo.android.client.model.catalog;

import java.util.ArrayList;

import me.bolo.android.client.model.module.Brand;

/**
 * The brand of a catalog, how many catalogs it has and a few of them.
 */
public class CatalogBrandBlock {
    public Brand brand;
    public int catalogCount;
    public ArrayList<Catalog> suggestCatalogs;
}
