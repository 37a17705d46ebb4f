/*
 * Wraps a Subject in the shared CellModel for a list.
 */
package me.bolo.android.client.model.home;

import me.bolo.android.client.model.CellModel;

/**
 * List cell for a Subject.
 */
public class SubjectCellModel extends CellModel<Subject> {
    public SubjectCellModel(Subject data) {
        super(data);
    }
}
