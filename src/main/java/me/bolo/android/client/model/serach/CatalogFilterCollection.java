package me.bolo.android.client.model.serach;

import java.util.List;

import me.bolo.android.client.model.home.Price;

/**
 * Filter conditions of a catalog list: the price ranges to pick from.
 */
public class CatalogFilterCollection {
    public List<Price> prices;
}
