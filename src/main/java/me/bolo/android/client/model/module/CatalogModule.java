package me.bolo.android.client.model.module;

/**
 * Content of a home catalog module (data key "ModuleCatalog").
 */
public class CatalogModule {
}
