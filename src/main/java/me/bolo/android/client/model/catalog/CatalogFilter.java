/*
 * Plain reply model: condition.country holds the Nation entries offered as filter choices.
 */
package me.bolo.android.client.model.catalog;

import java.util.List;

import me.bolo.android.client.model.home.Nation;

/**
 * Filter conditions of a catalog list: the countries to pick from.
 */
public class CatalogFilter {
    public Condition condition;

    /** The conditions. */
    public static class Condition {
        public List<Nation> country;
    }
}
