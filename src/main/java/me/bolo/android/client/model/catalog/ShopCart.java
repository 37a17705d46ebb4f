package me.bolo.android.client.model.catalog;

/**
 * Reply to checking whether a catalog can be bought.
 */
public class ShopCart {
}
