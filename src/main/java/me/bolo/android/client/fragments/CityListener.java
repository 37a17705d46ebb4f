/*
 * Called once for each pick, just before the picking page leaves the back stack.
 */
package me.bolo.android.client.fragments;

import me.bolo.android.client.model.address.Address;

/**
 * The target of a {@link CitiesFragment} hears the region picked there: an address with only
 * its provinceName, cityName, areaName and areaCode set.
 */
public interface CityListener {

    void onCityChanged(Address address);
}
