package me.bolo.android.client.model.catalog;

/**
 * A note shown in a catalog's annotation dialog.
 */
public class CatalogAnnotation {
}
