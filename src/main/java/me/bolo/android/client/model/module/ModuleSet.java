/*
 * Holds one home module. moduleType names which typed field carries the content, so readers pick
 * the field by type and leave the others unread.
 */
package me.bolo.android.client.model.module;

/**
 * A home module. moduleType names the kind; the field of that kind is set, the others stay null.
 */
public class ModuleSet {
    public String moduleType;
    public BrandModule moduleBrand;
    public FlashSaleModule moduleFlashSale;
    public SubjectModule moduleSubject;
    public TagModule moduleTag;
    public CatalogPackageModule moduleCatalogPackage;
    public PictureModule modulePicture;
    public CatalogModule moduleCatalog;
    public MultiCatalogModule moduleMultiCatalog;
}
