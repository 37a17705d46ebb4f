/*
 * Lists of filter choices; SelectedCatalogFilterManager stores picks as indexes into these lists,
 * so their order must not change while picks are held.
 */
package me.bolo.android.client.model.serach;

import java.util.List;

import me.bolo.android.client.model.category.Category;
import me.bolo.android.client.model.home.Nation;
import me.bolo.android.client.model.home.Price;
import me.bolo.android.client.model.module.Brand;

/**
 * Filter conditions of a catalog list: the brands, classes, nations, catalog types and price
 * ranges to pick from.
 */
public class CatalogFilterCollection {
    public List<Price> prices;
    public List<Brand> brands;
    public List<Category> categories;
    public List<Nation> nations;
    public List<String> catalogTypes;
}
