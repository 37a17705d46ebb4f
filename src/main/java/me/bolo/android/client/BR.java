package me.bolo.android.client;

/**
 * Data-binding property ids. The numbers are those the bindings and view models already use as
 * literals: selectedNation is 145 in ClassCatalogModelManager, model.serach.SearchModelManager and
 * ClassCatalogLinearylayoutBinding, searchCatalogTabPosition 140 in model.serach.SearchModelManager.
 */
public class BR {
    public static final int _all = 0;
    public static final int searchCatalogTabPosition = 140;
    public static final int selectedNation = 145;
}
