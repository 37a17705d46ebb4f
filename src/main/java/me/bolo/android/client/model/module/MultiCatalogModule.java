package me.bolo.android.client.model.module;

/**
 * Content of a home multi-catalog module (data key "ModuleMultiCatalog").
 */
public class MultiCatalogModule {
}
