/*
 * Wraps an Experience in the shared CellModel so a list can show it.
 */
package me.bolo.android.client.model.experience;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for an Experience.
 */
public class ExperienceCellModel extends CellModel<Experience> {
    public ExperienceCellModel(Experience data) {
        super(data);
    }
}
