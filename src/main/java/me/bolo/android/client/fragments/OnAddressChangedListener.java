package me.bolo.android.client.fragments;

import me.bolo.android.client.model.address.Address;

/**
 * The page that opened the address book (an order) hears here which address to use.
 */
public interface OnAddressChangedListener {

    /**
     * A new address was made for the order.
     */
    void onCreated(Address address);

    /**
     * The address picked in the book, or null when none is left.
     */
    void onChanged(Address address);
}
