/*
 * Plain reply model holding the recommended brands.
 */
package me.bolo.android.client.model.catalog;

import java.util.List;

import me.bolo.android.client.model.module.Brand;

/**
 * Brands recommended on a catalog's page.
 */
public class CatalogRecommendBrand {
    public List<Brand> brands;
}
