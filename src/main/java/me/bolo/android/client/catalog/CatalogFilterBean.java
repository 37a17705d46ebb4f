/*
 * One bean per picked filter, gathered into the list that FilterRecyclerAdapter hands to the chip
 * row; the chip's label comes from catalogFilterable.
 */
package me.bolo.android.client.catalog;

/**
 * A chip of a picked filter condition: type 1 brand, 2 class, 3 nation, 4 catalog type, 5 price;
 * position is its index in the condition's list.
 */
public class CatalogFilterBean {
    public int type;
    public int position;
    public CatalogFilterable catalogFilterable;

    public CatalogFilterBean(int type, int position, CatalogFilterable catalogFilterable) {
        this.type = type;
        this.position = position;
        this.catalogFilterable = catalogFilterable;
    }
}
