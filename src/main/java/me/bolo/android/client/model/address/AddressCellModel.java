/*
 * List cell whose data object is an Address; it adds nothing to CellModel.
 */
package me.bolo.android.client.model.address;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for an Address.
 */
public class AddressCellModel extends CellModel<Address> {
    public AddressCellModel(Address data) {
        super(data);
    }
}
