package me.bolo.android.client.model.module;

/**
 * Content of a home catalog package module (data key "ModuleCatalogPackage").
 */
public class CatalogPackageModule {
}
