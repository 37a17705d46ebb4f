/*
 * Holds the Propaganda as its CellModel data and adds no accessors of its own.
 */
package me.bolo.android.client.catalog.cellmodel;

import io.swagger.client.model.Propaganda;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: a promotion video.
 */
public class SPropagandaCellModel extends CellModel<Propaganda> {
    public SPropagandaCellModel(Propaganda data) {
        super(data);
    }
}
