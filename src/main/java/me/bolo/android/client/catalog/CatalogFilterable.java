/*
 * Any kind of condition can back a CatalogFilterBean by giving the label its chip shows.
 */
package me.bolo.android.client.catalog;

/** A picked filter condition as its chip shows it. */
public interface CatalogFilterable {
    String getFilterName();
}
