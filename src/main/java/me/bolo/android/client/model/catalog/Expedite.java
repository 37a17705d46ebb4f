package me.bolo.android.client.model.catalog;

/**
 * Reply to asking for a catalog to be restocked (expedited).
 */
public class Expedite {
}
