package me.bolo.android.client.model.catalog;

/**
 * A promotion rule that applies to a catalog.
 */
public class CatalogRule {
}
