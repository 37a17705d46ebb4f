/*
 * Integer ids for bindable properties as passed to notifyPropertyChanged. _all is 0, and changing
 * a named id without changing the bindings would make them react to the wrong property.
 */
package me.bolo.android.client;

/**
 * Data-binding property ids. The numbers are those the bindings already use as literals:
 * selectedNation is 145 in ClassCatalogLinearylayoutBinding; searchCatalogTabPosition is 140.
 */
public class BR {
    public static final int _all = 0;
    public static final int searchCatalogTabPosition = 140;
    public static final int selectedNation = 145;
}
